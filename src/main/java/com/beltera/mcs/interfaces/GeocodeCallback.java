/*
 * Receives the raw geocoding JSON and its status string.
 */
package com.beltera.mcs.interfaces;

import org.json.JSONObject;

public interface GeocodeCallback {

    void onGeocodeResponse(JSONObject response, String status);
}
