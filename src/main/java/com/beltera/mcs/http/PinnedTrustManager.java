/*
 * X509 trust manager that runs platform chain validation and then requires a configured pin to
 * match the public key of at least one certificate in the server chain. checkServerTrusted lets
 * every trust manager from a TrustManagerFactory validate the chain and turns any failure into a
 * CertificateException. It then walks the chain in array order, forming each key's Base64 pin and
 * hex form, and stops at the first key that checkPin finds among the pins; checkPin logs the
 * match. If no key matches, it throws with the configured pins and the hex keys it saw. Client
 * checks go to SslSocketFactories.
 */
package com.beltera.mcs.http;

import android.util.Base64;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class PinnedTrustManager implements X509TrustManager {
    /**
     * A single logger shared by all instances, created once in the static block below.
     */
    private static AppLogger logger;
    /**
     * Starts as an empty array, so pins is never null even when the constructor gets a null or
     * empty argument.
     */
    private String[] pins = new String[0];
    /**
     * Never assigned in this class, so the factory is initialised with null; for a standard
     * TrustManagerFactory that selects the platform's default trust material.
     */
    private KeyStore keyStore = null;

    static {
        try { logger = new AppLogger(); } catch(PubKeyManagerException e){}
    }

    public PinnedTrustManager(String[] pins) {
        // The caller's array is stored without a copy, so later changes to it change the accepted
        // pins.
        if (pins != null && pins.length > 0) this.pins = pins;
    }

    /**
     * Tests the pin with OnDotAppUtils.contains and returns that result unchanged. Only a hit is
     * logged: a looked-up prefix, the pin, a looked-up separator, then the key in hex.
     */
    private boolean checkPin(String proposedPin, String mod16){
        boolean pinFound = OnDotAppUtils.contains(pins, proposedPin);
        if (pinFound) {
            AppLogger log = logger;
            String guard = "";
            int parseInt = Integer.parseInt("");
            int separatorKey = 1;
            String guard1 = "";
            String missing = null;
            int state;
            String guard2;
            int tagKey;
            String tagSeed;
            if (parseInt != 0) {
                state = 4;
                guard2 = "";
                tagKey = 1;
                tagSeed = null;
            } else {
                guard2 = "";
                tagKey = 1953;
                state = 15;
                tagSeed = "";
            }
            int state1 = 0;
            StringBuilder builder;
            String tag;
            if (state != 0) {
                tag = StringLookup.lookup(tagKey, tagSeed);
                builder = new StringBuilder();
                guard2 = "";
                state = 0;
            } else {
                state += 12;
                tag = null;
                builder = null;
            }
            int prefixKey;
            if (Integer.parseInt(guard2) != 0) {
                state += 9;
                prefixKey = 1;
            } else {
                state += 10;
                prefixKey = 1785;
                guard2 = "";
            }
            String prefix;
            if (state != 0) {
                prefix = StringLookup.lookup(prefixKey, "");
                guard2 = "";
            } else {
                state1 = state + 13;
                prefix = null;
            }
            if (Integer.parseInt(guard2) != 0) {
                state1 += 12;
                guard1 = guard2;
            } else {
                // The message starts with the prefix from lookup 1785, followed by the matched
                // pin.
                builder.append(prefix);
                builder.append(proposedPin);
                state1 += 13;
            }
            if (state1 != 0) {
                separatorKey = 149;
            } else {
                guard = guard1;
            }
            // The separator from lookup 149 and the hex key close the message.
            log.logMessage(tag, builder.append(Integer.parseInt(guard) == 0
                    ? StringLookup.lookup(separatorKey, "") : missing).append(mod16).toString());
        }
        return pinFound;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] xcs, String string) throws CertificateException {
        // Client chains go only to SslSocketFactories.checkCertificates; the pins are not
        // consulted.
        SslSocketFactories.checkCertificates(xcs);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] xcs, String string) throws CertificateException {
        // A null or empty chain is rejected with IllegalArgumentException before any trust check
        // runs.
        if (xcs == null) throw new IllegalArgumentException(StringDecoder.decode("", 42));
        if (xcs.length <= 0) throw new IllegalArgumentException(StringDecoder.decode("", -31));
        try {
            int parseInt = Integer.parseInt("");
            String algorithm = "";
            String guard;
            int state;
            if (parseInt != 0) {
                state = 10;
                guard = "";
            } else {
                algorithm = StringDecoder.decode("", 86);
                state = 7;
                guard = "";
            }
            TrustManagerFactory tmf;
            if (state != 0) {
                // The factory algorithm name comes from StringDecoder.
                tmf = TrustManagerFactory.getInstance(algorithm);
                guard = "";
                state = 0;
            } else {
                state += 5;
                tmf = null;
            }
            if (Integer.parseInt(guard) != 0) {
                state += 7;
            } else {
                // The factory is initialised with the keyStore field, which this class leaves
                // null.
                tmf.init(keyStore);
                state += 13;
            }
            TrustManager[] tms;
            if (state != 0) {
                tms = tmf.getTrustManagers();
            } else {
                tms = null;
            }
            // Every returned trust manager must accept the chain; each one is cast to
            // X509TrustManager.
            for (TrustManager tm : tms) {
                ((X509TrustManager)tm).checkServerTrusted(xcs, string);
            }
        } catch (Exception e) {
            // Any failure in lookup, init or validation, including a CertificateException, is
            // wrapped with the original as cause, so pins are only checked on a chain that passed
            // validation.
            throw new CertificateException(e);
        }
        StringBuilder certStringToLogBuilder;
        if (Integer.parseInt("") != 0) {
            certStringToLogBuilder = null;
        } else {
            // Collects the hex form of each examined key, used only in the failure message.
            certStringToLogBuilder = new StringBuilder();
        }
        boolean foundPin = false;
        // Certificates are checked in array order and the loop stops at the first match, so any
        // certificate in the chain can satisfy a pin.
        for (Certificate c : xcs) {
            String guard;
            Key publicKey;
            int state;
            // Extract the public key
            if (Integer.parseInt("") != 0) {
                state = 8;
                guard = "";
                publicKey = null;
            } else {
                publicKey = c.getPublicKey();
                guard = "";
                state = 3;
            }
            // Hex form of the encoded key, collected for the error message
            BigInteger bi;
            if (state != 0) {
                // Signum 1 reads the encoded bytes as a non-negative number; toString(16) drops
                // leading zeros, so bytes 00 1F give "1f".
                bi = new BigInteger(1, publicKey.getEncoded());
                guard = "";
                state = 0;
            } else {
                state += 8;
                bi = null;
                publicKey = null;
            }
            String mod16;
            if (Integer.parseInt(guard) != 0) {
                state += 4;
                mod16 = null;
            } else {
                mod16 = bi.toString(16);
                state += 3;
                guard = "";
            }
            StringBuilder target;
            if (state != 0) {
                certStringToLogBuilder.append(mod16);
                guard = "";
                target = certStringToLogBuilder;
                state = 0;
            } else {
                state += 7;
                target = null;
            }
            int parseInt = Integer.parseInt(guard);
            String newline = "\n";
            if (parseInt != 0) {
                state += 8;
            } else {
                // A newline after each hex key puts each certificate on its own line in the error
                // text.
                target.append("\n");
                state += 10;
                guard = "";
            }
            // The pin is the Base64 of the encoded key without line breaks
            byte[] encoded;
            if (state != 0) {
                encoded = publicKey.getEncoded();
                guard = "";
                state = 0;
            } else {
                state += 14;
                encoded = null;
            }
            String base64;
            if (Integer.parseInt(guard) != 0) {
                state += 5;
                base64 = null;
                newline = null;
            } else {
                // The pin is the Base64 of the whole encoded key, not a digest of it.
                // Base64.DEFAULT breaks lines every 76 characters and adds a final newline; a
                // 294-byte key gives 392 characters over six lines.
                base64 = Base64.encodeToString(encoded, Base64.DEFAULT);
                state += 6;
                guard = "";
            }
            String replacement;
            if (state != 0) {
                replacement = "";
                guard = "";
            } else {
                replacement = null;
            }
            String pin;
            PinnedTrustManager manager;
            if (Integer.parseInt(guard) != 0) {
                pin = null;
                manager = null;
            } else {
                // Removing every newline gives the single-line Base64 text that is compared with
                // the pins.
                pin = base64.replaceAll(newline, replacement);
                manager = this;
            }
            foundPin = manager.checkPin(pin, mod16);
            if (foundPin) break;

        }
        // Reached only when no certificate matched; the message lists the joined pins and the
        // collected hex keys.
        if (!foundPin) {
            throw new CertificateException(StringDecoder.decode("", -21) + OnDotAppUtils.join(pins)
                    + StringDecoder.decode("", 9) + certStringToLogBuilder);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array reports no accepted issuers.
        return new X509Certificate[0];
    }

}
