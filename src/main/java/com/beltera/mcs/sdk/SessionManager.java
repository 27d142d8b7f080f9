package com.beltera.mcs.sdk;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.sdk.internal.SdkSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the session values read from a server response.
 */
public class SessionManager {

    private static SessionManager instance;
    private final AppLogger logger = new AppLogger();
    private String subscriberReferenceId;
    private String ondotSessionId;
    private String ssoPayload;
    private String appId;

    /**
     * Gets the current instance or creates a new one.
     * @return instance of sessionManager
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Method responsible for obtaining and initializing the session and user values.
     * @param responseMap the map contains attributes related to session and user
     */
    @SuppressWarnings({"unchecked"})
    public void update(Map<String, Object> responseMap) {
        if (responseMap == null || responseMap.size() <= 0) {
            return;
        }

        readPrimaryFields(responseMap);

        // attribute details come in the inner bucket
        HashMap<String, Object>  attributes = (HashMap<String, Object>) responseMap.get(StringLookup.lookup(5, ""));
        if (attributes != null && !attributes.isEmpty()) {
            readSecondaryFields(attributes);
        }

        SdkSession.getInstance().getController().setSubscriberReferenceId(subscriberReferenceId);

    }

    private void readPrimaryFields(Map<String, Object> responseMap) {
        logger.logMessage(StringLookup.lookup(273, ""), StringLookup.lookup(5, ""));

        subscriberReferenceId = (String) responseMap.get(StringLookup.lookup(1357, ""));
        ondotSessionId = (String) responseMap.get(StringLookup.lookup(9, ""));
    }

    private void readSecondaryFields( Map<String, Object> attributes) {
        logger.logMessage(StringDecoder.decode("", 3), StringDecoder.decode("", 1749));

        ssoPayload = (String) attributes.get(StringDecoder.decode("", -70));
        appId = (String) attributes.get(StringDecoder.decode("", 3));
    }

    private SessionManager() {
    }

    public String getSubscriberReferenceId() {
        return subscriberReferenceId;
    }

    public String getOndotSessionId() {
        return ondotSessionId;
    }

    public String getSsoPayload() {
        return ssoPayload;
    }

    public String getAppId() {
        return appId;
    }

}
