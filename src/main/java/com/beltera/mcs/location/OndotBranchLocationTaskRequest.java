/*
 * Input for OndotBranchLocationSearchTask: a keyword, a radius, and either an address or a LatLng
 * target. The public constructors never set both; the private one stores all five fields as given.
 */
package com.beltera.mcs.location;

import com.google.android.gms.maps.model.LatLng;

/** The radius is in metres. */
public class OndotBranchLocationTaskRequest {

    private final String searchCriteria;
    private final String address;
    private final LatLng target;
    private final boolean useCurrentLocation;
    private final int radius;

    /**
     * Leaves the target null, so the search task geocodes the address.
     */
    public OndotBranchLocationTaskRequest(String searchCriteria, String address, boolean useCurrentLocation, int radius) {
        this(searchCriteria, address, null, useCurrentLocation, radius);
    }

    /**
     * Leaves the address null; the task uses the target directly and never geocodes.
     */
    public OndotBranchLocationTaskRequest(String searchCriteria, LatLng target, boolean useCurrentLocation, int radius) {
        this(searchCriteria, null, target, useCurrentLocation, radius);
    }

    private OndotBranchLocationTaskRequest(String searchCriteria, String address, LatLng target,
                                           boolean useCurrentLocation, int radius) {
        this.searchCriteria = searchCriteria;
        this.address = address;
        this.target = target;
        this.useCurrentLocation = useCurrentLocation;
        this.radius = radius;
    }

    public String getSearchCriteria() {
        return searchCriteria;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getTarget() {
        return target;
    }

    /**
     * The task honours this only when its own constructor flag is also true.
     */
    public boolean isUseCurrentLocation() {
        return useCurrentLocation;
    }

    public int getRadius() {
        return radius;
    }
}
