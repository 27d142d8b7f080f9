/*
 * Plain unchecked exception type, package-private, with the implicit no-argument constructor.
 */
package com.beltera.mcs.adapters;

class MerchantAndTransactionControlsAdapter$ParseException extends RuntimeException {
}
