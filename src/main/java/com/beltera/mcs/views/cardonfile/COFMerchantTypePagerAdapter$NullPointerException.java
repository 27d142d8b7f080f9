/*
 * Declares an unchecked exception with no fields or constructors of its own.
 */
package com.beltera.mcs.views.cardonfile;

class COFMerchantTypePagerAdapter$NullPointerException extends RuntimeException {
}
