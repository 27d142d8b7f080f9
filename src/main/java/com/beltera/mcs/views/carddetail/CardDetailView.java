/*
 * Wraps a nested unchecked exception type that declares no members of its own.
 */
package com.beltera.mcs.views.carddetail;

class CardDetailView {

    public static class ParseException extends RuntimeException {
    }
}
