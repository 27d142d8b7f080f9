/*
 * Declares an unchecked exception type with no members of its own.
 */
package com.beltera.mcs.views.additionalalerts;

class DynamicAttributeAdapter$ParseException extends RuntimeException {
}
