/*
 * Holds process-wide static flags and constants: app state flags, preference key names, a map zoom
 * level and a tag string. Every flag is a plain static field with no synchronisation. Each flag is
 * therefore shared by all callers in the process and keeps its last written value until the
 * process ends.
 */
package com.beltera.mcs.constants;

public final class OndotConstants {

    private OndotConstants() {
    }

    private static boolean openedFromPush;

    public static void setOpenedFromPush(boolean value) {
        openedFromPush = value;
    }

    /**
     * Maps each preference to the key string it is stored under. getName returns that key, not the
     * constant's name(); for example, SYNCED_VALUE gives "synced_value", and ApiResponseController
     * uses that same string both to read the response and to write the preference.
     */
    public enum PrefName {
        CLIENT_CONFIG("client_config"),
        SERVER_CONFIG("server_config"),
        PRIMARY_SETTING("primary_setting"),
        SECONDARY_SETTING("secondary_setting"),
        SYNCED_OPTION("synced_option"),
        SYNCED_VALUE("synced_value");

        private final String key;

        PrefName(String key) {
            this.key = key;
        }

        public String getName() {
            return key;
        }
    }

    private static boolean updateInProgress;

    private static boolean locationPromptActive;

    public static void setUpdateInProgress(boolean value) {
        updateInProgress = value;
    }

    public static void setLocationPromptActive(boolean value) {
        locationPromptActive = value;
    }

    /** Zoom of the spend map before it shows any transactions: the home country as a whole. */
    public static final float DEFAULT_MAP_ZOOM = 4f;

    private static boolean appSettingsOpened;

    public static void setAppSettingsOpened(boolean value) {
        appSettingsOpened = value;
    }

    private static boolean redirectPending;

    public static boolean isRedirectPending() {
        return redirectPending;
    }

    public static void setRedirectPending(boolean value) {
        redirectPending = value;
    }

    public static final String CAPTURED_TAG = "captured";
}
