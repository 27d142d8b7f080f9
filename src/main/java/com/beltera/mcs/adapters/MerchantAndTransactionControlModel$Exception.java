/*
 * Adds no behavior to RuntimeException and is hidden outside this package.
 */
package com.beltera.mcs.adapters;

class MerchantAndTransactionControlModel$Exception extends RuntimeException {
}
