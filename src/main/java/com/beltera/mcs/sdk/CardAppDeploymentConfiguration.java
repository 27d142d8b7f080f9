/*
 * Holds four deployment strings (app token, fiToken, deployment token and Google API key) as an
 * immutable object. The staged builder forces them to be set in exactly that order: each stage
 * interface exposes one setter returning the next stage, and build is reachable only after
 * googleAPIKey. No value is checked, so null or empty strings pass through unchanged.
 */
package com.beltera.mcs.sdk;

public final class CardAppDeploymentConfiguration {

    private final String appToken;
    private final String fiToken;
    private final String deploymentToken;
    private final String googleAPIKey;

    private CardAppDeploymentConfiguration(Builder builder) {
        appToken = builder.appToken;
        fiToken = builder.fiToken;
        deploymentToken = builder.deploymentToken;
        googleAPIKey = builder.googleAPIKey;
    }

    /**
     * Hands out only the first stage, so appToken must be the first call.
     */
    public static AppToken builder() {
        return new Builder();
    }

    public String getAppToken() {
        return appToken;
    }

    public String getFiToken() {
        return fiToken;
    }

    public String getDeploymentToken() {
        return deploymentToken;
    }

    public String getGoogleAPIKey() {
        return googleAPIKey;
    }

    /**
     * One mutable object serves as every stage; build copies its current fields into a new
     * immutable instance each time it is called.
     */
    public static class Builder implements AppToken, FiToken, DeploymentToken, GoogleAPIKey, Build {

        private String appToken;
        private String fiToken;
        private String deploymentToken;
        private String googleAPIKey;

        @Override
        public FiToken appToken(String appToken) {
            this.appToken = appToken;
            return this;
        }

        @Override
        public DeploymentToken fiToken(String fiToken) {
            this.fiToken = fiToken;
            return this;
        }

        @Override
        public GoogleAPIKey deploymentToken(String deploymentToken) {
            this.deploymentToken = deploymentToken;
            return this;
        }

        @Override
        public Build googleAPIKey(String googleAPIKey) {
            this.googleAPIKey = googleAPIKey;
            return this;
        }

        @Override
        public CardAppDeploymentConfiguration build() {
            return new CardAppDeploymentConfiguration(this);
        }
    }

    public interface AppToken {
        FiToken appToken(String appToken);
    }

    public interface FiToken {
        DeploymentToken fiToken(String fiToken);
    }

    public interface DeploymentToken {
        GoogleAPIKey deploymentToken(String deploymentToken);
    }

    public interface GoogleAPIKey {
        Build googleAPIKey(String googleAPIKey);
    }

    public interface Build {
        CardAppDeploymentConfiguration build();
    }
}
