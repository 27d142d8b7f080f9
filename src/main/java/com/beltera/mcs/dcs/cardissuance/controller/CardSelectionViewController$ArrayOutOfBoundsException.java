/*
 * Package-private unchecked exception with an empty body of its own.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

class CardSelectionViewController$ArrayOutOfBoundsException extends RuntimeException {
}
