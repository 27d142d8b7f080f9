/*
 * Package-private unchecked exception with no members beyond RuntimeException.
 */
package com.beltera.mcs.dynamicworkflow.views.formatters;

class SsnFormatter$ArrayOutOfBoundsException extends RuntimeException {
}
