/*
 * RuntimeException subclass with only a default constructor, visible within this package.
 */
package com.beltera.mcs.adapters;

class FundTransferAdapter$Exception extends RuntimeException {
}
