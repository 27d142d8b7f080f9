/*
 * A location clustering result: a LocationCentroid for each transaction reference id, plus the
 * list of CentroidRequests.
 */
package com.beltera.mcs.spendinsights.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationCluster {
    /** Centroids by transaction reference id. */
    private Map<String, LocationCentroid> centroids = new HashMap<>();
    /**
     * Both collections start empty, but their setters accept null, which readers must then handle.
     */
    private List<CentroidRequest> centroidRequestList = new ArrayList<>();

    public Map<String, LocationCentroid> getCentroids() {
        return centroids;
    }

    public void setCentroids(Map<String, LocationCentroid> centroids) {
        this.centroids = centroids;
    }

    public List<CentroidRequest> getCentroidRequestList() {
        return centroidRequestList;
    }

    public void setCentroidRequestList(List<CentroidRequest> centroidRequestList) {
        this.centroidRequestList = centroidRequestList;
    }
}
