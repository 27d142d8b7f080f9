/*
 * Wraps a nested unchecked exception type with no fields or constructors.
 */
package com.beltera.mcs.views.carddetail;

class EmptyAddCard {

    public static class NullPointerException extends RuntimeException {
    }
}
