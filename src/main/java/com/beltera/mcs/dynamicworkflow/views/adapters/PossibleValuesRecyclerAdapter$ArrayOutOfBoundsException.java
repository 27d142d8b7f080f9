/*
 * Package-private unchecked exception that adds nothing to RuntimeException.
 */
package com.beltera.mcs.dynamicworkflow.views.adapters;

class PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException extends RuntimeException {
}
