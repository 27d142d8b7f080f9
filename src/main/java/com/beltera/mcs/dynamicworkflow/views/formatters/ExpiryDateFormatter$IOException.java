/*
 * Package-private unchecked exception that adds nothing to RuntimeException.
 */
package com.beltera.mcs.dynamicworkflow.views.formatters;

class ExpiryDateFormatter$IOException extends RuntimeException {
}
