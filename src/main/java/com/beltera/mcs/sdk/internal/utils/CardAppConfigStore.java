/*
 * Persists a CardAppConfiguration into one private SharedPreferences file and rebuilds it from
 * there. Each part (deployment, server, device, branding and ADA branding) is stored as a separate
 * Gson JSON string, and the multi-user setting is stored as a boolean. The save methods write
 * through a single editor committed with apply, clearConfiguration empties the file, and
 * loadConfiguration reads the parts back. All four public methods open the file through
 * getPreferences, so they share it. Preference keys are produced by StringDecoder.decode at each
 * use.
 */
package com.beltera.mcs.sdk.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.sdk.CardAppBrandingConfiguration;
import com.beltera.mcs.sdk.CardAppConfiguration;
import com.beltera.mcs.sdk.CardAppDeploymentConfiguration;
import com.beltera.mcs.sdk.CardAppDeviceConfiguration;
import com.beltera.mcs.sdk.CardAppServerConfiguration;

public final class CardAppConfigStore {
    /**
     * Created once in the static initializer; saveConfiguration and clearConfiguration log through
     * it.
     */
    private static AppLogger logger;

    static {
        try {
            logger = new AppLogger();
        } catch (CardAppConfigStorage$NullPointerException e) {
        }
    }

    /**
     * Stores each part of the configuration as JSON in the SDK preferences.
     */
    public static void saveConfiguration(final Context ctx, final CardAppConfiguration configuration) {
        // Each if/else pair below either performs the next step or nulls that step's outputs, and
        // the int counters and check strings only choose between the two. Data moves through
        // message, the preferences, editor, gson and the JSON strings, and the comments follow the
        // branch that does the work.
        AppLogger appLogger = logger;
        String guard = "";
        int flag = Integer.parseInt("");
        String altGuard = "";
        int tail = 0;
        String prefix = null;
        int step;
        int offset;
        String message;
        String check;
        if (flag != 0) {
            check = "";
            step = 14;
            offset = 0;
            message = null;
        } else {
            message = "";
            offset = -6;
            step = 3;
            check = "";
        }
        if (step != 0) {
            // The decode offset depends on the earlier branch: from the else branch -6 becomes 39,
            // and from the other branch 0 becomes 45.
            offset += 45;
            message = StringDecoder.decode(message, offset);
            check = "";
            step = 0;
        } else {
            step += 7;
        }
        int checkValue = Integer.parseInt(check);
        String tag = "";
        SharedPreferences storedConfiguration;
        if (checkValue != 0) {
            step += 10;
            storedConfiguration = null;
        } else {
            // The decoded message is logged before the preferences are opened and anything is
            // written.
            appLogger.logMessage("", message);
            storedConfiguration = getPreferences(ctx);
            step += 8;
            check = "";
        }
        SharedPreferences.Editor editor;
        if (step != 0) {
            // Every write below goes through this one editor, and none of it reaches the file
            // until apply at the end.
            editor = storedConfiguration.edit();
            check = "";
            step = 0;
        } else {
            step += 13;
            editor = null;
        }
        Gson gson;
        if (Integer.parseInt(check) != 0) {
            step += 8;
            editor = null;
            gson = null;
        } else {
            // A single Gson instance serializes every part of the configuration.
            gson = new Gson();
            step += 9;
            check = "";
        }
        String pendingJson;
        if (step != 0) {
            // The deployment JSON is held in pendingJson first, then moved into deploymentJson
            // once the server JSON takes its place.
            pendingJson = gson.toJson(configuration.getCardAppDeploymentConfiguration());
            check = "";
            step = 0;
        } else {
            step += 8;
            gson = null;
            pendingJson = null;
        }
        int phase;
        String deploymentJson;
        if (Integer.parseInt(check) != 0) {
            phase = step + 14;
            deploymentJson = null;
        } else {
            String serverJson = gson.toJson(configuration.getCardAppServerConfiguration());
            phase = step + 3;
            deploymentJson = pendingJson;
            // From here until the writes, pendingJson holds the server JSON, which is both logged
            // and stored.
            pendingJson = serverJson;
            check = "";
        }
        String deviceJson;
        if (phase != 0) {
            // The device configuration is serialized as it stands; a null part is handed to Gson
            // without a check, unlike the branding parts below.
            deviceJson = gson.toJson(configuration.getCardAppDeviceConfiguration());
            check = "";
            phase = 0;
        } else {
            phase += 11;
            deviceJson = pendingJson;
            pendingJson = null;
        }
        if (Integer.parseInt(check) != 0) {
            phase += 14;
            appLogger = null;
            tag = null;
            deviceJson = null;
        } else {
            phase += 11;
            check = "";
        }
        StringBuilder builder;
        if (phase != 0) {
            // Builds the log line as a decoded prefix followed by the server JSON.
            builder = new StringBuilder();
            check = "";
            phase = 0;
        } else {
            phase += 8;
            builder = null;
        }
        int dividend;
        int divisor;
        if (Integer.parseInt(check) != 0) {
            phase += 9;
            dividend = 256;
            divisor = 256;
        } else {
            phase += 12;
            prefix = "";
            // Integer division gives the decode offset: 1201 / 189 = 6 (189 × 6 = 1134, remainder
            // 67). The other branch gives 256 / 256 = 1.
            dividend = 1201;
            divisor = 189;
            check = "";
        }
        if (phase != 0) {
            prefix = StringDecoder.decode(prefix, dividend / divisor);
            check = "";
            phase = 0;
        } else {
            phase += 7;
        }
        if (Integer.parseInt(check) != 0) {
            phase += 15;
            altGuard = check;
        } else {
            builder.append(prefix);
            builder.append(pendingJson);
            phase += 2;
        }
        if (phase != 0) {
            // The log line is written before the deployment JSON is put, and the server and device
            // JSON are put after it.
            appLogger.logMessage(tag, builder.toString());
            editor.putString(StringDecoder.decode("", 16), deploymentJson);
        } else {
            tail = phase + 14;
            guard = altGuard;
        }
        if (Integer.parseInt(guard) != 0) {
            tail += 12;
        } else {
            // pendingJson still holds the server JSON at this point.
            editor.putString(StringDecoder.decode("", 58), pendingJson);
            tail += 9;
        }
        if (tail != 0) {
            editor.putString(StringDecoder.decode("", 37), deviceJson);
        }
        // A null branding part is not serialized; an entry is removed instead, so this call stores
        // no branding JSON.
        if (configuration.getCardAppBrandingConfiguration() != null) {
            String brandingJson = gson.toJson(configuration.getCardAppBrandingConfiguration());
            editor.putString(StringDecoder.decode("", 945), brandingJson);
        } else {
            editor.remove(StringDecoder.decode("", 75));
        }
        // ADA branding follows the same rule: JSON is stored when the part is present, and an
        // entry is removed when it is null.
        if (configuration.getCardAppADABrandingConfiguration() != null) {
            String brandingJson = gson.toJson(configuration.getCardAppADABrandingConfiguration());
            editor.putString(StringDecoder.decode("", -61), brandingJson);
        } else {
            editor.remove(StringDecoder.decode("", -5));
        }
        // The multi-user setting is stored as a plain boolean, not as JSON.
        editor.putBoolean(StringDecoder.decode("", 6), configuration.getMultiUserModeEnabled());
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later load in the same process sees these values.
        editor.apply();
    }

    /**
     * Stores the device configuration as JSON in the SDK preferences.
     */
    public static void saveDeviceConfiguration(final Context ctx, final CardAppDeviceConfiguration deviceConfiguration) {
        // Writes only the device entry; the other entries in the file are left as they are,
        // because the editor is not cleared.
        final SharedPreferences storedConfiguration = getPreferences(ctx);
        String guard = "";
        int flag = Integer.parseInt("");
        String json = null;
        String nextGuard;
        SharedPreferences.Editor editor;
        int step;
        if (flag != 0) {
            step = 7;
            nextGuard = "";
            editor = null;
        } else {
            editor = storedConfiguration.edit();
            nextGuard = "";
            step = 5;
        }
        Gson gson;
        if (step != 0) {
            gson = new Gson();
            step = 0;
        } else {
            step += 12;
            editor = null;
            guard = nextGuard;
            gson = null;
        }
        if (Integer.parseInt(guard) != 0) {
            step += 5;
        } else {
            // Serializes the whole device configuration object to JSON with a fresh Gson.
            json = gson.toJson(deviceConfiguration);
            step += 8;
        }
        if (step != 0) {
            editor.putString(StringDecoder.decode("", 5), json);
        }
        // Only the one putString is committed; apply persists it in the background.
        editor.apply();
    }

    public static void clearConfiguration(final Context ctx) {
        AppLogger appLogger = logger;
        String guard = "";
        int dividend;
        String nextGuard;
        int step;
        int divisor;
        if (Integer.parseInt("") != 0) {
            dividend = 256;
            nextGuard = "";
            step = 11;
            divisor = 256;
        } else {
            // The log message index comes from integer division: 1659 / 248 = 6 (248 × 6 = 1488,
            // remainder 171). The other branch gives 256 / 256 = 1.
            dividend = 1659;
            divisor = 248;
            step = 8;
            nextGuard = "";
        }
        SharedPreferences storedConfiguration = null;
        String message;
        if (step != 0) {
            message = StringLookup.lookup(dividend / divisor, "");
        } else {
            guard = nextGuard;
            message = null;
        }
        if (Integer.parseInt(guard) == 0) {
            // The message is logged before the file is opened and cleared.
            appLogger.logMessage("", message);
            storedConfiguration = getPreferences(ctx);
        }
        // Removes every entry in the shared file, including the deployment and server JSON. A
        // later loadConfiguration then finds them missing and returns null.
        storedConfiguration.edit().clear().apply();
    }

    /**
     * Rebuilds the configuration from the stored JSON parts; returns {@code null}
     * when the deployment or server configuration is missing.
     */
    public static CardAppConfiguration loadConfiguration(final Context ctx) {
        // Each getString below defaults to null when its key is absent. Every value is first held
        // in pendingJson and moved into its named variable by the next read, so the values shift
        // one step along.
        SharedPreferences storedConfiguration = getPreferences(ctx);
        String guard = "";
        int flag = Integer.parseInt("");
        String altGuard = "";
        CardAppConfiguration.Build configBuilder = null;
        int step;
        String pendingJson;
        String check;
        if (flag != 0) {
            check = "";
            step = 13;
            storedConfiguration = null;
            pendingJson = null;
        } else {
            // The first value read ends up as deploymentJson.
            pendingJson = storedConfiguration.getString(StringDecoder.decode("", 171), null);
            step = 2;
            check = "";
        }
        int tail = 0;
        String deploymentJson;
        int phase;
        if (step != 0) {
            String value = storedConfiguration.getString(StringDecoder.decode("", -2), null);
            check = "";
            phase = 0;
            deploymentJson = pendingJson;
            pendingJson = value;
        } else {
            phase = step + 13;
            deploymentJson = null;
        }
        String serverJson;
        if (Integer.parseInt(check) != 0) {
            phase += 10;
            serverJson = null;
        } else {
            // The second value read becomes serverJson here, and pendingJson takes the third.
            String value = storedConfiguration.getString(StringDecoder.decode("", 175), null);
            check = "";
            serverJson = pendingJson;
            pendingJson = value;
            phase += 13;
        }
        String deviceJson;
        if (phase != 0) {
            // The third value read becomes deviceJson, and pendingJson is left holding the fourth,
            // which is the branding JSON.
            String value = storedConfiguration.getString(StringDecoder.decode("", 124), null);
            check = "";
            phase = 0;
            deviceJson = pendingJson;
            pendingJson = value;
        } else {
            phase += 15;
            deviceJson = null;
        }
        int stage;
        String adaBrandingJson;
        if (Integer.parseInt(check) != 0) {
            stage = phase + 6;
            adaBrandingJson = pendingJson;
            pendingJson = null;
        } else {
            // ADA branding is read straight into its own variable, with no shift through
            // pendingJson.
            adaBrandingJson = storedConfiguration.getString(StringDecoder.decode("", 6), null);
            stage = phase + 2;
            check = "";
        }
        int branch = 4;
        boolean multiUserModeEnabled;
        int level;
        if (stage != 0) {
            // Defaults to false when no multi-user flag has been saved.
            multiUserModeEnabled = storedConfiguration.getBoolean(StringDecoder.decode("", 1081), false);
            check = "";
            level = 0;
        } else {
            level = stage + 4;
            adaBrandingJson = null;
            multiUserModeEnabled = false;
        }
        Gson gson;
        if (Integer.parseInt(check) != 0) {
            level += 10;
            multiUserModeEnabled = true;
            gson = null;
        } else {
            gson = new Gson();
            level += 4;
            check = "";
        }
        if (level != 0) {
            check = "";
        } else {
            gson = null;
        }
        Integer.parseInt(check);
        CardAppDeploymentConfiguration deploymentConfiguration;
        // TextUtils.isEmpty treats both null and "" as missing, so such a part becomes null
        // without being parsed.
        if (!TextUtils.isEmpty(deploymentJson)) {
            deploymentConfiguration = gson.fromJson(deploymentJson, CardAppDeploymentConfiguration.class);
        } else {
            deploymentConfiguration = null;
        }
        CardAppServerConfiguration serverConfiguration;
        if (!TextUtils.isEmpty(serverJson)) {
            serverConfiguration = gson.fromJson(serverJson, CardAppServerConfiguration.class);
        } else {
            serverConfiguration = null;
        }
        CardAppDeviceConfiguration deviceConfiguration = !TextUtils.isEmpty(deviceJson)
                ? gson.fromJson(deviceJson, CardAppDeviceConfiguration.class) : null;
        // pendingJson now holds the branding JSON
        CardAppBrandingConfiguration brandingConfiguration = !TextUtils.isEmpty(pendingJson)
                ? gson.fromJson(pendingJson, CardAppBrandingConfiguration.class) : null;
        CardAppBrandingConfiguration adaBrandingConfiguration = !TextUtils.isEmpty(adaBrandingJson)
                ? gson.fromJson(adaBrandingJson, CardAppBrandingConfiguration.class) : null;
        // Only deployment and server are required. Device, branding and ADA branding may be null
        // and are passed to the builder unchanged.
        if (deploymentConfiguration != null && serverConfiguration != null) {
            String innerCheck;
            if (Integer.parseInt("") != 0) {
                branch = 7;
                innerCheck = "";
            } else {
                StringDecoder.decode("", 987);
                innerCheck = "";
            }
            int offset;
            String message;
            if (branch != 0) {
                branch = 0;
                offset = -37;
                message = "";
                innerCheck = "";
            } else {
                branch += 8;
                message = null;
                offset = 0;
            }
            if (Integer.parseInt(innerCheck) != 0) {
                branch += 6;
            } else {
                offset += 30;
                StringDecoder.decode(message, offset);
                branch += 15;
                innerCheck = "";
            }
            if (branch != 0) {
                innerCheck = "";
            } else {
                tail = branch + 13;
            }
            CardAppConfiguration.ServerConfiguration deploymentStage;
            if (Integer.parseInt(innerCheck) != 0) {
                tail += 8;
                deploymentStage = null;
                altGuard = innerCheck;
            } else {
                // The builder is created from ctx and must receive the deployment configuration
                // before the server configuration, as the returned stage type shows.
                deploymentStage = CardAppConfiguration.builder(ctx).deploymentConfiguration(deploymentConfiguration);
                tail += 5;
            }
            if (tail != 0) {
                configBuilder = deploymentStage.serverConfiguration(serverConfiguration)
                        .deviceConfiguration(deviceConfiguration);
            } else {
                guard = altGuard;
            }
            // On the guard branch both branding parts are added. The multi-user setting is applied
            // on either branch before build.
            return (Integer.parseInt(guard) == 0
                    ? configBuilder.appBranding(brandingConfiguration).appADABranding(adaBrandingConfiguration)
                    : configBuilder)
                    .isMultiUserModeEnabled(multiUserModeEnabled).build();
        }
        // Reached when the deployment or server part is missing or empty, for example right after
        // clearConfiguration. This path builds nothing and returns null.
        int offset;
        if (Integer.parseInt("") != 0) {
            offset = 14;
            altGuard = "";
        } else {
            StringDecoder.decode("", 6);
            offset = 12;
        }
        String innerCheck;
        if (offset != 0) {
            innerCheck = "";
            tail = -48;
        } else {
            guard = altGuard;
            innerCheck = null;
        }
        if (Integer.parseInt(guard) == 0) {
            tail += 13;
            StringDecoder.decode(innerCheck, tail);
        }
        return null;
    }

    /**
     * Uses the application context, so the preferences do not depend on the lifetime of the
     * context the caller passed in.
     */
    private static SharedPreferences getPreferences(final Context ctx) {
        final Context applicationContext = ctx.getApplicationContext();
        final String str;
        final int base;
        final int shift;
        if (Integer.parseInt("") != 0) {
            str = null;
            base = 0;
            shift = 0;
        } else {
            str = "";
            base = -11;
            shift = 32;
        }
        // The file name is decoded with offset -11 - 32 = -43, or 0 on the other branch.
        // MODE_PRIVATE limits the file to this app.
        return applicationContext.getSharedPreferences(StringDecoder.decode(str, base - shift), Context.MODE_PRIVATE);
    }
}
