/*
 * Package-private unchecked exception with no fields, message or extra behaviour.
 */
package com.beltera.mcs.views.scancard;

class DyScan$ParseException extends RuntimeException {
}
