/*
 * Declares an empty unchecked exception type that adds no fields or behavior.
 */
package com.beltera.mcs.views.cardonfile;

class RecurringMerchantRecyclerAdapter$NullPointerException extends RuntimeException {
}
