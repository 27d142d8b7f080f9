/*
 * Declares an unchecked exception that adds nothing beyond RuntimeException.
 */
package com.beltera.mcs.views.additionalalerts;

class DynamicAttributeViewHolder$NullPointerException extends RuntimeException {
}
