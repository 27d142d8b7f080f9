/*
 * A plain unchecked exception with the implicit constructor.
 */
package com.beltera.mcs.views.viewmodels;

class CardDetailViewModel$ParseException extends RuntimeException {
}
