/*
 * Receives a search's progress and outcome. OndotBranchLocationSearchTask calls onSearchStarted
 * from its constructor and calls the other methods on the main thread.
 */
package com.beltera.mcs.interfaces;

import android.location.Location;

import com.beltera.mcs.location.PlacesList;

public interface LocationSearchListener {

    void onSearchStarted();

    void onLoadingChanged(boolean isLoading);

    void onSearchFailed(String errorCode, Location location);

    void onPlacesLoaded(PlacesList placesList, Location location);
}
