/*
 * Declares an unchecked exception that adds nothing beyond RuntimeException.
 */
package com.beltera.mcs.views.cardonfile;

class COFMerchantRecyclerAdapter$Exception extends RuntimeException {
}
