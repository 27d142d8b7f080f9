/*
 * Holds an app icon number, a device unique id and a push notification token, set through a staged
 * builder in that fixed order before build. Only the icon has a getter, so the id and token are
 * stored but cannot be read back through this class's public methods.
 */
package com.beltera.mcs.sdk;

public final class CardAppDeviceConfiguration {

    private final int appIcon;
    private final String deviceUniqueId;
    private final String pushNotificationToken;

    private CardAppDeviceConfiguration(Builder builder) {
        appIcon = builder.appIcon;
        deviceUniqueId = builder.deviceUniqueId;
        pushNotificationToken = builder.pushNotificationToken;
    }

    public static AppIcon builder() {
        return new Builder();
    }

    public int getAppIcon() {
        return appIcon;
    }

    /**
     * Mutable staging object serving every stage; each build call makes a fresh immutable copy of
     * its current fields, and nothing is range- or null-checked.
     */
    public static class Builder implements AppIcon, DeviceUniqueId, PushNotificationToken, Build {

        private int appIcon;
        private String deviceUniqueId;
        private String pushNotificationToken;

        @Override
        public DeviceUniqueId appIcon(int appIcon) {
            this.appIcon = appIcon;
            return this;
        }

        @Override
        public PushNotificationToken deviceUniqueId(String deviceUniqueId) {
            this.deviceUniqueId = deviceUniqueId;
            return this;
        }

        @Override
        public Build pushNotificationToken(String pushNotificationToken) {
            this.pushNotificationToken = pushNotificationToken;
            return this;
        }

        @Override
        public CardAppDeviceConfiguration build() {
            return new CardAppDeviceConfiguration(this);
        }
    }

    public interface AppIcon {
        DeviceUniqueId appIcon(int appIcon);
    }

    public interface DeviceUniqueId {
        PushNotificationToken deviceUniqueId(String deviceUniqueId);
    }

    public interface PushNotificationToken {
        Build pushNotificationToken(String pushNotificationToken);
    }

    public interface Build {
        CardAppDeviceConfiguration build();
    }
}
