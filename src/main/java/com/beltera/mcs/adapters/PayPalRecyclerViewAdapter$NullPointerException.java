/*
 * Extends RuntimeException directly and is reachable only from this package.
 */
package com.beltera.mcs.adapters;

class PayPalRecyclerViewAdapter$NullPointerException extends RuntimeException {
}
