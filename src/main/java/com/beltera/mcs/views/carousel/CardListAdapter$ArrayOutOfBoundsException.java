/*
 * Declares an empty unchecked exception type that defines no members.
 */
package com.beltera.mcs.views.carousel;

class CardListAdapter$ArrayOutOfBoundsException extends RuntimeException {
}
