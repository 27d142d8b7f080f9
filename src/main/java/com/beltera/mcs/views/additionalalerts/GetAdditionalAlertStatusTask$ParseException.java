/*
 * Declares an unchecked exception with no fields or methods of its own.
 */
package com.beltera.mcs.views.additionalalerts;

class GetAdditionalAlertStatusTask$ParseException extends RuntimeException {
}
