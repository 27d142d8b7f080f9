package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.utils.CryptoHelper;

/**
 * Gives the {@link Authorizer} that turns an auth identifier into the value of its authorization header.
 */
public class AuthorizationManager {

    public interface Authorizer {
        String authorize(String identifier);
    }

    private static AuthorizationManager instance;

    private AuthorizationManager() {
    }

    public static synchronized AuthorizationManager getInstance() {
        if (instance == null) {
            instance = new AuthorizationManager();
        }
        return instance;
    }

    /** An authorizer that signs the identifier with the installation's MAC key. */
    public Authorizer getAuthorizer(final Context context) {
        return identifier -> CryptoHelper.computeMac(identifier, true, context);
    }
}
