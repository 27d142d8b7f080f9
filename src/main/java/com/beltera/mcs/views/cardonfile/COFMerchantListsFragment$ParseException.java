/*
 * Declares an unchecked exception with no members of its own.
 */
package com.beltera.mcs.views.cardonfile;

class COFMerchantListsFragment$ParseException extends RuntimeException {
}
