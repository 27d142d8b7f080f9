/*
 * Turns a LocationFinder result into a message for the page of the owning
 * DynamicLinkJavaScriptInterface. On success it builds a string of latitude, a decoded separator
 * and longitude, runs it through encodeParam, wraps it with buildLocationPayload and sends it with
 * sendToPage. On failure it decodes a message, applies formatKey, and sends it through the same
 * payload builder and sendToPage path.
 */
package com.beltera.mcs.views.dynamiclink;

import android.location.Location;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.push.actions.LocationFinder;

class JsLocationListener implements LocationFinder.LocationSearchListener {
    /**
     * Owning interface; it receives payloads through sendToPage and is passed as the first
     * argument to its own static helpers.
     */
    final DynamicLinkJavaScriptInterface outer;

    public JsLocationListener(DynamicLinkJavaScriptInterface dynamicLinkJavaScriptInterface) {
        this.outer = dynamicLinkJavaScriptInterface;
    }

    @Override // com.beltera.mcs.push.actions.LocationFinder.LocationSearchListener
    public void onLocationFound(Location location) {
        StringBuilder builder = new StringBuilder();
        String numberText = "";
        int parsedFlag = Integer.parseInt("");
        String fallbackText = "";
        int stage;
        String stageText;
        if (parsedFlag != 0) {
            stage = 14;
            stageText = "";
        } else {
            // Latitude is appended first; the separator and longitude follow below, in that order.
            builder.append(location.getLatitude());
            stageText = "";
            stage = 9;
        }
        int finalStage = 0;
        DynamicLinkJavaScriptInterface encoder = null;
        String separator;
        int keyBase;
        int counter;
        int keyAdjust;
        if (stage != 0) {
            separator = "";
            keyBase = 45;
            counter = 0;
            keyAdjust = -22;
            stageText = "";
        } else {
            keyBase = 0;
            keyAdjust = 0;
            counter = stage + 9;
            separator = null;
        }
        if (Integer.parseInt(stageText) != 0) {
            counter += 9;
        } else {
            // On this path keyBase 45 and keyAdjust -22 give decode key 45 - (-22) = 67 for the
            // separator.
            separator = StringDecoder.decode(separator, keyBase - keyAdjust);
            counter += 3;
            stageText = "";
        }
        double longitude;
        // counter is 0 + 3 = 3 here, so the separator and the longitude are appended.
        if (counter != 0) {
            builder.append(separator);
            longitude = location.getLongitude();
            stageText = "";
        } else {
            finalStage = counter + 4;
            longitude = 1.0;
        }
        String coordinates;
        if (Integer.parseInt(stageText) != 0) {
            finalStage += 13;
            coordinates = null;
            fallbackText = stageText;
        } else {
            // Yields latitude, separator and longitude in Java's default double text; for example,
            // 40.5 and -73.25 give "40.5", the separator, then "-73.25".
            coordinates = builder.append(longitude).toString();
            finalStage += 12;
        }
        DynamicLinkJavaScriptInterface pageTarget;
        JsLocationListener self;
        if (finalStage != 0) {
            pageTarget = this.outer;
            self = this;
        } else {
            numberText = fallbackText;
            pageTarget = null;
            self = null;
        }
        DynamicLinkJavaScriptInterface payloadSource;
        if (Integer.parseInt(numberText) != 0) {
            payloadSource = null;
        } else {
            payloadSource = self.outer;
            encoder = this.outer;
        }
        // pageTarget, payloadSource and encoder are all the owning interface on this path; the
        // page receives the encoded coordinates wrapped as a location payload.
        pageTarget.sendToPage(DynamicLinkJavaScriptInterface.buildLocationPayload(payloadSource, DynamicLinkJavaScriptInterface.encodeParam(encoder, coordinates)));
    }

    @Override // com.beltera.mcs.push.actions.LocationFinder.LocationSearchListener
    public void onLocationFailed() {
        DynamicLinkJavaScriptInterface source = this.outer;
        String numberText = "";
        int parsedFlag = Integer.parseInt("");
        int counter = 0;
        DynamicLinkJavaScriptInterface payloadSource = null;
        int stage;
        String stageText;
        int keyBase;
        int keyAdjust;
        String message;
        if (parsedFlag != 0) {
            stage = 13;
            stageText = "";
            keyBase = 0;
            keyAdjust = 0;
            message = null;
        } else {
            stageText = "";
            message = "";
            stage = 10;
            keyAdjust = -33;
            keyBase = 87;
        }
        if (stage != 0) {
            // keyBase 87 plus keyAdjust -33 gives decode key 54 for the failure message.
            message = StringDecoder.decode(message, keyBase + keyAdjust);
        } else {
            counter = stage + 12;
            numberText = stageText;
        }
        String formatted;
        JsLocationListener self;
        if (Integer.parseInt(numberText) != 0) {
            counter += 8;
            formatted = null;
            self = null;
        } else {
            // Unlike the success path, the text goes through formatKey rather than encodeParam.
            formatted = DynamicLinkJavaScriptInterface.formatKey(source, message);
            counter += 5;
            self = this;
        }
        DynamicLinkJavaScriptInterface pageTarget;
        if (counter != 0) {
            pageTarget = self.outer;
            payloadSource = this.outer;
        } else {
            pageTarget = null;
        }
        // pageTarget and payloadSource are both the owning interface on this path.
        pageTarget.sendToPage(DynamicLinkJavaScriptInterface.buildLocationPayload(payloadSource, formatted));
    }
}
