/*
 * Keeps one process-wide, lazily created session that holds the cluster being worked on: its id,
 * its label, the centroid requests passed in and a LocationCluster object. init records the id,
 * label and requests and registers an id-plus-label key in an internal map, while setCluster
 * replaces the cluster object.
 */
package com.beltera.mcs.spendinsights.controller;

import com.beltera.mcs.spendinsights.model.CentroidRequest;
import com.beltera.mcs.spendinsights.model.LocationCentroid;
import com.beltera.mcs.spendinsights.model.LocationCluster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClusterSession {
    private static ClusterSession instance = null;
    private String clusterLabel;
    private int clusterId;
    private HashMap<String, List<LocationCentroid>> centroidsByKey = new HashMap<>();
    private LocationCluster cluster = new LocationCluster();
    private List<CentroidRequest> requests = new ArrayList<>();

    private ClusterSession(){
    }

    /**
     * The first call creates the session and every later call returns that same object, so all
     * callers share one set of fields.
     */
    public static ClusterSession getInstance(){
        if(instance == null){
            instance = new ClusterSession();
        }
        return instance;
    }

    public void setCluster(LocationCluster newCluster){
        try{
            cluster = newCluster;
        }
        catch(Exception e){
        }
    }

    /**
     * The key is the id followed directly by the label, so id 7 with label "north" gives "7north";
     * it is put with a null value only when absent, so calling init again with the same pair
     * leaves the existing entry untouched.
     */
    public void init(int id, String label, List<CentroidRequest> requestArray){
        clusterId = id;
        clusterLabel = label;
        // The caller's list is stored by reference, so later changes to it show through
        // getRequests.
        requests = requestArray;
        StringBuilder key = new StringBuilder();
        key.append(id);
        key.append(label);
        if(!centroidsByKey.containsKey(key.toString())){
            centroidsByKey.put(key.toString(), null);
        }
    }

    public LocationCluster getCluster(){
        return cluster;
    }

    public String getClusterLabel() {
        return clusterLabel;
    }

    /**
     * @return the clusterId
     */
    public int getClusterId() {
        return clusterId;
    }

    /**
     * @return the requests
     */
    public List<CentroidRequest> getRequests() {
        return requests;
    }
}
