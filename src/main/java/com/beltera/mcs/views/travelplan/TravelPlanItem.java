/*
 * Immutable record of an id, destination, status and street view flag. It has no accessors, so
 * only the constructor sets them.
 */
package com.beltera.mcs.views.travelplan;

public class TravelPlanItem {

    private final String id;
    private final String destination;
    private final String status;
    private final boolean hasStreetView;

    public TravelPlanItem(String id, String destination, String status, boolean hasStreetView) {
        this.id = id;
        this.destination = destination;
        this.status = status;
        this.hasStreetView = hasStreetView;
    }
}
