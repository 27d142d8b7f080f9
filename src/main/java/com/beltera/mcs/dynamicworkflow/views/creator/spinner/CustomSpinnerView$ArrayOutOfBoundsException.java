/*
 * Package-private unchecked exception that adds nothing to RuntimeException.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.spinner;

class CustomSpinnerView$ArrayOutOfBoundsException extends RuntimeException {
}
