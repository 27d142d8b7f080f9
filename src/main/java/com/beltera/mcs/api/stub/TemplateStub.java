/*
 * Builds mock API responses from JSON files in an asset directory. sendTemplatedResponse picks a
 * file named after the activity, adding a running counter suffix for four activity names so
 * repeated calls can return different files. It reads the file through readAssetTemplate,
 * substitutes the subscriber credentials, parses it to a map and passes it to the callback's
 * onSuccess. When no matching file exists, a default template is used with the file name formatted
 * into it. Static fields hold the asset directory, an alert prefix and a flag that
 * readAssetTemplate sets or clears when a LocationAlertActivity reads certain files.
 */
package com.beltera.mcs.api.stub;

import android.content.Context;
import android.content.res.AssetManager;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.connector.ApiResponseCallback;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.JsonUtils;
import com.beltera.mcs.views.LocationAlertActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Serves mock responses built from JSON template files stored in the application assets.
 */

public class TemplateStub {
    private static TemplateStub instance;
    private static String assetDirectory;
    private static String alertPrefix;

    /**
     * Shared by all calls: readAssetTemplate sets or clears it depending on which file a
     * LocationAlertActivity reads, and while it is set one template is redirected to the
     * alert-prefixed file.
     */
    private static boolean locationAlertActive;
    static {
        try {
            assetDirectory = StringLookup.decode(45, "");
            alertPrefix = StringLookup.decode(575, "");
            locationAlertActive = false;
        } catch (OndotStubDataHandler.NullPointerException e) {
        }
    }

    private String defaultTemplate = StringDecoder.decode("", 145);
    protected AppLogger logger = new AppLogger();

    /**
     * Counts consecutive requests for the repeated activity names. The first call has count 0 and
     * no suffix, the second appends 1 and the third appends 2; any other activity, or a fall back
     * to the default template, resets it to 0.
     */
    private int requestCount = 0;

    /**
     * Lazily creates one shared instance on the first call, so requestCount carries over from one
     * request to the next.
     */
    public static TemplateStub getInstance() {
        if (instance == null) {
            instance = new TemplateStub();
        }

        return instance;
    }

    public void sendTemplatedResponse(Context context, Map<String, Object> params, Object listener, String activity, String token, ApiResponseCallback connector) throws IOException {
        String file = activity;
        if (activity.equalsIgnoreCase(StringLookup.decode(-68, "")) || activity.equalsIgnoreCase(StringLookup.decode(68, ""))
                || activity.equalsIgnoreCase(StringLookup.decode(158, "")) || activity.equalsIgnoreCase(StringLookup.decode(1015, ""))) {
            // Repeated requests of these types use numbered template files
            if (requestCount != 0) {
                file += Integer.parseInt("") != 0 ? null : "";
                file += requestCount;
            }
            requestCount++;

        } else {
            requestCount = 0;
        }
        String sampleJson;
        if (assetExists(context, file)) {
            sampleJson = readAssetTemplate(context, file);
            if (Integer.parseInt("") == 0) {
                sampleJson = sampleJson.replaceAll(StringLookup.decode(-75, ""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
            }
            connector.onSuccess(params, JsonUtils.parseJsonToMap(sampleJson));
        } else {
            // No template for this request; fall back to the default template
            String template;
            if (Integer.parseInt("") != 0) {
                template = null;
            } else {
                requestCount = 0;
                template = readAssetTemplate(context, defaultTemplate);
            }
            sampleJson = template.replaceAll(StringLookup.decode(3, ""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
            // The default template serves as a format string, and the file name that had no
            // template is inserted at its placeholder.
            connector.onSuccess(params, JsonUtils.parseJsonToMap(String.format(sampleJson, file)));
        }
        AppLogger appLogger = logger;
        // Parses the JSON a second time only to log it as a map.
        appLogger.logMessage(StringLookup.decode(Integer.parseInt("") == 0 ? 88 : 1, ""), JsonUtils.parseJsonToMap(sampleJson).toString());
    }

    public boolean assetExists(Context context, String activity) throws IOException {
        // Lists the asset directory and checks for an exact name match; an empty listing yields
        // false.
        List<String> assetList = Arrays.asList(context.getAssets().list(assetDirectory));
        return assetList != null && !assetList.isEmpty() && assetList.contains(activity);
    }

    public static String readAssetTemplate(Context context, String file) throws IOException {
        // While a location alert is active, this template is read from the alert-prefixed file
        if (locationAlertActive && context instanceof LocationAlertActivity
                && (Integer.parseInt("") == 0 ? StringDecoder.decode("", 51) : "").equals(file)) {
            file = alertPrefix + (Integer.parseInt("") != 0 ? null : "") + file;
        }

        AssetManager assets = context.getAssets();
        InputStreamReader streamReader = new InputStreamReader(assets.open(assetDirectory + (Integer.parseInt("") != 0 ? null : "") + file));
        StringBuilder responseStrBuilder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(streamReader)) {
            // Lines are joined without separators, so newlines are dropped and the result is a
            // single line of JSON text.
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                responseStrBuilder.append(line);
            }
        }

        // The flag is updated after the read, so the file that turns the flag on is itself read
        // without the prefix.
        boolean isAlertActivity = context instanceof LocationAlertActivity;
        if (isAlertActivity && (Integer.parseInt("") == 0 ? StringDecoder.decode("", 36) : "").equals(file)) {
            locationAlertActive = true;
        } else if (isAlertActivity && (Integer.parseInt("") == 0 ? StringDecoder.decode("", 4) : "").equals(file)) {
            locationAlertActive = false;
        }

        return responseStrBuilder.toString();
    }
}
