/*
 * Checks for the key pair through KeyStoreCrypto inside doInBackground and returns the result as a
 * Boolean.
 */
package com.beltera.mcs.keystore;

import android.content.Context;

import com.beltera.mcs.utils.OnDotAsyncTask;

import java.security.GeneralSecurityException;

public class KeyStoreTask extends OnDotAsyncTask<Void, Void, Boolean> {

    private final Context context;

    public KeyStoreTask(Context context) {
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            return new KeyStoreCrypto(context).ensureKeyPair();
        } catch (GeneralSecurityException e) {
            // A GeneralSecurityException is reported as false rather than thrown.
            return false;
        }
    }
}
