/*
 * Declares an empty unchecked exception type with no members of its own.
 */
package com.beltera.mcs.views.cards;

class CardDataHelper$ParseException extends RuntimeException {
}
