package com.beltera.mcs.sdk.internal;

/** Keeps how the Card App was launched: as the app itself or from a host app through the SDK. */
public class CardAppLauncher {

    private static CardAppLauncher instance;
    private LauncherType launcherType = LauncherType.CARD_APP;

    private CardAppLauncher() {
    }

    public static synchronized CardAppLauncher getInstance() {
        if (instance == null) {
            instance = new CardAppLauncher();
        }
        return instance;
    }

    public LauncherType getLauncherType() {
        return launcherType;
    }

    public void setLauncherType(LauncherType launcherType) {
        this.launcherType = launcherType;
    }

    public enum LauncherType {
        CARD_APP,
        SDK
    }

    /** Called when a Card App screen should be launched by the host. */
    public interface CardAppLaunchCallback {
        void onLaunch();
    }
}
