/*
 * Handles the OkHttp response of a place-detail request for FindUsActivity. Both outcomes dismiss
 * the activity's dialog; a successful body is parsed with Gson into a PlaceDetailResult and handed
 * back on the UI thread, where progress visibility is reset and FindUsActivity.showPlaceDetail
 * displays it. OkHttp calls onFailure and onResponse on its own background thread.
 */
package com.beltera.mcs.views;

import android.view.View;

import com.google.gson.Gson;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.location.PlaceDetailResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

class PlaceDetailCallback implements Callback {
   /**
    * Held for the callback's whole life; every UI effect goes through this activity.
    */
   final FindUsActivity activity;

   /**
    * Touches views, so it is only reached through runOnUiThread from the network callback.
    */
   private void handlePlaceDetail(PlaceDetailResult result) {
      BaseActivity baseActivity = this.activity;
      baseActivity.setProgressVisibility(View.VISIBLE, View.GONE, 0, null);
      FindUsActivity.showPlaceDetail(this.activity, result);
   }

   public PlaceDetailCallback(FindUsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFailure(Call call, IOException exception) {
      try {
         this.activity.dismissDialog();
      } catch (FindUsActivity.ArrayOutOfBoundsException ignored) {
         // ignored
      }

   }

   @Override
   public void onResponse(Call call, Response response) throws IOException {
      try {
         // Dismissed before the status check so the dialog also closes on error responses.
         this.activity.dismissDialog();
         if (!response.isSuccessful()) {
            // Not caught below, since the catch only takes
            // FindUsActivity$ArrayOutOfBoundsException, so a failed status ends the callback
            // without showing a place.
            throw new IOException(new StringBuilder()
                  .append(StringDecoder.decode("Vj`~wmj~nh-m`tt2", 3))
                  .append(response).toString());
         }
         ResponseBody body = response.body();
         // Reads the whole body into memory, and OkHttp allows this only once per response.
         String json = body.string();
         Gson gson = new Gson();
         // Gson returns null for an empty body, and that null is passed on to handlePlaceDetail
         // unchanged.
         final PlaceDetailResult result = gson.fromJson(json, PlaceDetailResult.class);
         // deliver the parsed result on the UI thread
         this.activity.runOnUiThread(() -> handlePlaceDetail(result));
      } catch (FindUsActivity.ArrayOutOfBoundsException ignored) {
         // ignored
      }
   }
}
