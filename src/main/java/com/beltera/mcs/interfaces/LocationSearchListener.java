package com.beltera.mcs.interfaces;

import android.location.Location;

import com.beltera.mcs.location.PlacesList;

/** Told how a search of the ATMs and branches around a place goes; the location is the searched place, if known. */
public interface LocationSearchListener {

    void onSearchStarted();

    void onLoadingChanged(boolean isLoading);

    void onSearchFailed(String errorCode, Location location);

    void onPlacesLoaded(PlacesList placesList, Location location);
}
