package com.beltera.mcs.interfaces;

import org.json.JSONObject;

/** Receives the answer of the Google Geocoding API to the search of an address, with the answer's status. */
public interface GeocodeCallback {

    void onGeocodeResponse(JSONObject response, String status);
}
