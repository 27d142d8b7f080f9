/*
 * Shows a transaction's location on a map view that this class creates and puts at the bottom of
 * the given container. It can swap in a street view fragment in the same container. The point
 * comes from the transaction coordinates, or from the postal code coordinates if those are
 * missing. The map arrives asynchronously, so showTransaction may run before onMapReady. Both call
 * showLocation, which does nothing until a map and a location both exist. Listeners are told about
 * recenter button visibility, street view availability and panorama presses.
 */
package com.beltera.mcs.views.transaction.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.views.transaction.custom.StreetSupportMapFragment;
import com.beltera.mcs.views.transaction.custom.StreetViewFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapController implements OnMapReadyCallback {

    /**
     * The zoom level used both for the first placement and for later recentering.
     */
    private static final float ZOOM = 15f;

    public enum MapViewType {
        MAP, STREET_VIEW
    }

    public interface MapStatusListener {
        void setFabVisible(boolean visible);

        void setStreetViewVisible(boolean isCollapsed);
    }

    public interface MapEventListener {
        void setScrollInterceptDisabled(boolean disallowIntercept);
    }

    private final RelativeLayout container;
    private final ConstraintLayout headerLayout;
    private final FragmentManager fragmentManager;
    private final MapView mapView;
    private GoogleMap map;
    private LatLng location;
    private MapViewType mapViewType = MapViewType.MAP;
    private StreetViewFragment streetViewFragment;
    private MapStatusListener mapStatusListener;
    private MapEventListener mapEventListener;

    public MapController(RelativeLayout container, ConstraintLayout headerLayout, Context context,
                         FragmentManager fragmentManager) {
        this.container = container;
        this.headerLayout = headerLayout;
        this.fragmentManager = fragmentManager;
        mapView = new MapView(context);
        // Index 0 keeps the map under any views already in the container.
        container.addView(mapView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mapView.onCreate(null);
        mapView.getMapAsync(this);
    }

    public void setMapStatusListener(MapStatusListener listener) {
        this.mapStatusListener = listener;
    }

    public void setMapEventListener(MapEventListener listener) {
        this.mapEventListener = listener;
    }

    public MapView getMapView() {
        return mapView;
    }

    public MapViewType getMapViewType() {
        return mapViewType;
    }

    public void showTransaction(OndotTransaction transaction) {
        // A transaction without usable coordinates sets location to null. The container is hidden
        // and the previous marker stays, because showLocation returns early.
        location = toLatLng(transaction.getTransactionLatitude(), transaction.getTransactionLongitude());
        if (location == null) {
            location = toLatLng(transaction.getPostalCodeLatitude(), transaction.getPostalCodeLongitude());
        }
        container.setVisibility(location != null ? View.VISIBLE : View.GONE);
        headerLayout.setVisibility(View.VISIBLE);
        showLocation();
    }

    /**
     * Animates back to the stored location and hides the recenter button. Before the map is ready,
     * only the button is hidden.
     */
    public void refresh() {
        if (map != null && location != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, ZOOM));
        }
        if (mapStatusListener != null) {
            mapStatusListener.setFabVisible(false);
        }
    }

    /**
     * Does nothing if the type is unchanged. commitNow adds the fragment synchronously, so its map
     * fragment can be read right away. The panorama is placed at whatever location is set when it
     * becomes ready. Switching back removes the fragment and shows the map again.
     */
    public void setMapViewType(MapViewType type) {
        if (type == mapViewType) {
            return;
        }
        mapViewType = type;
        if (type == MapViewType.STREET_VIEW) {
            streetViewFragment = StreetViewFragment.newInstance();
            fragmentManager.beginTransaction().add(container.getId(), streetViewFragment).commitNow();
            StreetSupportMapFragment panorama = streetViewFragment.getMapFragment();
            if (panorama != null) {
                panorama.setListener(pressed -> {
                    if (mapEventListener != null) {
                        mapEventListener.setScrollInterceptDisabled(pressed);
                    }
                });
                panorama.getStreetViewPanoramaAsync(streetView -> {
                    if (location != null) {
                        streetView.setPosition(location);
                    }
                });
            }
            mapView.setVisibility(View.GONE);
        } else {
            if (streetViewFragment != null) {
                fragmentManager.beginTransaction().remove(streetViewFragment).commitNow();
                streetViewFragment = null;
            }
            mapView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Only gesture moves show the recenter button. The camera moves made by this class do not.
        map.setOnCameraMoveStartedListener(reason -> {
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE && mapStatusListener != null) {
                mapStatusListener.setFabVisible(true);
            }
        });
        showLocation();
    }

    /**
     * Clearing first means there is only ever one marker, at the current location.
     */
    private void showLocation() {
        if (map == null || location == null) {
            return;
        }
        map.clear();
        map.addMarker(new MarkerOptions().position(location));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, ZOOM));
        if (mapStatusListener != null) {
            mapStatusListener.setFabVisible(false);
            mapStatusListener.setStreetViewVisible(true);
        }
    }

    /**
     * Returns null when either value is empty or not a number; for example, "12.5" with "abc"
     * gives null. LatLng clamps the latitude to plus or minus 90 and wraps the longitude.
     */
    private static LatLng toLatLng(String latitude, String longitude) {
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return null;
        }
        try {
            return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
