/*
 * Stateless static helpers that build device and request data for API calls. They cover bit masks
 * made from bit positions, country lookup through a geocoder, device and app details, URL
 * decoding, HTML conversion and fresh request ids. sumPowersOfTwo supplies the mask used by both
 * setBits and clearBits. getDeviceInfo gathers the single-value device getters into one map.
 */
package com.beltera.mcs.utils;

import com.beltera.mcs.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import android.provider.Settings;
import android.os.Build;
import android.net.NetworkInfo;
import android.net.ConnectivityManager;
import android.content.pm.PackageManager;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import java.io.IOException;
import java.util.List;

public final class OnDotApiUtils {

    private OnDotApiUtils() {
    }

    /**
     * Adds 2 to the power of each entry: {0, 3} gives 1 + 8 = 9, a repeated entry is added twice
     * so {1, 1} gives 4, and a null array gives 0.
     */
    public static int sumPowersOfTwo(int[] bits) {
        int sum = 0;
        if (bits != null) {
            for (int bit : bits) {
                sum += 1 << bit;
            }
        }
        return sum;
    }

    /**
     * Asks for at most one address. A missing geocoder, no result, a result without a country
     * code, or a failed lookup all return defaultCode.
     */
    public static String getCountryCodeFromLocation(double latitude, double longitude, Geocoder geocoder, String defaultCode) {
        if (geocoder == null) {
            return defaultCode;
        }
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getCountryCode() != null) {
                return addresses.get(0).getCountryCode();
            }
        } catch (IOException | IllegalArgumentException e) {
            return defaultCode;
        }
        return defaultCode;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * A missing package entry gives the empty string instead of throwing.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both give the empty string.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    /**
     * Builds a new map on each call, holding device id, model, manufacturer, OS release and app
     * version under keys produced by StringDecoder.
     */
    public static Map<String, Object> getDeviceInfo(Context context) {
        Map<String, Object> info = new HashMap<>();
        info.put(StringDecoder.decode("", 21), getDeviceId(context));
        info.put(StringDecoder.decode("", 3), getDeviceModel());
        info.put(StringDecoder.decode("", 1887), getDeviceManufacturer());
        info.put(StringDecoder.decode("", 32), Build.VERSION.RELEASE);
        info.put(StringDecoder.decode("", -44), getAppVersion(context));
        return info;
    }

    public static String decodeCredentials(String credentials) {
        if (credentials == null) {
            return null;
        }
        try {
            // URL-decodes as UTF-8, so "a%40b" becomes "a@b"; malformed input such as a lone "%"
            // throws IllegalArgumentException and is returned unchanged.
            return URLDecoder.decode(credentials, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return credentials;
        }
    }

    public static CharSequence fromHtml(String html) {
        // Null gives an empty sequence; other input is parsed in legacy mode, which separates
        // block elements with blank lines.
        return html == null ? "" : android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_LEGACY);
    }

    public static String getDeviceUniqueId(Context context) {
        return new InstallationId(context).getUuid().toString();
    }

    /** True when the bit at the given position (0 for the lowest) is set in the value. */
    public static boolean isBitSet(int value, int position) {
        // Positions outside 0 to 31 return false instead of wrapping; for example, value 5 (binary
        // 101) is true at position 2 and false at position 1.
        return position >= 0 && position < 32 && (value & (1 << position)) != 0;
    }

    public static String getSubscriberId(Context context) {
        return com.beltera.mcs.model.MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials();
    }

    /**
     * ORs in the mask, so value 8 with bits {0, 2} becomes 8 | 5 = 13.
     */
    public static int setBits(int value, int[] bits) {
        return value | sumPowersOfTwo(bits);
    }

    public static int clearBits(int value, int[] bits) {
        // ANDs with the mask's complement, so value 13 with bits {2} becomes 13 & ~4 = 9; bits
        // already clear stay clear.
        return value & ~sumPowersOfTwo(bits);
    }

    /** A new unique id for a request, so that the server can tell a sent-again request from a new one. */
    public static String getRequestParamValue() {
        return java.util.UUID.randomUUID().toString();
    }
}
