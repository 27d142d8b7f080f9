/*
 * Adds or edits a geographic region for a subscriber alert. setupContent decides between add and
 * edit by whether the intent carries a region, then reads the other extras with keys that depend
 * on that. saveRegion geocodes the typed place into coordinates, builds a location map and hands
 * it to sendLocation, which wraps it in request params and fires the action through the screen's
 * AccountController. onData closes the screen with RESULT_REGION_SAVED, returning the region id
 * and the subscriber id.
 */
package com.beltera.mcs.views;

import android.Manifest;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.AccountController;
import com.beltera.mcs.model.OndotSubscriberRegion;
import com.beltera.mcs.utils.OnDotApiUtils;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AddRegionActivity extends BaseActivity {

    public static final int RESULT_REGION_SAVED = 111;

    private int alertType;
    private String subscriberId;
    private String countryCode;
    private OndotSubscriberRegion region;
    private EditText placeView;
    private EditText radiusView;

    @Override
    public void setupContent() {
        Intent intent = getIntent();
        region = (OndotSubscriberRegion) intent.getSerializableExtra(StringLookup.decode(-14, ""));
        // Add and edit intents carry the same values under different keys, so the region null
        // check chooses the key. A missing alert type defaults to 0.
        alertType = intent.getIntExtra(region == null ? StringLookup.decode(6, "") : StringLookup.decode(142, ""), 0);
        subscriberId = intent.getStringExtra(region == null ? StringLookup.decode(101, "") : StringLookup.decode(-115, ""));
        countryCode = intent.getStringExtra(region == null ? StringLookup.decode(729, "") : StringLookup.decode(94, ""));

        View content = getLayoutInflater().inflate(R.layout.activity_add_region, null);
        replaceContent(content);
        configureTitleBar(true, false, true, region == null ? getString(R.string.add_region_title) : region.getName());
        placeView = content.findViewById(R.id.region_place);
        radiusView = content.findViewById(R.id.region_radius);
        if (region != null) {
            placeView.setText(region.getName());
            radiusView.setText(region.getRadiusOfCircle());
        }
        content.findViewById(R.id.region_save).setOnClickListener(v -> saveRegion());
    }

    private void saveRegion() {
        String place = placeView.getText().toString().trim();
        String radius = radiusView.getText().toString().trim();
        double[] center = findCenter(place);
        // If no coordinates were found or the radius is blank, an error is shown and nothing is
        // sent. The radius text is not checked as a number here and is sent as a string.
        if (center == null || TextUtils.isEmpty(radius)) {
            showMessage(getString(R.string.region_place_not_found), false, true);
            return;
        }
        Map<String, Object> location = new HashMap<>();
        // A region id is sent only when editing a region whose id isn't -1. Otherwise the map
        // looks the same as for a new region.
        if (region != null && region.getRegionId() != -1) {
            location.put(StringLookup.decode(5, ""), region.getRegionId());
        }
        location.put(StringLookup.decode(-21, ""), place);
        location.put(StringLookup.decode(49, ""), countryCode);
        // Latitude and longitude are sent as strings, in center[0], center[1] order.
        location.put(StringLookup.decode(37, ""), String.valueOf(center[0]));
        location.put(StringLookup.decode(945, ""), String.valueOf(center[1]));
        location.put(StringLookup.decode(1519, ""), radius);
        sendLocation(this, subscriberId, alertType, location);
    }

    /**
     * The single location is wrapped in a one-element list inside a flags map. subscriberId must
     * be a decimal integer, or new BigInteger throws NumberFormatException before any request
     * starts.
     */
    static void sendLocation(BaseActivity screen, String subscriberId, int alertType, Map<String, Object> location) {
        List<Map<String, Object>> locations = new ArrayList<>();
        locations.add(location);

        Map<String, Object> flags = new HashMap<>();
        flags.put(StringDecoder.decode("", -28), locations);
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode("", -55), new BigInteger(subscriberId));
        // The one alert type is passed as a one-element array to sumPowersOfTwo.
        params.put(StringDecoder.decode("", 46), OnDotApiUtils.sumPowersOfTwo(new int[]{alertType}));
        // The flags map goes under one key when alertType is 5 and under another for every other
        // type.
        params.put(alertType == 5 ? StringDecoder.decode("", 2135) : StringDecoder.decode("", 615), flags);
        // The controller is created on first use and then kept on the screen, so repeated saves
        // reuse it.
        if (screen.controller == null) {
            screen.controller = new AccountController(screen, screen);
        }
        // The loading indicator is shown before the action starts, and onData dismisses it when
        // the response arrives.
        screen.showLoadingInBackground(screen);
        screen.controller.handleAction(StringDecoder.decode("", 92), params);
    }

    /**
     * Uses the geocoder's first match for a non-empty place. Geocoder errors are logged and
     * treated as no match, and a non-empty place with no match returns null. Only an empty place
     * with fine-location permission falls back to a last known location, taking the first enabled
     * provider that has a fix. Example: "Paris" with a working geocoder returns that match's
     * latitude and longitude. An empty place without the permission returns null.
     */
    private double[] findCenter(String place) {
        if (!TextUtils.isEmpty(place) && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(this, Locale.getDefault()).getFromLocationName(place, 1);
                if (found != null && !found.isEmpty()) {
                    return new double[]{found.get(0).getLatitude(), found.get(0).getLongitude()};
                }
            } catch (IOException | RuntimeException e) {
                logger.logDebug(getClass().getSimpleName(), e.getMessage());
            }
        }
        if (!TextUtils.isEmpty(place) || !hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return null;
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers, and the loop returns on the first
        // non-null fix.
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                return new double[]{last.getLatitude(), last.getLongitude()};
            }
        }
        return null;
    }

    @Override
    public void onData(Map<String, Object> data) {
        dismissLoading();
        Intent result = new Intent();
        // A new region reports -1 here, and an edited one reports its own id.
        result.putExtra(StringDecoder.decode("", 455), region != null ? region.getRegionId() : -1);
        // subscriberId is parsed as an int here, so a value that fit the BigInteger above but
        // exceeds the int range throws NumberFormatException at this point.
        result.putExtra(StringDecoder.decode("", 3), Integer.parseInt(subscriberId));
        setResult(RESULT_REGION_SAVED, result);
        finish();
    }
}
