/*
 * An unchecked exception with no members of its own.
 */
package com.beltera.mcs.views.travelplan;

class TravelPlanActivity$ArrayOutOfBoundsException extends RuntimeException {
}
