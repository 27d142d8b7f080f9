/*
 * Shows a Google map of ATM and branch locations found around the device position, a typed query,
 * or the area the user has dragged the map to. onLoadingDismissed inflates the screen and calls
 * searchBranches, which picks the search criteria from feature flags, starts the map through
 * setupMapFragment and setupMap, and runs an OndotBranchLocationSearchTask. The activity is the
 * task's LocationSearchListener, so onSearchStarted, onPlacesLoaded and onSearchFailed drive the
 * progress bar, the markers and the error dialog. Tapping a marker stores its place id, and
 * fetchPlaceDetails sends an HTTP request that PlaceDetailCallback handles; showPlaceDetail fills
 * the bottom popup with call and directions buttons. Touch tracking in dispatchTouchEvent and the
 * searchPending flag decide whether onCameraIdle starts a new search over the visible region.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.gson.Gson;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api_utils.ApiClientHolder;
import com.beltera.mcs.interfaces.GeocodeCallback;
import com.beltera.mcs.interfaces.LocationSearchListener;
import com.beltera.mcs.location.Geometry;
import com.beltera.mcs.location.OndotBranchLocationSearchTask;
import com.beltera.mcs.location.OndotBranchLocationTaskRequest;
import com.beltera.mcs.location.Place;
import com.beltera.mcs.location.PlaceDetailResult;
import com.beltera.mcs.location.PlacesList;
import com.beltera.mcs.model.Help;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.SdkSession;
import com.beltera.mcs.utils.AppStateUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotAsyncTask;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.RootDetector;
import com.beltera.mcs.widgets.CustomEditText;
import com.beltera.mcs.widgets.PlaceInfoWindowAdapter;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Map screen that listens for geocode results, search-field editor actions, location-search
 * progress, map taps and camera-idle events, all on this one instance.
 */
public class FindUsActivity extends PasscodeLockActivity implements GeocodeCallback, TextView.OnEditorActionListener,
        LocationSearchListener, GoogleMap.OnMapClickListener, GoogleMap.OnCameraIdleListener {

    /**
     * Static, so it outlives this instance; moveToCurrentLocation zooms to level 3 while it is set
     * and to level 10 otherwise.
     */
    private static boolean useWideZoom;
    /**
     * One-shot static switch: when set, the next user-driven camera idle clears it instead of
     * searching; onLoadingDismissed resets it to false.
     */
    private static boolean suppressCameraSearch;
    private static final String LOG_TAG = "";

    /**
     * Call intent kept across the permission prompt so onRequestPermissionsResult can start it
     * once request code 1 is granted.
     */
    Intent pendingIntent;
    CustomEditText zipCodeSearchEdit;
    ImageButton clearTextButton;
    private LinearLayout locationDisabledLayout;
    GoogleMap googleMap;
    View mapView;
    RelativeLayout popupLayout;
    Button callButton, descriptionButton;
    TextView atmNameText, atmDescriptionText;
    private BroadcastReceiver gpsReceiver;
    /**
     * Place id taken from the tapped marker's snippet; fetchPlaceDetails sends it as a query
     * parameter.
     */
    private String selectedMarkerId;
    private String searchCriteria = StringDecoder.decode("", -38);
    List<Place> places = new ArrayList<>();
    /**
     * Search radius for the first and typed searches and for geocode zoom; onLoadingDismissed
     * overwrites this default with an integer resource.
     */
    private int proximityRange = 8046;
    /**
     * Most recent position reported by the search callbacks; used for the "you are here" pin, the
     * directions origin and the fallback in moveToCurrentLocation.
     */
    private Location lastLocation;
    /**
     * Set only after a failed search and cleared when a search starts, so a camera move triggers a
     * new search only while the last one has failed.
     */
    private boolean searchPending = false;
    /**
     * True when the last drag landed inside the map view; onCameraIdle consumes it, and a failed
     * search skips recentring while it is set.
     */
    private boolean cameraMovedByUser = false;
    /**
     * Once the user drags anywhere, addPlaceMarkers stops fitting the camera to the results until
     * a typed search resets it.
     */
    private boolean userTouchedMap = false;

    @Override
    public void onSessionLocked() {
    }

    /**
     * Builds the screen once the base class has finished loading: inflates and installs the
     * layout, looks up the views, wires the clear button, text watcher and popup touch handler,
     * then starts the first search.
     */
    @Override
    public void onLoadingDismissed() {
        super.onLoadingDismissed();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(StringLookup.decode(1131, ""));
        View view = inflater.inflate(R.layout.branch_location_search2, null);
        replaceContent(view);
        Resources resources = this.getResources();
        // Replaces the field default with the configured radius before searchBranches and
        // onGeocodeResponse read it.
        this.proximityRange = resources.getInteger(R.integer.app_findus_proximityRange_value);
        setSuppressCameraSearch(false);
        this.cameraMovedByUser = false;
        SharedPreferences sharedPreferences = this.getSharedPreferences(StringLookup.decode(42, ""), Context.MODE_PRIVATE);
        sharedPreferences.getInt(StringLookup.decode(33, ""), 0);
        this.zipCodeSearchEdit = (CustomEditText) this.findViewById(R.id.branch_location_search_edittext_zipcodesearch);
        this.clearTextButton = (ImageButton) this.findViewById(R.id.clear_text);
        this.clearTextButton.setAccessibilityTraversalAfter(R.id.branch_location_search_edittext_zipcodesearch);
        TextView brancListTextView = this.zipCodeSearchEdit;
        TextWatcher textWatcher = new AddressTextWatcher();
        brancListTextView.addTextChangedListener(textWatcher);
        this.clearTextButton.setOnClickListener(v -> this.onClearClicked(v));
        this.locationDisabledLayout = (LinearLayout) this.findViewById(R.id.app_global_locationServiceDisable_text_msg);
        this.callButton = (Button) this.findViewById(R.id.btn_call);
        this.descriptionButton = (Button) this.findViewById(R.id.btn_description);
        this.atmNameText = (TextView) this.findViewById(R.id.tv_atm_name);
        this.atmDescriptionText = (TextView) this.findViewById(R.id.tv_atm_description);
        this.popupLayout = (RelativeLayout) this.findViewById(R.id.rl_popup);
        // Popup stays hidden until a marker's details have been bound.
        this.popupLayout.setVisibility(View.INVISIBLE);
        this.bindContentView(this.popupLayout, (v, event) -> this.hidePopupOnTouch(v, event));
        boolean showMenubarIcon = true;
        // The action bar is shown only when the launching intent's extra equals exactly 1; a
        // missing extra yields -1 and hides it.
        boolean showActionbar = this.getIntent().getIntExtra(StringLookup.decode(1113, ""), -1) == 1;
        this.configureTitleBar(showMenubarIcon, showActionbar, false, this.getString(R.string.app_findus_findUsTitle_text));
        // The first search uses the device position only when the permission check succeeds.
        this.searchBranches(ContextCompat.checkSelfPermission(this, StringLookup.decode(1925, "")) == PackageManager.PERMISSION_GRANTED);
        this.titleText.requestFocus();
        // Accessibility traversal order depends on whether the logo is shown, so the search field
        // follows the logo's neighbour or the title text.
        if (this.logoImage.getVisibility() == View.VISIBLE) {
            this.logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);
            this.zipCodeSearchEdit.setAccessibilityTraversalAfter(R.id.titlebar_icon_left);
        } else {
            this.zipCodeSearchEdit.setAccessibilityTraversalAfter(R.id.titlebar_text);
        }
    }

    /**
     * Dials the phone number of the place currently shown in the popup.
     */
    private void onCallClicked(PlaceDetailResult placeDetailResult, View view) {
        try {
            this.dialPhone(placeDetailResult.getResult().getPhoneNumber());
        } catch (ArrayOutOfBoundsException e) {
        }
    }

    /**
     * Empties the search field, hides the clear button and returns both input and accessibility
     * focus to the field.
     */
    private void onClearClicked(View v) {
        this.zipCodeSearchEdit.setText("");
        this.clearTextButton.setVisibility(View.GONE);
        this.zipCodeSearchEdit.requestFocus();
        this.zipCodeSearchEdit.setFocusable(true);
        this.zipCodeSearchEdit.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        this.zipCodeSearchEdit.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
    }

    /**
     * Opens directions to the place currently shown in the popup.
     */
    private void onDirectionsClicked(PlaceDetailResult placeDetailResult, View view) {
        try {
            this.openDirections(placeDetailResult);
        } catch (ArrayOutOfBoundsException e) {
        }
    }

    /**
     * Returns the last fix cached by the best matching provider, or null when there is no location
     * service or neither of the two permissions checked here is granted.
     */
    private Location findLastKnownLocation() {
        LocationManager locationManager = (LocationManager) this.getSystemService(StringDecoder.decode("", 2107));
        Criteria criteria = new Criteria();
        if (locationManager != null) {
            if (ContextCompat.checkSelfPermission(this, StringDecoder.decode("", 190)) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, StringDecoder.decode("", 78)) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            // Passing false to getBestProvider allows a provider that is currently disabled, so
            // the cached fix may be old.
            Location loc = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false));
            return loc;
        }
        return null;
    }

    /**
     * Removes every marker, including the current-location pin; safe to call before the map is
     * ready.
     */
    private void clearMarkers() {
        if (this.googleMap != null) {
            this.googleMap.clear();
        }
    }

    /**
     * Renders a drawable resource into an ARGB_8888 bitmap sized from the drawable's minimum
     * dimensions, because marker icons need a BitmapDescriptor rather than a Drawable.
     */
    private BitmapDescriptor drawableToBitmapDescriptor(int i) {
        Drawable vectorDrawable = this.getDrawable(i);
        int intrinsicWidth = vectorDrawable.getMinimumHeight();
        int intrinsicHeight = vectorDrawable.getMinimumWidth();
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        vectorDrawable.setBounds(0, 0, intrinsicHeight, intrinsicWidth);
        Bitmap bm = Bitmap.createBitmap(intrinsicHeight, intrinsicWidth, config);
        Canvas canvas = new Canvas(bm);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bm);
    }

    /**
     * Runs when the map is ready: applies a dark or standard style if the feature flag allows,
     * registers the click and camera-idle listeners, enables the my-location layer or asks for
     * permission, then centres on the user.
     */
    private void setupMap(GoogleMap gMap) {
        if (PreferenceListStore.getInstance(this).isFeatureSupported(StringLookup.decode(109, ""))) {
            if (RootDetector.isDarkMode(this)) {
                MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(this, R.raw.mapstyle_dark);
                gMap.setMapStyle(style);
            } else {
                MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(this, R.raw.mapstyle_standard);
                gMap.setMapStyle(style);
            }
        }
        this.googleMap = gMap;
        this.googleMap.setOnMapClickListener(this);
        this.googleMap.setOnCameraIdleListener(this);
        if (ContextCompat.checkSelfPermission(this, StringLookup.decode(6, "")) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, StringLookup.decode(30, "")) != PackageManager.PERMISSION_GRANTED) {
            String[] strArray = new String[1];
            strArray[0] = StringLookup.decode(2379, "");
            // Request code 101 makes onRequestPermissionsResult rerun searchBranches(true) once
            // the user grants it.
            this.requestPermissionsCompat(101, strArray);
        } else {
            this.googleMap.setMyLocationEnabled(true);
        }
        PlaceInfoWindowAdapter adapter = new PlaceInfoWindowAdapter(this, this.googleMap);
        this.googleMap.setInfoWindowAdapter(adapter);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        // Centres the map now, before any search results arrive.
        this.moveToCurrentLocation();
    }

    /**
     * Redraws the map from places: the current-location pin first, then a marker for each typed
     * place, then fits the camera around every place that has coordinates unless the user has
     * dragged the map.
     */
    private void addPlaceMarkers() {
        this.logger.logMessage(LOG_TAG, new StringBuilder().append(StringDecoder.decode("", 209))
                .append(this.places.size()).toString());
        Location location = this.lastLocation;
        if (location != null) {
            LatLng myLatLng = new LatLng(location.getLatitude(), this.lastLocation.getLongitude());
            // addLocationMarker clears the map, so it must run before the place markers are added
            // or it would erase them.
            this.addLocationMarker(myLatLng);
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Place place : this.places) {
            if (place.getAtmType() != null && place.getGeometry() != null && place.getGeometry().getLocation() != null) {
                Geometry geo = place.getGeometry();
                double latitude = geo.getLocation().getLat();
                double longitude = place.getGeometry().getLocation().getLng();
                LatLng latLng = new LatLng(latitude, longitude);
                MCSUserModel model = MCSUserModel.getSharedInstance(this);
                String token = model.getFiToken();
                String atmType = place.getAtmType();
                // Own-bank ATMs get a distinct pin when the user is enrolled
                int icon = atmType.equalsIgnoreCase(this.getString(R.string.app_findus_myAtmSearchCriteria_value)) && token != null
                        && !token.equalsIgnoreCase(StringDecoder.decode("", 5))
                        ? R.drawable.map_pin_my_atm_icon : R.drawable.map_pin_others_atm_icon;
                // The snippet carries the place id ahead of the address; onMarkerSelected reads
                // the id back out of it.
                MarkerOptions marker = new MarkerOptions()
                        .position(latLng)
                        .title(place.getName())
                        .snippet(new StringBuilder().append(place.getPlaceId()).append("").append(place.getAddress()).toString())
                        .icon(this.drawableToBitmapDescriptor(icon))
                        .infoWindowAnchor(0.5f, 0.5f);
                this.googleMap.addMarker(marker);
            }
            // Places without an ATM type get no marker but still widen the bounds when they have
            // coordinates.
            if (place.getGeometry() == null || place.getGeometry().getLocation() == null) continue;
            Geometry geo = place.getGeometry();
            double latitude = geo.getLocation().getLat();
            double longitude = place.getGeometry().getLocation().getLng();
            LatLng latLng = new LatLng(latitude, longitude);
            builder.include(latLng);
        }
        if (!this.userTouchedMap) {
            LatLngBounds latLngBounds = builder.build();
            int padding = 20;
            // Fits all result points with 20 px of padding on each side of the map.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, padding);
            this.googleMap.moveCamera(cameraUpdate);
        }
        // Registered after the markers exist; the handler returns true, so the default info-window
        // behaviour is skipped.
        this.googleMap.setOnMarkerClickListener(marker -> this.onMarkerSelected(marker));
    }

    /**
     * Clears the map and drops a fixed pin at the given point; null or exactly (0.0, 0.0) leaves
     * the map empty.
     */
    private void addLocationMarker(LatLng catPos) {
        this.clearMarkers();
        if (catPos == null || catPos.latitude == 0.0 && catPos.longitude == 0.0) {
            return;
        }
        MarkerOptions markerOptions = new MarkerOptions().draggable(false);
        MarkerOptions markerOptions2 = markerOptions.icon(this.drawableToBitmapDescriptor(R.drawable.findus_current_location_pin_icon));
        this.googleMap.addMarker(markerOptions2.position(catPos));
    }

    /**
     * Picks a centre in priority order: the device's last known fix if permission is granted, else
     * the last search location, else configured defaults with wide zoom. It then animates there
     * and drops the pin.
     */
    private void moveToCurrentLocation() {
        LatLng myLatLng = null;
        // With permission granted but no cached fix, myLatLng stays null and the method returns
        // without moving; the later branches are not tried.
        if (ContextCompat.checkSelfPermission(this, StringLookup.decode(3, "")) == PackageManager.PERMISSION_GRANTED) {
            Location location = this.findLastKnownLocation();
            if (location != null) {
                myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            }
        } else if (this.lastLocation != null) {
            myLatLng = new LatLng(this.lastLocation.getLatitude(), this.lastLocation.getLongitude());
        } else {
            // Default coordinates are stored as integer micro-degrees
            double defLat = Integer.parseInt(this.getString(R.string.app_findus_defaultLatitude_value)) / 1000000.0;
            double defLon = Integer.parseInt(this.getString(R.string.app_findus_defaultLongitude_value)) / 1000000.0;
            setWideZoom(true);
            myLatLng = new LatLng(defLat, defLon);
        }
        // Also covers calls made before setupMap has received the map.
        if (this.googleMap == null || myLatLng == null) {
            return;
        }
        if (useWideZoom) {
            this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 3.0f));
        } else {
            this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 10.0f));
        }
        this.addLocationMarker(myLatLng);
    }

    /**
     * Fills the popup from a place-detail result: the name, then the address plus phone with
     * calling enabled, or the address alone with calling disabled. It then shows the popup and
     * rebinds both buttons to this result.
     */
    private void bindPlaceDetail(PlaceDetailResult placeDetail) {
        if (this.atmNameText != null && placeDetail.getResult() != null && placeDetail.getResult().getName() != null) {
            this.atmNameText.setText(placeDetail.getResult().getName());
        }
        if (placeDetail.getResult() != null) {
            if (placeDetail.getResult().getPhoneNumber() != null) {
                TextView descriptionView = this.atmDescriptionText;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(placeDetail.getResult().getAddress());
                stringBuilder.append(" ");
                // Example: address "1 Main St" and phone "555-0100" display as "1 Main St
                // 555-0100".
                descriptionView.setText(stringBuilder.append(placeDetail.getResult().getPhoneNumber()).toString());
                OnDotAppUtils.setViewEnabled(true, this.callButton);
            } else {
                if (placeDetail.getResult().getAddress() != null) {
                    this.atmDescriptionText.setText(placeDetail.getResult().getAddress());
                }
                OnDotAppUtils.setViewEnabled(false, this.callButton);
            }
        }
        if (this.popupLayout != null) {
            this.popupLayout.setVisibility(View.VISIBLE);
        }
        this.updatePopupDescription();
        if (this.callButton != null) {
            // Listeners are replaced on each bind so the buttons always act on the place shown
            // last.
            this.callButton.setOnClickListener(v -> this.onCallClicked(placeDetail, v));
        }
        if (this.descriptionButton != null) {
            this.descriptionButton.setOnClickListener(v -> this.onDirectionsClicked(placeDetail, v));
        }
    }

    /**
     * Makes the popup visible and gives it one spoken description, the name and the description
     * joined by a separator, then sends focus-cleared and hover-enter events so screen readers
     * pick up the new text.
     */
    private void updatePopupDescription() {
        if (this.popupLayout == null) {
            return;
        }
        this.popupLayout.setVisibility(View.VISIBLE);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append((Object) this.atmNameText.getText());
        stringBuilder.append(StringLookup.decode(1539, ""));
        stringBuilder.append((Object) this.atmDescriptionText.getText());
        this.popupLayout.setContentDescription(stringBuilder.toString());
        this.popupLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
        this.popupLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }

    /**
     * Builds a directions URI from the place's formatted address and the last known latitude and
     * longitude, then launches it; without a last location it shows a message instead.
     */
    private void openDirections(PlaceDetailResult placeDetail) {
        if (this.lastLocation != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringLookup.decode(6, ""));
            builder.append(placeDetail.getResult().formattedAddress);
            builder.append(StringLookup.decode(40, ""));
            builder.append(this.lastLocation.getLatitude());
            builder.append("");
            String uriString = builder.append(this.lastLocation.getLongitude()).toString();
            Intent intent = new Intent(StringLookup.decode(5, ""), Uri.parse(uriString));
            this.startActivity(intent);
        } else {
            String string = this.resources.getString(R.string.directions_not_available);
            this.showMessage(string, false, false);
        }
    }

    /**
     * Builds the dial intent and starts it at once if the permission is held; otherwise it asks
     * with request code 1 and leaves the intent in pendingIntent for onRequestPermissionsResult.
     */
    private void dialPhone(String string) {
        Intent intent = new Intent(StringLookup.decode(55, ""), Uri.parse(StringLookup.decode(30, "") + string));
        this.pendingIntent = intent;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ContextCompat.checkSelfPermission(this, StringLookup.decode(6, "")) != PackageManager.PERMISSION_GRANTED) {
            String permStr = StringLookup.decode(-36, "");
            ActivityCompat.requestPermissions(this, new String[]{permStr}, 1);
        } else {
            this.startActivity(this.pendingIntent);
        }
    }

    /**
     * Registers, at most once, a receiver that shows or hides the location-disabled banner
     * whenever it fires; onStop unregisters it and nulls the field so the next onResume registers
     * it again.
     */
    private void registerGpsReceiver() {
        if (this.gpsReceiver != null) {
            return;
        }
        this.gpsReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (AppStateUtils.isLocationEnabled(FindUsActivity.this)) {
                        if (FindUsActivity.this.locationDisabledLayout != null) {
                            FindUsActivity.this.locationDisabledLayout.setVisibility(View.GONE);
                        }
                    } else if (FindUsActivity.this.locationDisabledLayout != null) {
                        FindUsActivity.this.locationDisabledLayout.setVisibility(View.VISIBLE);
                    }
                } catch (ArrayOutOfBoundsException e) {
                }
            }
        };
        BroadcastReceiver broadcastReceiver2 = this.gpsReceiver;
        IntentFilter intentFilter = new IntentFilter(StringLookup.decode(5, ""));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.getPackageName());
        // The broadcast-permission argument, the package name plus a suffix, limits delivery to
        // senders holding that permission.
        this.registerReceiver(broadcastReceiver2, intentFilter,
                stringBuilder.append(StringLookup.decode(-58, "")).toString(), null);
    }

    /**
     * Static entry point that binds a detail result to the popup of the given instance, so holders
     * of the activity reference can update it.
     */
    public static void showPlaceDetail(FindUsActivity instance, PlaceDetailResult placeDetailResult) {
        try {
            instance.bindPlaceDetail(placeDetailResult);
        } catch (ArrayOutOfBoundsException e) {
        }
    }

    /**
     * When the geocode status matches the expected value, reads longitude and latitude from the
     * first elements of two result arrays and moves the camera there at the zoom for
     * proximityRange; otherwise it falls back to moveToCurrentLocation.
     */
    @Override
    public void onGeocodeResponse(JSONObject main, String status) {
        boolean isOk = false;
        if (main != null) {
            try {
                String resultStatus = main.getString(StringDecoder.decode("", 5));
                if (resultStatus.equals(StringDecoder.decode("", 4))) {
                    isOk = true;
                }
            } catch (JSONException e2) {
                this.logger.logDebug(StringDecoder.decode("", -31), e2.getMessage());
            }
        }
        if (isOk) {
            try {
                JSONObject firstEntry = ((JSONArray) main.get(StringDecoder.decode("", 30))).getJSONObject(0);
                JSONObject firstInner = firstEntry.getJSONObject(StringDecoder.decode("", 84));
                JSONObject firstCoordinates = firstInner.getJSONObject(StringDecoder.decode("", 5));
                double longitude = firstCoordinates.getDouble(StringDecoder.decode("", 245));
                JSONObject secondEntry = ((JSONArray) main.get(StringDecoder.decode("", 205))).getJSONObject(0);
                JSONObject secondInner = secondEntry.getJSONObject(StringDecoder.decode("", 3));
                JSONObject secondCoordinates = secondInner.getJSONObject(StringDecoder.decode("", 42));
                double latitude = secondCoordinates.getDouble(StringDecoder.decode("", 203));
                LatLng latLng = new LatLng(latitude, longitude);
                // With the resource radius equal to the 8046 default, calculateZoomLevel returns
                // 13.
                this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, this.calculateZoomLevel((double) this.proximityRange)));
            } catch (Exception e3) {
            }
        } else {
            this.moveToCurrentLocation();
        }
    }

    @Override
    public void onSearchStarted() {
        this.searchPending = false;
        this.zipCodeSearchEdit.setEnabled(false);
        this.setProgressVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    /**
     * Records the reported location, re-arms camera-driven searching, unlocks the search field
     * and, when there are no places, recentres (unless the user dragged) and shows a no-results or
     * no-location alert.
     */
    @Override
    public void onSearchFailed(String errorCode, Location location) {
        if (location != null) {
            this.lastLocation = location;
        }
        this.searchPending = true;
        this.zipCodeSearchEdit.setEnabled(true);
        this.setProgressVisibility(View.GONE);
        String string = this.getString(R.string.app_findus_noSearchResultFound_text);
        // One error code selects the "no location found" text; any other or a null code shows "no
        // search result".
        String message = errorCode != null && errorCode.equalsIgnoreCase(StringLookup.decode(81, ""))
                ? this.getString(R.string.app_findus_noLocationFound_text) : string;
        if (this.places != null && this.places.isEmpty()) {
            if (!this.cameraMovedByUser) {
                this.moveToCurrentLocation();
            }
            this.showAlertDialog(null, this.getString(R.string.app_appName_value), message,
                    this.getString(R.string.app_global_ok_text), null, null);
        }
    }

    @Override
    public void onPlacesLoaded(PlacesList placesList, Location location) {
        if (location != null) {
            this.lastLocation = location;
        }
        List<Place> loaded = placesList.getPlaces();
        this.places = loaded;
        if (loaded != null && !loaded.isEmpty()) {
            this.addPlaceMarkers();
        }
    }

    /**
     * Takes the first element of the split snippet as the place id and starts the detail request;
     * it always returns true to consume the tap.
     */
    private boolean onMarkerSelected(Marker marker) {
        if (marker != null && marker.getSnippet() != null) {
            String snippet = marker.getSnippet();
            this.selectedMarkerId = snippet.split("")[0];
            this.fetchPlaceDetails();
        }
        return true;
    }

    /**
     * Shows or hides the progress bar if the current layout has one.
     */
    private void setProgressVisibility(int visibility) {
        int id = R.id.progressbar;
        View vw = this.findViewById(id);
        if (vw != null) {
            vw = this.findViewById(id);
            vw.setVisibility(visibility);
        }
    }

    /**
     * Finds the map fragment, requests the map asynchronously (setupMap runs when it is ready) and
     * moves the built-in my-location button down from the top.
     */
    private void setupMapFragment(boolean refreshData) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        SupportMapFragment supportMapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.map);
        this.mapView = supportMapFragment.getView();
        supportMapFragment.getMapAsync(map -> this.setupMap(map));
        try {
            // The button is found by view tag; if it is absent nothing is moved, and any failure
            // is only logged.
            View locationButton = supportMapFragment.getView().findViewWithTag(StringLookup.decode(689, ""));
            if (locationButton != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
                // Verb 10 is RelativeLayout.ALIGN_PARENT_TOP; subject 0 switches that rule off so
                // the top margin positions the button.
                layoutParams.addRule(10, 0);
                layoutParams.setMargins(0, (int) this.getResources().getDimension(R.dimen.dim_80dp), 0, 0);
            }
        } catch (Exception v5) {
            this.logger.logError(StringLookup.decode(75, ""), v5.getMessage(), v5);
        }
    }

    /**
     * Asks the base class to move focus to its default view after 2000 ms.
     */
    @Override
    public void onPostResume() {
        try {
            super.onPostResume();
            super.scheduleFocusDefault(2000L);
        } catch (ArrayOutOfBoundsException e2) {
        }
    }

    public static void setWideZoom(boolean enable) {
        useWideZoom = enable;
    }

    public static void setSuppressCameraSearch(boolean suppressCameraSearch) {
        FindUsActivity.suppressCameraSearch = suppressCameraSearch;
    }

    private void hidePopupOnTouch(View view, MotionEvent motionEvent) {
        try {
            this.popupLayout.setVisibility(View.GONE);
        } catch (ArrayOutOfBoundsException e2) {
        }
    }

    // Zoom level for a radius in metres, clamped to the map's 1..21 range
    private byte calculateZoomLevel(double dRadius) {
        double dScale = Math.log(3.98416E+7 / dRadius);
        dScale /= Math.log(2.0);
        byte intLog2 = (byte) (int) Math.round(dScale + 1.0);
        byte byteMax = 21;
        if (intLog2 <= 21) {
            byteMax = 1;
            if (intLog2 >= 1) {
                return intLog2;
            }
        }
        return byteMax;
    }

    /**
     * Sets up the first search: dismisses any progress dialog, wires the search field, picks the
     * search criteria from feature flags, prepares the map, then either starts a search around
     * proximityRange or shows the location-disabled banner and recentres.
     */
    private void searchBranches(boolean hasPermission) {
        try {
            try {
                Dialog dialog = this.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                this.logger.logDebug(StringLookup.decode(-84, ""), e.getMessage());
            }
        } finally {
            // Runs even if dismissing fails, so a stale dialog reference is never kept.
            this.progressDialog = null;
        }
        this.zipCodeSearchEdit.setOnEditorActionListener(this);
        PreferenceListStore pls = PreferenceListStore.getInstance(this.getApplicationContext());
        // The three flag combinations choose "my ATMs" or "all ATMs"; if none matches,
        // searchCriteria keeps its current value.
        if (pls.isFeatureSupported(StringLookup.decode(1881, ""))
                && !PreferenceListStore.getInstance(this.getApplicationContext()).isFeatureSupported(StringLookup.decode(43, ""))) {
            this.searchCriteria = this.getString(R.string.app_findus_myAtmSearchCriteria_value);
        } else if (!PreferenceListStore.getInstance(this.getApplicationContext()).isFeatureSupported(StringLookup.decode(1083, ""))
                && PreferenceListStore.getInstance(this.getApplicationContext()).isFeatureSupported(StringLookup.decode(187, ""))) {
            this.searchCriteria = this.getString(R.string.app_findus_allAtmSearchCriteria_value);
        } else if (PreferenceListStore.getInstance(this.getApplicationContext()).isFeatureSupported(StringLookup.decode(149, ""))
                && PreferenceListStore.getInstance(this.getApplicationContext()).isFeatureSupported(StringLookup.decode(315, ""))) {
            this.searchCriteria = this.getString(R.string.app_findus_allAtmSearchCriteria_value);
        }
        this.logger.logMessage(LOG_TAG, StringLookup.decode(-59, ""));
        StringBuilder sb = new StringBuilder().append(StringLookup.decode(41, ""));
        this.logger.logMessage(LOG_TAG, sb.append(this.searchCriteria).toString());
        this.setupMapFragment(hasPermission);
        if (AppStateUtils.isLocationEnabled(this)) {
            this.locationDisabledLayout.setVisibility(View.GONE);
            // The search uses an empty query; hasPermission tells the task whether it may use the
            // device location.
            OndotBranchLocationTaskRequest req = new OndotBranchLocationTaskRequest(this.searchCriteria, "", hasPermission, this.proximityRange);
            OnDotAsyncTask<OndotBranchLocationTaskRequest, PlacesList, Void> task = new OndotBranchLocationSearchTask(this, hasPermission);
            task.execute(new OndotBranchLocationTaskRequest[]{req});
        } else {
            this.locationDisabledLayout.setVisibility(View.VISIBLE);
            this.moveToCurrentLocation();
        }
    }

    // Half the width of the visible map in metres, capped at 800450
    public double getVisibleRadius() {
        double dist;
        if (this.googleMap != null) {
            VisibleRegion region = this.googleMap.getProjection().getVisibleRegion();
            float[] arrf = new float[3];
            // Measures along the top edge of the visible region, from its far-left to its
            // far-right corner.
            Location.distanceBetween(region.farLeft.latitude, region.farLeft.longitude,
                    region.farRight.latitude, region.farRight.longitude, arrf);
            dist = arrf[0];
        } else {
            dist = 0.0;
        }
        double radius = dist / 2.0;
        return radius > 800450.0 ? 800450.0 : radius;
    }

    /**
     * Watches drags before the views handle them; it never consumes the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE && this.mapView != null) {
            // Remember whether the drag happened inside the map so camera-idle can trigger a new search
            Rect touchableMapBounds = new Rect();
            this.mapView.getDrawingRect(touchableMapBounds);
            int[] mapWindowPosition = new int[2];
            this.mapView.getLocationInWindow(mapWindowPosition);
            int mapTopOffset = mapWindowPosition[1];
            int x = (int) ev.getX();
            // The touch y is offset by the map's top in the window so it can be tested against the
            // map's own drawing rectangle.
            int y = (int) ev.getY() - mapTopOffset;
            this.cameraMovedByUser = touchableMapBounds.contains(x, y);
            // Set on any drag, inside the map or not, so later results no longer refit the camera.
            this.userTouchedMap = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shows the loading state and sends an asynchronous HTTP request carrying the configured
     * Google API key and selectedMarkerId; PlaceDetailCallback receives the response off the UI
     * thread.
     */
    public void fetchPlaceDetails() {
        this.setProgressVisibility(1, 1, 0, null);
        this.showLoadingInBackground(this);
        OkHttpClient client = ApiClientHolder.getClient();
        HttpUrl.Builder urlBuilder = HttpUrl.parse(StringDecoder.decode("", 4)).newBuilder();
        urlBuilder.addQueryParameter(StringDecoder.decode("", 3), SdkSession.getInstance().getConfiguration().getGoogleAPIKey());
        urlBuilder.addQueryParameter(StringDecoder.decode("", -98), this.selectedMarkerId);
        urlBuilder.addQueryParameter(StringDecoder.decode("", 6), StringDecoder.decode("", 3));
        HttpUrl url = urlBuilder.build();
        Request req = new Request.Builder().url(url.toString()).build();
        client.newCall(req).enqueue(new PlaceDetailCallback(this));
    }

    /**
     * Back first closes the drawer, then hides an open popup, and only then leaves the screen.
     */
    @Override
    public void onBackPressed() {
        try {
            // 8388611 equals Gravity.START, the drawer's start edge.
            int n = 8388611;
            if (this.drawerLayout.isDrawerOpen(n)) {
                this.closeDrawer();
            } else if (this.popupLayout.getVisibility() == View.VISIBLE) {
                this.popupLayout.setVisibility(View.GONE);
            } else {
                super.onBackPressed();
            }
        } catch (ArrayOutOfBoundsException e2) {
        }
    }

    /**
     * When a search has failed and the user has dragged the map, searches again centred on the
     * camera target with the visible radius. suppressCameraSearch can veto a single such search.
     * The banner is hidden whenever location is on.
     */
    @Override
    public void onCameraIdle() {
        CameraPosition camPos = this.googleMap.getCameraPosition();
        this.logger.logMessage(LOG_TAG, StringDecoder.decode("", 15));
        if (this.searchPending && this.cameraMovedByUser) {
            // Consumed before the veto check, so each drag yields at most one search or one
            // suppression.
            this.cameraMovedByUser = false;
            if (suppressCameraSearch) {
                setSuppressCameraSearch(false);
            } else {
                if (this.places != null) {
                    this.places.clear();
                }
                this.clearMarkers();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(StringDecoder.decode("", 165));
                stringBuilder.append(this.searchCriteria);
                stringBuilder.append(StringDecoder.decode("", 6));
                stringBuilder.append(camPos.target.toString());
                this.logger.logMessage(LOG_TAG, stringBuilder.toString());
                OndotBranchLocationTaskRequest request = new OndotBranchLocationTaskRequest(this.searchCriteria, camPos.target, false,
                        (int) this.getVisibleRadius());
                // Unlike the first search, this request passes false for using the device location
                // and centres on the camera target.
                OnDotAsyncTask<OndotBranchLocationTaskRequest, PlacesList, Void> locationSearchTask2 = new OndotBranchLocationSearchTask(this, true);
                locationSearchTask2.execute(new OndotBranchLocationTaskRequest[]{request});
            }
        }
        if (AppStateUtils.isLocationEnabled(this)) {
            View disLayout = this.locationDisabledLayout;
            if (disLayout != null) {
                disLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Releases the screen's view tree and unregisters the dialog receiver held by the base class,
     * nulling it so it is not unregistered twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OnDotAppUtils.releaseView(this.findViewById(R.id.branch_location_parent_layout));
        BroadcastReceiver receiver = this.dialogUtilsReceiver;
        if (receiver != null) {
            this.unregisterReceiver(receiver);
            this.dialogUtilsReceiver = null;
        }
    }

    /**
     * Runs a fresh search when the keyboard's search action fires, using the typed text or, if the
     * field is empty and permission is held, the device location.
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        String query = this.zipCodeSearchEdit.getText().toString();
        boolean useCurrentLocation = !(query != null && query.length() > 0);
        if (ContextCompat.checkSelfPermission(this, StringDecoder.decode("", 5)) != PackageManager.PERMISSION_GRANTED) {
            useCurrentLocation = false;
        }
        // 3 is EditorInfo.IME_ACTION_SEARCH; other actions only compute the flags and do nothing.
        if (actionId == 3) {
            if (this.places != null) {
                this.places.clear();
            }
            this.cameraMovedByUser = false;
            // Resetting both touch flags lets addPlaceMarkers fit the camera to the new results.
            this.userTouchedMap = false;
            this.clearMarkers();
            OndotBranchLocationTaskRequest request = new OndotBranchLocationTaskRequest(this.searchCriteria, query, useCurrentLocation,
                    this.proximityRange);
            OnDotAsyncTask<OndotBranchLocationTaskRequest, PlacesList, Void> task = new OndotBranchLocationSearchTask(this, useCurrentLocation);
            task.execute(new OndotBranchLocationTaskRequest[]{request});
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode("", 3339));
            builder.append(this.searchCriteria);
            this.logger.logMessage(LOG_TAG, builder.append(StringDecoder.decode("", 3)).append(query).toString());
        }
        // Returning false lets the default editor handling run as well.
        return false;
    }

    /**
     * A map tap closes the keyboard and hides the place popup.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        this.hideKeyboard(this.zipCodeSearchEdit);
        this.popupLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.startActivity(this.pendingIntent);
            } else {
                Toast.makeText(this, StringLookup.decode(3, ""), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            try {
                this.searchBranches(true);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Registers the location-state receiver, sets the help topic for this screen, syncs the
     * location-disabled banner with the current setting, then schedules default focus through
     * onPostResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.registerGpsReceiver();
        Help help = Help.getSharedInstance();
        help.setOpId(this.getString(R.string.helpid_find_us));
        if (AppStateUtils.isLocationEnabled(this)) {
            if (this.locationDisabledLayout != null) {
                this.locationDisabledLayout.setVisibility(View.GONE);
            }
        } else {
            if (this.locationDisabledLayout != null) {
                this.locationDisabledLayout.setVisibility(View.VISIBLE);
            }
            this.logger.logMessage(LOG_TAG, StringLookup.decode(145, ""));
        }
        this.onPostResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        new IntentFilter().addAction(StringLookup.decode(885, ""));
    }

    /**
     * Unregisters the receiver registered in onResume and nulls the field so registerGpsReceiver
     * creates a new one next time.
     */
    @Override
    public void onStop() {
        super.onStop();
        BroadcastReceiver receiver = this.gpsReceiver;
        if (receiver != null) {
            this.unregisterReceiver(receiver);
            this.gpsReceiver = null;
        }
    }

    /**
     * Shows the clear button only while the search field holds text.
     */
    private class AddressTextWatcher implements TextWatcher {
        private AddressTextWatcher() {
        }

        @Override
        public void afterTextChanged(Editable s2) {
        }

        @Override
        public void beforeTextChanged(CharSequence s2, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s2, int start, int before, int count) {
            OnDotAppUtils.setVisibilityOf(s2.length() > 0, FindUsActivity.this.clearTextButton);
        }
    }

    /**
     * Unchecked exception type with no members of its own; the catch clauses in this class catch
     * only this type.
     */
    static class ArrayOutOfBoundsException extends RuntimeException {
    }

}
