package com.beltera.mcs.spendinsights.database;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.spendinsights.model.CentroidRequest;
import com.beltera.mcs.spendinsights.model.LocationCentroid;
import com.beltera.mcs.spendinsights.model.LocationCluster;
import com.beltera.mcs.spendinsights.model.LocationClusterData;
import com.beltera.mcs.utils.OnDotAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocationClusterTask extends OnDotAsyncTask<Void, Void, LocationCluster> {

    public interface LocationClusterListener {
        void onClusterReady(LocationCluster cluster);
    }

    private final LocationClusterListener listener;
    private final Map<String, Object> response;
    private List<CentroidRequest> requests;

    public LocationClusterTask(List<CentroidRequest> requests, Map<String, Object> response, LocationClusterListener listener) {
        this.requests = requests;
        this.response = response;
        this.listener = listener;
    }

    @Override
    public LocationCluster doInBackground(Void... voids) {
        return buildLocationCluster(response, requests);
    }

    @Override
    public void onPostExecute(LocationCluster result) {
        if (listener != null) {
            listener.onClusterReady(result);
        }

        super.onPostExecute(result);
    }

    private LocationCluster buildLocationCluster(Map<String, Object> response, List<CentroidRequest> requests) {
        LocationCluster locationCluster = new LocationCluster();
        List<LocationClusterData> locationClusterDataList = new ArrayList<>();

        if (response.containsKey(StringLookup.decode(4, "v`uwggynHlzn\\xag"))) {

            List<Map<String, Object>> result = (ArrayList<Map<String, Object>>) response.get(StringLookup.decode(54, "drkiuuoxZ~4 \u000e*71"));
            if (result == null) {
                return locationCluster;
            }

            if (result.isEmpty()) {
                return locationCluster;
            }

            Map<String, Object> data = result.get(0);

            if (data != null && data.containsKey(StringLookup.decode(40, "kld\u007f~bgkc"))) {
                Map<String, Object> clusterDataMap = (Map<String, Object>) data.get(StringLookup.decode(-24, "+,$?>\"'+#"));
                if (clusterDataMap == null) {
                    return locationCluster;
                }
                parseClusterData(locationClusterDataList, clusterDataMap);
            }
        }

        Map<String, CentroidRequest> requestMap = indexRequestsById(requests);
        Map<String, LocationCentroid> centroidMap = new HashMap<>();
        assignCentroids(locationClusterDataList, requestMap, centroidMap);
        locationCluster.setCentroids(centroidMap);

        return locationCluster;
    }

    private void assignCentroids(List<LocationClusterData> locationClusterDataList, Map<String, CentroidRequest> requestMap, Map<String, LocationCentroid> centroidMap) {
        for (LocationClusterData locationClusterData : locationClusterDataList) {
            LocationCentroid centroid = new LocationCentroid();

            CentroidRequest request = requestMap.get(locationClusterData.getId());

            if (request != null) {
                Set<String> trxIDs = request.getTransactionReferenceIds();

                copyCityCentroid(centroid, locationClusterData);
                copyPostalCodeCentroid(centroid, locationClusterData);
                copyStateCentroid(centroid, locationClusterData);
                copyCountryCentroid(centroid, locationClusterData);

                // Assign the same centroid to all TRS with this centroid request
                for (String trxID : trxIDs) {
                    centroidMap.put(trxID, centroid);
                }
            }
        }
    }

    private void copyCountryCentroid(LocationCentroid centroid, LocationClusterData locationClusterData) {
        if (locationClusterData.getCountryCentroid() != null) {
            centroid.setCountryCentroid(locationClusterData.getCountryCentroid());
        }
    }

    private void copyCityCentroid(LocationCentroid centroid, LocationClusterData locationClusterData) {
        if (locationClusterData.getCityCentroid() != null) {
            centroid.setCityCentroid(locationClusterData.getCityCentroid());
        }
    }

    private void copyPostalCodeCentroid(LocationCentroid centroid, LocationClusterData locationClusterData) {
        if (locationClusterData.getPostalCodeCentroid() != null) {
            centroid.setPostalCodeCentroid(locationClusterData.getPostalCodeCentroid());
        }
    }

    private void copyStateCentroid(LocationCentroid centroid, LocationClusterData locationClusterData) {
        if (locationClusterData.getStateCentroid() != null) {
            centroid.setStateCentroid(locationClusterData.getStateCentroid());
        }
    }

    private Map<String, CentroidRequest> indexRequestsById(List<CentroidRequest> requests) {
        Map<String, CentroidRequest> requestMap = new HashMap<>();

        // Index by ID
        if (requests != null) {
            for (CentroidRequest request : requests) {
                requestMap.put(request.getId(), request);
            }
        }

        return requestMap;
    }

    private void parseClusterData(List<LocationClusterData> locationClusterDataList, Map<String, Object> clusterDataMap) {

        for (Object o : clusterDataMap.entrySet()) {
            Map.Entry<String, Object> clusterDataMapEntry = (Map.Entry<String, Object>) o;

            Object objectValueClusterDataEntry = clusterDataMapEntry.getValue();
            Map<String, Object> mapValueClusterDataEntry = (Map<String, Object>) objectValueClusterDataEntry;
            LocationClusterData locationClusterData = toClusterData(mapValueClusterDataEntry);
            locationClusterData.setId(clusterDataMapEntry.getKey());

            locationClusterDataList.add(locationClusterData);
        }
    }

    private LocationClusterData toClusterData(Map<String, Object> objectValueClusterDataEntry) {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        return objectMapper.convertValue(objectValueClusterDataEntry, LocationClusterData.class);
    }

}
