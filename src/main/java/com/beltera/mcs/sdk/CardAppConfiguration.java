/*
 * Bundles deployment, server, device and branding settings plus a multi-user flag into one
 * immutable object. Creation goes through a staged builder: builder(context) returns the first
 * stage only, and each stage's method returns the next stage's interface. Callers must therefore
 * supply deployment, then server, then device settings before the optional calls and build become
 * reachable. The constructor copies the builder's values once, filling in default branding from
 * the context when none was given.
 */
package com.beltera.mcs.sdk;

import android.content.Context;

import com.beltera.mcs.sdk.utils.BrandingConfigs;

public final class CardAppConfiguration {

    private final CardAppDeploymentConfiguration deploymentConfiguration;
    private final CardAppServerConfiguration serverConfiguration;
    private final CardAppDeviceConfiguration deviceConfiguration;
    private final CardAppBrandingConfiguration brandingConfiguration;
    /**
     * Stays null when appADABranding is never called; unlike the main branding, it gets no
     * default.
     */
    private final CardAppBrandingConfiguration adaBrandingConfiguration;
    private final boolean multiUserModeEnabled;

    private CardAppConfiguration(Builder builder) {
        deploymentConfiguration = builder.deploymentConfiguration;
        serverConfiguration = builder.serverConfiguration;
        deviceConfiguration = builder.deviceConfiguration;
        // Default branding is built from the builder's context only when appBranding was never
        // called or was passed null, and it is created at build time.
        brandingConfiguration = builder.brandingConfiguration != null
                ? builder.brandingConfiguration : BrandingConfigs.createCardBranding(builder.context);
        adaBrandingConfiguration = builder.adaBrandingConfiguration;
        multiUserModeEnabled = builder.multiUserModeEnabled;
    }

    public static DeploymentConfiguration builder(Context context) {
        return new Builder(context);
    }

    public CardAppDeploymentConfiguration getCardAppDeploymentConfiguration() {
        return deploymentConfiguration;
    }

    public CardAppServerConfiguration getCardAppServerConfiguration() {
        return serverConfiguration;
    }

    public CardAppDeviceConfiguration getCardAppDeviceConfiguration() {
        return deviceConfiguration;
    }

    public CardAppBrandingConfiguration getCardAppBrandingConfiguration() {
        return brandingConfiguration;
    }

    public CardAppBrandingConfiguration getCardAppADABrandingConfiguration() {
        return adaBrandingConfiguration;
    }

    public boolean getMultiUserModeEnabled() {
        return multiUserModeEnabled;
    }

    /**
     * One object implements every stage interface, and each stage method returns this, typed as
     * the next stage. No stage checks its argument, so nulls pass straight into the built
     * configuration.
     */
    public static class Builder implements DeploymentConfiguration, ServerConfiguration, DeviceConfiguration, Build {

        private final Context context;
        private CardAppDeploymentConfiguration deploymentConfiguration;
        private CardAppServerConfiguration serverConfiguration;
        private CardAppDeviceConfiguration deviceConfiguration;
        private CardAppBrandingConfiguration brandingConfiguration;
        private CardAppBrandingConfiguration adaBrandingConfiguration;
        /**
         * False unless isMultiUserModeEnabled is called.
         */
        private boolean multiUserModeEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        @Override
        public ServerConfiguration deploymentConfiguration(CardAppDeploymentConfiguration deploymentConfiguration) {
            this.deploymentConfiguration = deploymentConfiguration;
            return this;
        }

        @Override
        public DeviceConfiguration serverConfiguration(CardAppServerConfiguration serverConfiguration) {
            this.serverConfiguration = serverConfiguration;
            return this;
        }

        @Override
        public Build deviceConfiguration(CardAppDeviceConfiguration deviceConfiguration) {
            this.deviceConfiguration = deviceConfiguration;
            return this;
        }

        @Override
        public Build appBranding(CardAppBrandingConfiguration brandingConfiguration) {
            this.brandingConfiguration = brandingConfiguration;
            return this;
        }

        @Override
        public Build appADABranding(CardAppBrandingConfiguration adaBrandingConfiguration) {
            this.adaBrandingConfiguration = adaBrandingConfiguration;
            return this;
        }

        @Override
        public Build isMultiUserModeEnabled(boolean multiUserModeEnabled) {
            this.multiUserModeEnabled = multiUserModeEnabled;
            return this;
        }

        @Override
        public CardAppConfiguration build() {
            // Each call creates a new configuration from the builder's current values, so later
            // setter calls do not alter results already built.
            return new CardAppConfiguration(this);
        }
    }

    public interface DeploymentConfiguration {
        ServerConfiguration deploymentConfiguration(CardAppDeploymentConfiguration deploymentConfiguration);
    }

    public interface ServerConfiguration {
        DeviceConfiguration serverConfiguration(CardAppServerConfiguration serverConfiguration);
    }

    public interface DeviceConfiguration {
        Build deviceConfiguration(CardAppDeviceConfiguration deviceConfiguration);
    }

    /**
     * Final stage: its optional setters return Build, so they can be chained in any order or
     * repeated, with the last call winning, before build.
     */
    public interface Build {
        Build appBranding(CardAppBrandingConfiguration brandingConfiguration);
        Build appADABranding(CardAppBrandingConfiguration adaBrandingConfiguration);
        Build isMultiUserModeEnabled(boolean multiUserModeEnabled);

        CardAppConfiguration build();
    }
}
