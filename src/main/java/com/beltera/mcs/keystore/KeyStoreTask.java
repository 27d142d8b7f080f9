package com.beltera.mcs.keystore;

import android.content.Context;

import com.beltera.mcs.utils.OnDotAsyncTask;

import java.security.GeneralSecurityException;

/**
 * Creates the key pair of {@link KeyStoreCrypto} off the main thread; the result tells whether a new pair was made.
 */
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
            return false;
        }
    }
}
