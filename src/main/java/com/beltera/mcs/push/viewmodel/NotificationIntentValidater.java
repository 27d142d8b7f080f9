/*
 * Package-private class whose only member is a nested public unchecked exception type with no
 * members.
 */
package com.beltera.mcs.push.viewmodel;

class NotificationIntentValidater {

    public static class IOException extends RuntimeException {
    }
}
