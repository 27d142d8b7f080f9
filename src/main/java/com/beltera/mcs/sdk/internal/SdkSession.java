/*
 * Holds the one process-wide session built from a CardAppConfiguration, and exposes its deployment
 * configuration and a Controller. SdkStatus.initialize saves the configuration and then calls
 * start, which creates the session. After the process restarts, getInstance rebuilds the session
 * from the stored copy the first time it is used. Callers must handle a null session when no
 * configuration was ever saved or no application context exists yet.
 */
package com.beltera.mcs.sdk.internal;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.CardAppConfiguration;
import com.beltera.mcs.sdk.CardAppDeploymentConfiguration;
import com.beltera.mcs.sdk.internal.utils.CardAppConfigStore;

public class SdkSession {

    /**
     * Every call to start replaces this value. getInstance can also fill it from storage when it
     * is still null.
     */
    private static SdkSession instance;
    private final CardAppConfiguration configuration;
    private final Controller controller = new Controller();

    private SdkSession(CardAppConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * This method is not synchronized and overwrites any existing session, so a later initialize
     * replaces a session that getInstance restored.
     */
    static void start(CardAppConfiguration configuration) {
        instance = new SdkSession(configuration);
    }

    public static synchronized SdkSession getInstance() {
        Context context = MCSApplicationInstance.getContext();
        // It restores a session only when none exists. A null context or a null stored
        // configuration leaves the result null.
        if (instance == null && context != null) {
            CardAppConfiguration stored = CardAppConfigStore.loadConfiguration(context);
            if (stored != null) {
                start(stored);
            }
        }
        return instance;
    }

    public static SdkSession getCurrent() {
        return getInstance();
    }

    CardAppConfiguration getCardAppConfiguration() {
        return configuration;
    }

    /**
     * The shown paths always start the session with a non-null configuration: initialize returns
     * false for null, and getInstance skips a null stored copy.
     */
    public CardAppDeploymentConfiguration getConfiguration() {
        return configuration.getCardAppDeploymentConfiguration();
    }

    /**
     * getDeploymentConfiguration, getConfig and getSession all return the same object that
     * getConfiguration returns.
     */
    public CardAppDeploymentConfiguration getDeploymentConfiguration() {
        return getConfiguration();
    }

    public CardAppDeploymentConfiguration getConfig() {
        return getConfiguration();
    }

    public CardAppDeploymentConfiguration getSession() {
        return getConfiguration();
    }

    public Controller getController() {
        return controller;
    }

    public static class Controller {

        public void setSubscriberReferenceId(String subscriberReferenceId) {
            Context context = MCSApplicationInstance.getContext();
            // A null or empty id, or a missing application context, is ignored silently and
            // setUniqueSubscriberCredentials is not called.
            if (context != null && !TextUtils.isEmpty(subscriberReferenceId)) {
                MCSUserModel.getSharedInstance(context).setUniqueSubscriberCredentials(subscriberReferenceId);
            }
        }
    }
}
