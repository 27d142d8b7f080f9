/*
 * Lazily created singleton whose getAuthorizer returns an Authorizer that runs
 * CryptoHelper.computeMac on an identifier with the flag true.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.utils.CryptoHelper;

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

    public Authorizer getAuthorizer(final Context context) {
        // Each call makes a new Authorizer that keeps the given context for as long as it lives.
        return identifier -> CryptoHelper.computeMac(identifier, true, context);
    }
}
