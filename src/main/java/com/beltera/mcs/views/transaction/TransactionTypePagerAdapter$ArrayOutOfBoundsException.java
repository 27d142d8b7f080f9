/*
 * A bare unchecked exception with the default constructor.
 */
package com.beltera.mcs.views.transaction;

class TransactionTypePagerAdapter$ArrayOutOfBoundsException extends RuntimeException {
}
