/*
 * Builds TLS socket factories and also acts as an X509TrustManager that defers to the platform
 * trust store. createSslSocketFactory loads a keystore from a raw resource found by name and uses
 * it both for client keys and as trust anchors; createPinnedSocketFactory uses an empty keystore
 * for keys and a PinnedTrustManager built from the given hashes for trust. Both factory methods
 * log and return null on any exception, so callers must handle null. As a trust manager, each
 * check first rejects a null or empty chain, then passes the chain to the system default
 * X509TrustManager, looked up anew on every call.
 */
package com.beltera.mcs.http;

import android.content.Context;
import android.content.res.Resources;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslSocketFactories
        implements X509TrustManager {

    private static final AppLogger logger = new AppLogger();

    public static SSLSocketFactory createSslSocketFactory(Context context) {
        try {
            Resources resources = context.getResources();

            // getIdentifier returns 0 when no raw resource has this name; loadKeyStore then logs
            // the failure and returns null.
            int smallerResource = resources.getIdentifier(StringDecoder.decode("", 189), StringDecoder.decode("", 245), context.getPackageName());
            KeyStore smaller = loadKeyStore(smallerResource, context);
            KeyManagerFactory smallerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // The same password from OnDotAppUtils unlocks both the store and its private keys.
            smallerFactory.init(smaller, OnDotAppUtils.getKeystorePassword().toCharArray());

            TrustManagerFactory smallerFactory2 = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The same store supplies the trust anchors, so this context trusts only server chains
            // that validate against certificates it holds.
            smallerFactory2.init(smaller);

            SSLContext smallerContext = SSLContext.getInstance(StringDecoder.decode("", 4));

            // A null SecureRandom makes the context use its default random source.
            smallerContext.init(smallerFactory.getKeyManagers(), smallerFactory2.getTrustManagers(), null);
            return smallerContext.getSocketFactory();
        } catch (Exception e) {
            // Every exception is caught here and only its message is logged before null is
            // returned.
            logger.logDebug(StringDecoder.decode("", 70), new StringBuilder().append(StringDecoder.decode("", 405)).append(e.getMessage()).toString());
        }
        return null;
    }

    public static SSLSocketFactory createPinnedSocketFactory(final String[] pinnedCertHashes) {
        try {
            String algorithm = StringLookup.decode(4, "");
            KeyStore keyStore2 = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) creates an empty keystore, so this key manager has no client
            // certificate to present.
            keyStore2.load(null, null);

            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore2, OnDotAppUtils.getKeystorePassword().toCharArray());
            SSLContext sc = SSLContext.getInstance(algorithm);
            // Trust rests solely on PinnedTrustManager and the given hashes; the platform trust
            // store is not consulted for this context.
            sc.init(kmf.getKeyManagers(), new TrustManager[]{new PinnedTrustManager(pinnedCertHashes)}, null);
            return sc.getSocketFactory();
        } catch (Exception e) {
            logger.logDebug(StringLookup.decode(131, ""), new StringBuilder().append(StringLookup.decode(315, "")).append(e.getMessage()).toString());
        }
        return null;
    }

    private static KeyStore loadKeyStore(int keyStoreResource, Context context) {
        KeyStore smaller = null;
        try {
            // try-with-resources closes the resource stream even when creating or loading the
            // store fails.
            try (InputStream trustedCertificateStoreStream = context.getResources().openRawResource(keyStoreResource)) {
                // The keystore type comes from a string resource; an unsupported type throws and
                // is caught below.
                smaller = KeyStore.getInstance(context.getResources().getString(R.string.app_usedKeystoreType_value));
                smaller.load(trustedCertificateStoreStream, OnDotAppUtils.getKeystorePassword().toCharArray());
            }
        } catch (Exception e) {
            logger.logDebug(StringDecoder.decode("", -68), new StringBuilder().append(StringDecoder.decode("", 6)).append(e.getMessage()).toString());
        }
        // Null whenever opening, creating or loading the store failed.
        return smaller;
    }

    public static void checkCertificates(X509Certificate[] chain) throws CertificateException {
        // Only a null or zero-length chain is rejected here; certificate contents are left to the
        // platform check that follows.
        if (chain == null)
            throw new CertificateException(StringDecoder.decode("", -26));
        if (chain.length <= 0)
            throw new CertificateException(StringDecoder.decode("", 163));
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        checkCertificates(chain);
        // The platform manager throws CertificateException when the chain does not validate, and
        // that exception propagates to the TLS layer.
        platformTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        checkCertificates(chain);
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        try {
            // getAcceptedIssuers declares no checked exception, so a failure to obtain the
            // platform manager yields an empty array instead.
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            return new X509Certificate[0];
        }
    }

    // The system's default trust manager, used to validate certificate chains.
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore makes the factory use the system default trust
            // anchors.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                // The first X509TrustManager the factory returns is used.
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            // Any lookup failure is wrapped so callers see only CertificateException.
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager available");
    }
}
