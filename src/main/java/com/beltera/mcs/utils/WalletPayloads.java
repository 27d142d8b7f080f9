/*
 * Builds and parses nested Base64 JSON payloads for wallet push provisioning, using Gson.
 * encodeWalletRequest serializes the wallet context and the card data separately, Base64-encodes
 * each, wraps them in an outer object and encodes that too. parseOpcResponse unpacks a two-level
 * envelope. The public builders log and return an empty string or null on any exception, and the
 * private helpers return null on the named exception type.
 */
package com.beltera.mcs.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.pushprovisioning.GoogleWallet;
import com.beltera.mcs.model.pushprovisioning.OPCResponse;
import com.beltera.mcs.model.pushprovisioning.PassThruCardDataFromApp;
import com.beltera.mcs.model.pushprovisioning.PassThruFromApp;
import com.beltera.mcs.model.pushprovisioning.WalletResponse;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class WalletPayloads {

    public static String encodeWalletRequest(String openWalletToken, String deviceId,
                                             String secureWalletId, String keyId,
                                             String rawCardDataBase64) {
        try {
            Gson gson = new Gson();
            GoogleWallet googleWallet = new GoogleWallet(openWalletToken, deviceId);
            // Each layer is encoded on its own, so the outer JSON carries the inner objects as
            // Base64 strings rather than nested JSON.
            String walletCtx = encodeBase64(gson.toJson(googleWallet));

            // Only the part of keyId before the first delimiter match is sent; an empty keyId
            // becomes the empty string.
            String cleanRawB64 = firstSegment(keyId);

            PassThruCardDataFromApp cardData = new PassThruCardDataFromApp(
                    rawCardDataBase64, secureWalletId, cleanRawB64);
            String cardJson = gson.toJson(cardData);
            String cardB64 = encodeBase64(cardJson);

            PassThruFromApp payload = new PassThruFromApp(StringDecoder.decode("", 6), walletCtx, cardB64);
            String payloadJson = gson.toJson(payload);
            return encodeBase64(payloadJson);
        } catch (Exception ex) {
            // Every exception becomes an empty string here, so callers must check for "" instead
            // of catching.
            new AppLogger().logDebug(StringDecoder.decode("", 16), ex.getMessage());
            return "";
        }
    }

    private static String splitFirst(String value, String delimiter) {
        try {
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            if (TextUtils.isEmpty(delimiter)) {
                return value;
            }
            // String.split treats the delimiter as a regular expression. For example, with
            // delimiter ':' the value "k1:v2" gives "k1", and a value without the delimiter comes
            // back whole.
            return value.split(delimiter)[0];
        } catch (IDIGoogleUtils$ArrayOutOfBoundsException e) {
            return null;
        }
    }

    public static String firstSegment(String value) {
        try {
            return splitFirst(value, StringLookup.lookup(3, ""));
        } catch (IDIGoogleUtils$ArrayOutOfBoundsException e) {
            return null;
        }
    }

    private static String encodeBase64(String value) {
        try {
            // NO_WRAP keeps the output on one line, with no newline characters inside the JSON.
            return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (IDIGoogleUtils$ArrayOutOfBoundsException e) {
            return null;
        }
    }

    private static String decodeBase64(String value) {
        try {
            byte[] b = Base64.decode(value, Base64.DEFAULT);
            return new String(b, StandardCharsets.UTF_8);
        } catch (IDIGoogleUtils$ArrayOutOfBoundsException e) {
            return null;
        }
    }

    public static String mapCardNetwork(String cardNetwork) {
        if (cardNetwork == null) {
            return null;
        }
        try {
            // Locale.ENGLISH keeps the uppercasing independent of the device locale.
            String upperNetwork = cardNetwork.toUpperCase(Locale.ENGLISH);
            if (upperNetwork.equals(StringLookup.lookup(-13, ""))) {
                return StringLookup.lookup(3, "");
            }
            if (upperNetwork.equals(StringLookup.lookup(169, ""))) {
                return StringLookup.lookup(36, "");
            }
            if (upperNetwork.equals(StringLookup.lookup(3, ""))) {
                return StringLookup.lookup(105, "");
            }
            // Two input names map to the same result; a name that matches nothing gives null.
            if (upperNetwork.equals(StringLookup.lookup(203, ""))
                    || upperNetwork.equals(StringLookup.lookup(107, ""))) {
                return StringLookup.lookup(4, "");
            }
            return null;
        } catch (IDIGoogleUtils$ArrayOutOfBoundsException e) {
            return null;
        }
    }

    public static OPCResponse parseOpcResponse(String base64Text) {
        try {
            Gson gson = new Gson();
            String decodedWallet = decodeBase64(base64Text);
            // If the input decodes to empty text, Gson returns null, so getForWalletSdk below
            // throws and the catch returns null.
            WalletResponse walletResponse = gson.fromJson(decodedWallet, WalletResponse.class);

            Gson innerGson = new Gson();
            return innerGson.fromJson(decodeBase64(walletResponse.getForWalletSdk()), OPCResponse.class);
        } catch (Exception ex) {
            new AppLogger().logDebug(StringLookup.lookup(80, ""), ex.getMessage());
            return null;
        }
    }
}
