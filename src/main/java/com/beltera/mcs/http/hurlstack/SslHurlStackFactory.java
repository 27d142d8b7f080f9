/*
 * Gives Volley an HTTP stack whose HTTPS connections are set up according to a mode the caller
 * chooses. createHurlStack captures the context, mode and pins in an anonymous HurlStack, and each
 * createConnection call adjusts only HttpsURLConnection instances, leaving plain HTTP untouched.
 * In pinning mode the connection's own hostname verifier is wrapped by PublicKeyPinVerifier. That
 * verifier runs the original check first and then requires some peer certificate's Base64 public
 * key to be among the pins.
 */
package com.beltera.mcs.http.hurlstack;

import android.content.Context;
import android.util.Base64;

import com.android.volley.toolbox.HurlStack;
import com.beltera.mcs.exception.OndotRuntimeException;
import com.beltera.mcs.http.HttpAuthModeEnum;
import com.beltera.mcs.http.SslSocketFactories;
import com.beltera.mcs.StringDecoder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class SslHurlStackFactory {

    /**
     * The returned stack reads authMode and pins on every new connection, so the pins array should
     * stay unchanged while the stack is in use. If the catch branch is reached, null is returned.
     */
    public HurlStack createHurlStack(final Context context,
                                    final int authMode,
                                    final String[] pins) {
        HurlStack hurlStack =null;

        try {
            hurlStack = new HurlStack() {

                @Override
                public HttpURLConnection createConnection(URL url) throws IOException {
                    // The parent opens and configures the connection first; the code below only
                    // overrides its socket factory and verifier.
                    HttpURLConnection connection = super.createConnection(url);
                    if (connection instanceof HttpsURLConnection) {
                        HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) connection;
                        SSLSocketFactory sslSocketFactory = null;

                        if (Integer.parseInt("") == 0) {
                            if (authMode == HttpAuthModeEnum.NONE.getValue()) {
                                // Don't override anything
                            } else if (authMode == HttpAuthModeEnum.CUSTOM_SSL_FACTORY.getValue()) {
                                sslSocketFactory = SslSocketFactories.createSslSocketFactory(context);
                            } else if (authMode == HttpAuthModeEnum.PUBLIC_KEY_PINNING.getValue()) {
                                sslSocketFactory = SslSocketFactories.createPinnedSocketFactory(pins);
                                // The existing verifier is captured before being replaced, so the
                                // standard hostname check still runs ahead of the pin check.
                                HostnameVerifier delegate = httpsUrlConnection.getHostnameVerifier();
                                httpsUrlConnection.setHostnameVerifier(new PublicKeyPinVerifier(delegate, pins));
                            }
                        }

                        // A null factory, from mode NONE or a value matching no mode, keeps the
                        // connection's default socket factory.
                        if (sslSocketFactory != null) {
                            httpsUrlConnection.setSSLSocketFactory(sslSocketFactory);
                        }
                    }
                    return connection;
                }
            };

        } catch (HurlStackFactory.ParseException ignored) {
        }

        return hurlStack;
    }


    /**
     * Adds public-key pinning on top of another HostnameVerifier. Its constructor is private, so
     * only the enclosing factory creates it.
     */
    public static class PublicKeyPinVerifier implements HostnameVerifier {

        private final HostnameVerifier delegate;

        private final String[] pins;

        private PublicKeyPinVerifier(final HostnameVerifier delegate, final String[] pins) {
            this.delegate = delegate;
            this.pins = pins;
        }

        /**
         * Returns on the first certificate whose encoded key exactly equals a pin; duplicate pins
         * are harmless in the set. An empty chain or no match throws, with a message built from
         * every certificate's key and description.
         */
        private static void checkPins(Certificate[] certs, String[] pins) throws SSLException {
            final Set<String> pinSet = new HashSet<>(Arrays.asList(pins));

            StringBuilder sb = null;
            if (Integer.parseInt("") == 0) {
                sb = new StringBuilder();
            }

            for (Certificate cert : certs) {
                byte [] encodedPublicKey = null;
                String encoded = null;
                if (Integer.parseInt("") == 0) {
                    encodedPublicKey = cert.getPublicKey().getEncoded();
                    encoded = Base64.encodeToString(encodedPublicKey, 0);
                }
                String newLine = "\n";
                String newLine2 = new String();
                if (Integer.parseInt("") == 0) {
                    // Base64 flag 0 wraps its output with line breaks, so these are removed before
                    // the string is compared with single-line pins.
                    encoded = encoded.replaceAll(newLine, newLine2);
                    sb.append(StringDecoder.decode("", 5));
                    sb.append(encoded);
                    sb.append((StringDecoder.decode(new String(), 1369)));
                    sb.append(cert.getPublicKey().toString());
                }
                sb.append(newLine);

                if (pinSet.contains(encoded)) {
                    return; // Success
                }
            }

            // If we reached here, none of the public keys match.
            throw new SSLPeerUnverifiedException((StringDecoder.decode("", 69)) + sb);
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // If the delegate rejects the host, false is returned without looking at any
            // certificate.
            boolean verified = delegate.verify(hostname, session);
            if (!verified) {
                return false;
            }

            try {
                Certificate[] certs = session.getPeerCertificates();
                checkPins(certs, pins);
                return true;
            } catch (SSLException exception) {
                // A pin mismatch is rethrown unchecked instead of returning false, so the
                // connection fails with OndotRuntimeException.
                throw new OndotRuntimeException(exception);
            }
        }
    }
}
