/*
 * Unchecked exception type adding nothing to RuntimeException: no fields, constructors or methods.
 */
package com.beltera.mcs.dcs.cardissuance.views.adapter;

class UserIdentificationListAdapter$ArrayOutOfBoundsException extends RuntimeException {
}
