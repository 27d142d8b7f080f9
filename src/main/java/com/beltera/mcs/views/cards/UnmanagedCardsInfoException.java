/*
 * Declares a plain unchecked exception type that adds nothing to RuntimeException.
 */
package com.beltera.mcs.views.cards;

class UnmanagedCardsInfoException extends RuntimeException {
}
