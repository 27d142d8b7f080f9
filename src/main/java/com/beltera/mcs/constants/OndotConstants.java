package com.beltera.mcs.constants;

public final class OndotConstants {

    private OndotConstants() {
    }

    private static boolean openedFromPush;

    /** Marks that the current screen was opened from a push notification. */
    public static void setOpenedFromPush(boolean value) {
        openedFromPush = value;
    }

    /** The preference keys of the configuration values read from the server. */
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

    /** Marks that a screen is applying a change of the card's settings. */
    public static void setUpdateInProgress(boolean value) {
        updateInProgress = value;
    }

    /** Marks that the prompt to turn on the device's location is on the screen. */
    public static void setLocationPromptActive(boolean value) {
        locationPromptActive = value;
    }

    /** Zoom of the spend map before it shows any transactions: the home country as a whole. */
    public static final float DEFAULT_MAP_ZOOM = 4f;

    private static boolean appSettingsOpened;

    /** Marks that the user was sent to the app's page in the system settings. */
    public static void setAppSettingsOpened(boolean value) {
        appSettingsOpened = value;
    }

    private static boolean redirectPending;

    /** True while the app waits to come back from a screen of the system that it sent the user to. */
    public static boolean isRedirectPending() {
        return redirectPending;
    }

    public static void setRedirectPending(boolean value) {
        redirectPending = value;
    }

    /** The tag of the view of a check side whose picture has been taken. */
    public static final String CAPTURED_TAG = "captured";
}
