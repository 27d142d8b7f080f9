/*
 * An unchecked exception that declares no fields or constructors.
 */
package com.beltera.mcs.views.transaction;

class TransactionPagerAdapter$ParseException extends RuntimeException {
}
