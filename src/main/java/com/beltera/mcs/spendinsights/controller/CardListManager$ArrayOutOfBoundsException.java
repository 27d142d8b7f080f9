/*
 * An unchecked exception that has no members beyond those RuntimeException provides.
 */
package com.beltera.mcs.spendinsights.controller;

class CardListManager$ArrayOutOfBoundsException extends RuntimeException {
}
