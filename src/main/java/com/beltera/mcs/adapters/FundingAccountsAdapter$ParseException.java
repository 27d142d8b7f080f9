/*
 * Package-private unchecked exception; it declares no constructors, fields or methods.
 */
package com.beltera.mcs.adapters;

class FundingAccountsAdapter$ParseException extends RuntimeException {
}
