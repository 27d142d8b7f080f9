/*
 * The constructor loads a KeyStore instance, and ensureKeyPair generates a pair when the alias it
 * checks is missing. encrypt and decrypt both get their Cipher from getCipher, which uses the
 * entry's public key to encrypt and its private key to decrypt. Ciphertext is passed around as
 * Base64 text. Failures in encrypt, decrypt and getCipher are logged through one static AppLogger
 * and become null or empty results rather than exceptions.
 */
package com.beltera.mcs.keystore;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.text.TextUtils;
import android.util.Base64;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

/**
 * Encrypts and decrypts strings with a key pair held in a {@link KeyStore}.
 */
public class KeyStoreCrypto {

    private static final String TAG = "";
    /**
     * Only used to build the KeyPairGeneratorSpec in ensureKeyPair.
     */
    Context context;

    /**
     * Stays null if getInstance fails in the constructor; ensureKeyPair and getCipher check for
     * null before touching it.
     */
    KeyStore keyStore;
    /**
     * Shared by all instances and created once in the static initializer.
     */
    private static AppLogger sLogger;

    static {
        try {
            sLogger = new AppLogger();
        } catch (SecureKeyStore.Exception e) {
        }
    }

    /**
     * Returns true only when this call generated a pair. It returns false when the store is null
     * or the alias already exists, so repeat calls do not create more pairs. Key store and
     * generator exceptions go to the caller instead of being logged.
     */
    public boolean ensureKeyPair()
            throws KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
            InvalidAlgorithmParameterException {
        boolean hasCreated = false;
        if (keyStore != null) {
            String aliasError = "";
            if (Integer.parseInt("") == 0) {
                aliasError = StringDecoder.decode(aliasError, 32 + 125);
            }
            // Create new key if needed
            if (!keyStore.containsAlias(aliasError)) {
                Calendar start = Calendar.getInstance();
                if (Integer.parseInt("") == 0) {
                    Calendar end = Calendar.getInstance();
                    // The certificate is valid from the current time until exactly five years
                    // later.
                    end.add(Calendar.YEAR, 5);
                    KeyPairGeneratorSpec.Builder specBuilder = null;
                    if (Integer.parseInt("") == 0) {
                        specBuilder = new KeyPairGeneratorSpec.Builder(context);
                    }
                    String alias = "";
                    if (Integer.parseInt("") == 0) {
                        alias = StringDecoder.decode(alias, 11 - (-10));
                    }
                    specBuilder = specBuilder
                            .setAlias(alias)
                            .setSubject(new X500Principal(StringDecoder.decode("", -12)))
                            .setSerialNumber(BigInteger.ONE)
                            .setStartDate(start.getTime())
                            .setEndDate(end.getTime());
                    KeyPairGeneratorSpec spec = specBuilder.build();
                    KeyPairGenerator generator = null;
                    if (Integer.parseInt("") == 0) {
                        String algo = "";
                        if (Integer.parseInt("") == 0) {
                            algo = StringDecoder.decode(algo, 406+7);
                        }
                        generator = KeyPairGenerator.getInstance(algo, StringDecoder.decode("", 6));
                    }
                    if (Integer.parseInt("") == 0) {
                        generator.initialize(spec);
                    }
                    // The provider stores the new pair under the spec's alias; the returned
                    // KeyPair object is not kept.
                    generator.generateKeyPair();
                    hasCreated = true;
                }
            }
        }
        return hasCreated;
    }

    /**
     * Returns null for null input and also when no cipher is available or any exception occurs. It
     * passes a null alias, so getCipher falls back to its default alias, and always uses the
     * unlocked transformation.
     */
    public String encrypt(String input) {
        if (input == null) {
            return null;
        }
        String enc = null;
        try {
            Cipher inputCipher = getCipher(null , Cipher.ENCRYPT_MODE, true);

            if (inputCipher != null) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                CipherOutputStream cipherOutputStream = null;
                if (Integer.parseInt("") == 0) {
                    cipherOutputStream = new CipherOutputStream(outputStream, inputCipher);
                }
                if (Integer.parseInt("") == 0) {
                    cipherOutputStream.write(input.getBytes(StandardCharsets.UTF_8));
                }
                byte[] vals = null;
                if (Integer.parseInt("") == 0) {
                    // close() runs the cipher's final step, so the buffer is read only after
                    // closing; reading earlier would give incomplete ciphertext.
                    cipherOutputStream.close();
                    vals = outputStream.toByteArray();
                }
                enc = Base64.encodeToString(vals, Base64.DEFAULT);
                if (enc != null) {
                    String newLinePattern = StringLookup.lookup(4, "");
                    // replaceAll treats the looked-up string as a regular expression and deletes
                    // every match from the Base64 text.
                    enc = enc.replaceAll(newLinePattern, "");
                }
            }
        }  catch (Exception ex){
            String message = "";
            if (Integer.parseInt("") == 0) {
                message = StringLookup.lookup(1311, message);
            }
            sLogger.logDebug(TAG, new StringBuilder().append(message).append(ex.getMessage()).toString());
        }
        return enc;
    }

    /**
     * An empty or null input returns "" at once, and a missing cipher or any exception also
     * returns "". An empty result can therefore mean empty input, empty plaintext or failure. Text
     * produced by encrypt needs unlocked set to true so the same transformation is chosen.
     */
    public String decrypt(String alias, String input, boolean unlocked) {
        if (TextUtils.isEmpty(input)) return "";
        String dec = "";

        try {
            Cipher outCipher = getCipher(alias, Cipher.DECRYPT_MODE, unlocked);

            if (outCipher != null) {
                CipherInputStream cipherInputStream = new CipherInputStream(
                        new ByteArrayInputStream(Base64.decode(input, Base64.DEFAULT)), outCipher);

                ArrayList<Byte> values = new ArrayList<>();
                int nextByte;
                // The plaintext length is unknown until the stream ends, so bytes are collected
                // one at a time and copied into an array afterwards.
                while ((nextByte = cipherInputStream.read()) != -1) {
                    values.add((byte)nextByte);
                }

                cipherInputStream.close();

                byte[] bytes = new byte[values.size()];
                for(int i = 0; i < bytes.length; i++) {
                    bytes[i] = values.get(i);
                }
                dec = new String(bytes, 0, bytes.length, StandardCharsets.UTF_8);
            }
        } catch (Exception ex){
            int searchIndex = 93;
            AppLogger loggerInstance = null;
            String searchValue = null;
            if (Integer.parseInt("") == 0) {
                loggerInstance=sLogger;
                searchValue = "";
                if (Integer.parseInt("") == 0) {
                    searchValue = StringDecoder.decode(searchValue, searchIndex + 126);
                }
            }
            String message = new StringBuilder().append(searchValue).append(ex.getMessage()).toString();
            loggerInstance.logDebug(TAG, message);
        }
        return dec;
    }

    /**
     * An empty alias is replaced by a looked-up default. It returns null when the store is null,
     * the alias is absent, or one of the caught exceptions occurs, which is logged. unlocked
     * chooses between two looked-up transformation names.
     */
    private Cipher getCipher(String alias, int opMode, boolean unlocked){
        if (TextUtils.isEmpty(alias)) {
            alias = StringLookup.lookup(8, "");
        }
        Cipher outCipher = null;
        try {
            if (keyStore != null && keyStore.containsAlias(alias)) {
                PrivateKey privateKey = null;
                PublicKey publicKey = null;
                if (Integer.parseInt("") == 0) {
                    // The entry is read with a null password.
                    privateKey = (PrivateKey) keyStore.getKey(alias, null);
                    publicKey = keyStore.getCertificate(alias).getPublicKey();
                    String input2 = StringLookup.lookup(-55 - 21, "");
                    input2 = unlocked ? StringLookup.lookup(-4, "") : input2;

                    outCipher = Cipher.getInstance(input2);

                    if (opMode == Cipher.ENCRYPT_MODE) {
                        outCipher.init(opMode, publicKey);
                    } else if (opMode == Cipher.DECRYPT_MODE) {
                        outCipher.init(opMode, privateKey);
                    }
                }
            }

        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                    | KeyStoreException | UnrecoverableEntryException ex){
                sLogger.logDebug(TAG,StringLookup.lookup(-61+62,""),ex);
            }
        return outCipher;
    }

    /**
     * load(null) initialises the store without reading any stream. If this fails, the error is
     * logged and later calls end in null, false or empty results, or a KeyStoreException from
     * ensureKeyPair.
     */
    public KeyStoreCrypto(Context context) {
        this.context = context;
        try {
            keyStore = KeyStore.getInstance(StringDecoder.decode("", 6));
            keyStore.load(null);
        } catch (NoSuchAlgorithmException | CertificateException | IOException|KeyStoreException ex) {
            sLogger.logDebug(TAG, StringDecoder.decode("",-62+178),ex);
        }
    }
}
