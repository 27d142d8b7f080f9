/*
 * Gson model of a nearby-search response. Its "results" array becomes places, and the search task
 * reports status as its error code.
 */
package com.beltera.mcs.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlacesList {

    @SerializedName("results")
    private List<Place> places;
    private String status;

    public List<Place> getPlaces() {
        return places;
    }

    public String getStatus() {
        return status;
    }
}
