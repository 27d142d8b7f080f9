/*
 * Searches for places near one resolved point and reports the outcome to a LocationSearchListener.
 * The point comes from the request's LatLng target, then a geocoded address, then the device's
 * last known fix. doInBackground resolves that point and runs a nearby search with the request's
 * keyword and radius. Every found place is tagged with that keyword, and exactly one outcome is
 * posted to the main thread. Network and JSON failures are caught and end as a failed search with
 * a null error code.
 */
package com.beltera.mcs.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.api_utils.ApiClientHolder;
import com.beltera.mcs.interfaces.GeocodeCallback;
import com.beltera.mcs.interfaces.LocationSearchListener;
import com.beltera.mcs.sdk.internal.SdkSession;
import com.beltera.mcs.utils.OnDotAsyncTask;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OndotBranchLocationSearchTask extends OnDotAsyncTask<OndotBranchLocationTaskRequest, PlacesList, Void> {

    private static final String GEOCODE_URL = "https://maps.googleapis.com/maps/api/geocode/json";
    private static final String NEARBY_SEARCH_URL = "https://maps.googleapis.com/maps/api/place/nearbysearch/json";
    private static final String STATUS_OK = "OK";
    /**
     * Used as the error code when no location can be resolved.
     */
    private static final String STATUS_NOT_FOUND = "NOT_FOUND";

    private final LocationSearchListener listener;
    private final boolean useCurrentLocation;
    /**
     * Bound to the main looper, so the listener's result callbacks run on the UI thread even
     * though the work runs elsewhere.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OndotBranchLocationSearchTask(LocationSearchListener listener, boolean useCurrentLocation) {
        this.listener = listener;
        this.useCurrentLocation = useCurrentLocation;
        // Runs on the constructing thread, before any background work starts.
        listener.onSearchStarted();
    }

    @Override
    protected Void doInBackground(OndotBranchLocationTaskRequest... requests) {
        // Only the first request is read, and any further ones are ignored.
        OndotBranchLocationTaskRequest request = requests[0];
        String errorCode = STATUS_NOT_FOUND;
        Location location = null;
        PlacesList places = null;
        try {
            location = findLocation(request);
            if (location != null) {
                places = searchPlaces(request, location);
                // If the search body parses to null, the code is null; otherwise it is the
                // response's status string, which is passed on even when results came back.
                errorCode = places == null ? null : places.getStatus();
            }
        } catch (IOException | JSONException e) {
            // A failed request or malformed JSON leaves places unset and reports a null code, not
            // NOT_FOUND.
            errorCode = null;
        }
        // Reached on every caught path, so the listener always gets exactly one of onPlacesLoaded
        // or onSearchFailed.
        deliver(places, location, errorCode);
        return null;
    }

    /**
     * The target wins over the address, and the address wins over the device location. The device
     * location is used only when both the constructor flag and the request flag are true. With
     * none of these, the result is null and NOT_FOUND is reported.
     */
    private Location findLocation(OndotBranchLocationTaskRequest request) throws IOException, JSONException {
        if (request.getTarget() != null) {
            return toLocation(request.getTarget().latitude, request.getTarget().longitude);
        }
        if (!TextUtils.isEmpty(request.getAddress())) {
            return geocode(request.getAddress());
        }
        if (useCurrentLocation && request.isUseCurrentLocation()) {
            return lastKnownLocation();
        }
        return null;
    }

    /**
     * Calls the geocoding service and takes the first result's geometry location. Any
     * GeocodeCallback listener gets the raw answer before the status check, so it also sees
     * failing answers. A non-OK status or an empty results array returns null.
     */
    private Location geocode(String address) throws IOException, JSONException {
        HttpUrl url = HttpUrl.parse(GEOCODE_URL).newBuilder()
                .addQueryParameter("address", address)
                .addQueryParameter("key", getApiKey())
                .build();
        JSONObject answer = new JSONObject(get(url));
        String status = answer.optString("status");
        if (listener instanceof GeocodeCallback) {
            mainHandler.post(() -> ((GeocodeCallback) listener).onGeocodeResponse(answer, status));
        }
        if (!STATUS_OK.equals(status) || answer.getJSONArray("results").length() == 0) {
            return null;
        }
        JSONObject position = answer.getJSONArray("results").getJSONObject(0)
                .getJSONObject("geometry").getJSONObject("location");
        return toLocation(position.getDouble("lat"), position.getDouble("lng"));
    }

    /**
     * Picks the newest fix by getTime across the enabled providers. For example, with one fix at
     * time 100 and another at 250, the one at 250 wins. The method returns null without a location
     * service, without any fix, or when a SecurityException is thrown.
     */
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) MCSApplicationInstance.getAppContext()
                .getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location candidate = manager.getLastKnownLocation(provider);
                if (candidate != null && (best == null || candidate.getTime() > best.getTime())) {
                    best = candidate;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    /**
     * Sends the point as "lat,lng" (for example 40.7,-74.0), the radius as a decimal string and
     * the search criteria as the keyword. Gson then parses the body into a PlacesList.
     */
    private PlacesList searchPlaces(OndotBranchLocationTaskRequest request, Location location) throws IOException {
        HttpUrl url = HttpUrl.parse(NEARBY_SEARCH_URL).newBuilder()
                .addQueryParameter("location", location.getLatitude() + "," + location.getLongitude())
                .addQueryParameter("radius", String.valueOf(request.getRadius()))
                .addQueryParameter("keyword", request.getSearchCriteria())
                .addQueryParameter("key", getApiKey())
                .build();
        PlacesList places = new Gson().fromJson(get(url), PlacesList.class);
        if (places != null && places.getPlaces() != null) {
            for (Place place : places.getPlaces()) {
                // atmType is transient in Place, so Gson never fills it; it is set here from the
                // keyword.
                place.setAtmType(request.getSearchCriteria());
            }
        }
        return places;
    }

    /**
     * Success requires a non-empty place list. An empty or missing list goes to onSearchFailed
     * with the code, together with whatever location was resolved.
     */
    private void deliver(PlacesList places, Location location, String errorCode) {
        mainHandler.post(() -> {
            listener.onLoadingChanged(false);
            List<Place> found = places == null ? null : places.getPlaces();
            if (found != null && !found.isEmpty()) {
                listener.onPlacesLoaded(places, location);
            } else {
                listener.onSearchFailed(errorCode, location);
            }
        });
    }

    /**
     * Makes a blocking OkHttp call, so it must run off the main thread. A non-2xx response or a
     * missing body throws an IOException carrying the status code. Try-with-resources closes the
     * response after its body is read.
     */
    private static String get(HttpUrl url) throws IOException {
        try (Response response = ApiClientHolder.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }

    private static String getApiKey() {
        String key = SdkSession.getInstance().getConfiguration().getGoogleAPIKey();
        // A null key becomes an empty string, so the key parameter is always present in the query.
        return key == null ? "" : key;
    }

    /**
     * Builds a bare Location tagged with provider "search" and carrying only latitude and
     * longitude.
     */
    private static Location toLocation(double latitude, double longitude) {
        Location location = new Location("search");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
