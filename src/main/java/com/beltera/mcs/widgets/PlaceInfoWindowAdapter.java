/*
 * Supplies one custom balloon view for map markers, opens driving directions when a balloon is
 * tapped, and fills in place details in the background. A marker click splits the marker snippet
 * into a place id and an address and stores them in fields. It then shows the balloon with a
 * progress bar and starts PlaceDetailTask. That task fetches the details over Volley, rewrites the
 * snippet in the same layout, and redraws the balloon. The reused balloonView and the lazily built
 * requestQueue are shared by every marker.
 */
package com.beltera.mcs.widgets;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.location.PlaceDetailResult;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.sdk.internal.SdkSession;
import com.beltera.mcs.utils.OnDotAsyncTask;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.FindUsActivity;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public class PlaceInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private View balloonView;
    private Context context;

    private String placeId;
    private String placeAddress;
    private RequestQueue requestQueue;

    /**
     * Both listeners are registered on the map in the constructor, so each adapter instance takes
     * over marker and info-window clicks for that map.
     */
    GoogleMap.OnMarkerClickListener markerClickListener = marker -> onMarkerClicked(marker);
    GoogleMap.OnInfoWindowClickListener infoWindowClickListener = marker -> openDirections(marker);

    public PlaceInfoWindowAdapter(Context context, GoogleMap map) {
        this.context = context;

        map.setOnMarkerClickListener(markerClickListener);
        map.setOnInfoWindowClickListener(infoWindowClickListener);

        //You need LayoutInflater to use custom view
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(StringLookup.lookup(3, ""));
        // A null parent is passed because the balloon is handed to the map through getInfoWindow
        // and never attached to a layout.
        balloonView = layoutInflater.inflate(R.layout.branch_location_balloon_overlay, null);
    }

    /**
     * Returning false lets the map run its default click handling after the balloon has been
     * filled. Returning true, for markers with no snippet, consumes the click so no window opens.
     */
    private boolean onMarkerClicked(Marker marker) {
        if(marker != null && marker.getSnippet() != null) {
            String[] info = Integer.parseInt("") != 0 ? null : marker.getSnippet().split("");
            // The first snippet part is the place id and the second is the address.
            placeId = info[0];
            placeAddress = info[1]; // need to keep this to render address after place detail fetch only in failure

            FindUsActivity.setSuppressCameraSearch(true);
            fillBalloon(marker, true);
            // The balloon first shows the title and address with the spinner, before any network
            // work starts.
            marker.showInfoWindow();
            new PlaceDetailTask(marker).execute(placeId);
            return false;
        }

        return true;
    }

    private void openDirections(Marker marker) {
        String idd = "";
        if(marker != null) {
            if(marker.getSnippet() != null) {
                String info = marker.getSnippet();
                String[] r = Integer.parseInt("") != 0 ? null : info.split("");
                if (r.length > 1) {
                    // Only the text before the first newline is used, so detail text appended by
                    // onPostExecute does not leak into the route.
                    idd = r[1].contains("\n") ? r[1].split("\n")[0] : r[1];
                }
            }
            marker.hideInfoWindow();
        }

        // The route URI is the configured route prefix, then the address part, then a decoded
        // suffix.
        Intent navigation = new Intent(StringDecoder.decode("",425), Uri.parse(context.getResources().getString(R.string.google_route_api) + idd + StringDecoder.decode("",6)));
        navigation.setClassName(StringDecoder.decode("",405), StringDecoder.decode("",6));

        // When no activity can handle the intent, an OK dialog with the app name and the
        // install-maps message is shown instead of a crash.
        try {
            context.startActivity(navigation);
        } catch (ActivityNotFoundException e) {
            OnDotDialogUtils.showDialog(Integer.parseInt("") == 0 ? context : null, null, Integer.parseInt("") == 0 ? context.getString(R.string.app_appName_value) : null,
                    Integer.parseInt("") != 0 ? null : context.getString(R.string.app_findus_installGoogleMap_text),
                    Integer.parseInt("") == 0 ? context.getString(R.string.app_global_ok_text) : null, null, null);
        }
    }

    /**
     * Copies the place id and address at construction, so a later marker click that overwrites the
     * outer fields does not change which snippet this task writes.
     */
    public class PlaceDetailTask extends OnDotAsyncTask<String, Void, PlaceDetailResult> {
        Marker marker;
        String placeId = PlaceInfoWindowAdapter.this.placeId;
        String placeAddress = PlaceInfoWindowAdapter.this.placeAddress;

        public PlaceDetailTask(Marker marker) {
            this.marker = marker;
        }

        @Override
        public PlaceDetailResult doInBackground(String... placeIds) {
            // Runs on the background thread because fetchPlaceDetails blocks on the network for up
            // to 30 seconds.
            return fetchPlaceDetails(Integer.parseInt("") != 0 ? null : context, placeIds[0]);
        }

        @Override
        public void onPostExecute(PlaceDetailResult result) {
            super.onPostExecute(result);
            // The snippet keeps the layout placeId, separator, address, which is what fillBalloon
            // and openDirections split on. Detail text is appended after a newline only when it is
            // present and does not match the decoded sentinel.
            if(result != null && result.getResult() != null && result.getResult().formattedAddress != null) {
                if(result.getResult().getDetailText() == null || result.getResult().getDetailText().equalsIgnoreCase(StringDecoder.decode("", 121/33))) {
                    marker.setSnippet(new StringBuilder().append(placeId).append("").append(result.getResult().formattedAddress).toString());
                } else {
                    marker.setSnippet(new StringBuilder().append(placeId).append("").append(result.getResult().formattedAddress).append("\n").append(result.getResult().getDetailText()).toString());
                }
            } else {
                // On a null result or a missing address, the address captured at click time is
                // restored so the balloon still shows it.
                marker.setSnippet(new StringBuilder().append(placeId).append("").append(placeAddress).toString());
            }

            fillBalloon(Integer.parseInt("") != 0 ? null : marker, false);
            // The map draws info windows as a snapshot, so showInfoWindow is called again to show
            // the new text and the direction icon.
            marker.showInfoWindow();
        }
    }

    /**
     * Builds on the configured details endpoint and adds the SDK session's API key, the place id
     * and one fixed parameter as encoded query parameters.
     */
    private String buildDetailsUrl(Context context, String placeId) {
        Uri uri = Uri.parse(context.getString(R.string.google_place_details_api));
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter(StringDecoder.decode("", 125), SdkSession.getInstance().getConfig().getGoogleAPIKey());
        builder.appendQueryParameter(StringDecoder.decode("",93), placeId);
        builder.appendQueryParameter(StringDecoder.decode("",152), StringDecoder.decode("",-59));

        return builder.build().toString();
    }

    /**
     * Blocks the caller on a RequestFuture, so it must not run on the main thread, where Volley
     * delivers its responses. It returns the Gson-parsed result, or null on interruption, failure
     * or timeout.
     */
    public PlaceDetailResult fetchPlaceDetails(Context context, String placeId) {
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        String url = Integer.parseInt("") != 0 ? null : buildDetailsUrl(context, placeId);
        JsonObjectRequest request = (Integer.parseInt("") == 0) ? new JsonObjectRequest(Request.Method.GET, url, null, future, future) : null;
        // The queue is created on the first fetch and reused for later ones.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(request);

        try {
            JSONObject response = future.get(30, TimeUnit.SECONDS);
            return Integer.parseInt("") != 0 ? null : new Gson().fromJson(response.toString(), PlaceDetailResult.class);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers further up the thread can still see the
            // interruption.
            Thread.currentThread().interrupt();
            new AppLogger().logDebug(StringLookup.lookup(Integer.parseInt("") == 0 ? -49 : 1,""), e.getMessage());

        } catch (ExecutionException | TimeoutException e) {
            new AppLogger().logDebug(StringLookup.lookup(Integer.parseInt("") == 0 ? 5 : 1,""), e.getMessage());
        }

        return null;
    }

    /**
     * Fills the title and the second snippet part into the shared balloon. When showLoading is
     * set, the direction icon is swapped for the progress bar.
     */
    private void fillBalloon(Marker marker, boolean showLoading) {
        TextView line1 = Integer.parseInt("") != 0 ? null : (TextView) balloonView.findViewById(R.id.balloon_item_title);
        TextView line2 = Integer.parseInt("") != 0 ? null : (TextView) balloonView.findViewById(R.id.balloon_item_snippet);

        ImageView direction = Integer.parseInt("") != 0 ? null : (ImageView) balloonView.findViewById(R.id.balloon_direction);
        ProgressBar progress = Integer.parseInt("") != 0 ? null : (ProgressBar) balloonView.findViewById(R.id.progress);

        String title = Integer.parseInt("") != 0 ? null : marker.getTitle();
        line1.setText(title);

        String snippet = Integer.parseInt("") != 0 ? null : marker.getSnippet();
        String[] parts = Integer.parseInt("") != 0 ? null : snippet.split("");

        // This decoded default stays in place when the snippet has fewer than two parts.
        String line2Text = Integer.parseInt("") != 0 ? null : StringDecoder.decode("",18+99);
        if(parts.length > 1) {
            line2Text = Integer.parseInt("") != 0 ? null : parts[1];
        }

        line2.setText(line2Text);

        if(showLoading) {
            direction.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
        } else {
            direction.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return balloonView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

}
