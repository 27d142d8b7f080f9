/*
 * Declares an unchecked exception with no fields or constructors of its own.
 */
package com.beltera.mcs.views.additionalalerts;

class AlertCategoryViewHolder$ParseException extends RuntimeException {
}
