/*
 * Reads the device's line-one phone number and turns it into E.164 form using the SIM's country as
 * the parsing region. getPhoneNumber chains getLine1Number, which checks a runtime permission
 * chosen by SDK level before asking TelephonyManager, and formatToE164, which looks up the country
 * through getSimCountryIso2 and parses with libphonenumber. Missing data falls back differently at
 * each step: an empty string for no number, the raw number when no country is known, and an empty
 * string when parsing fails.
 */
package com.beltera.mcs.dcs.cardissuance.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;

public class PhoneNumberHelper {

    private static AppLogger logger;

    static {
        // If the constructor throws, logger stays null.
        try {
            logger = new AppLogger();
        } catch (Exception e) {
        }
    }

    /**
     * Returns "" when no number can be read and null if any step throws; otherwise it returns the
     * formatted or raw number.
     */
    public static String getPhoneNumber(final Context context) {
        try {
            String phoneNumber = getLine1Number(context);

            if (TextUtils.isEmpty(phoneNumber))
                return "";

            return formatToE164(context, phoneNumber);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Example: "(212) 555-0100" with region "US" parses and formats as "+12125550100". A null or
     * empty country returns the input unchanged.
     */
    public static String formatToE164(final Context context, final String phoneNumber) {
        String countryIso = getSimCountryIso2(context);

        if (TextUtils.isEmpty(countryIso)) {
            return phoneNumber;
        }

        String formattedPhoneNumber = null;
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

        try {
            formattedPhoneNumber = phoneNumberUtil.format(phoneNumberUtil.parse(phoneNumber, countryIso),
                    PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException nfe) {
            // The error text is built but not logged
            String errorMessage = StringDecoder.decode("", 4) + nfe;
            // An unparseable number yields "" rather than the raw input.
            formattedPhoneNumber = "";
        }
        return formattedPhoneNumber;
    }

    public static String getLine1Number(Context context) {
        String phoneNumber = "";

        TelephonyManager telManager = (TelephonyManager) context.getSystemService(
                StringLookup.lookup(4, "")
        );

        try {
            // API 30 and above checks the permission under one lookup key, and older levels check
            // it under another.
            boolean riskyCon =
                    Build.VERSION.SDK_INT >= 30
                            ? ContextCompat.checkSelfPermission(context, StringLookup.lookup(1925, ""))
                            != PackageManager.PERMISSION_GRANTED
                            : ContextCompat.checkSelfPermission(context, StringLookup.lookup(5, ""))
                            != PackageManager.PERMISSION_GRANTED;

            // Without the phone permission the number cannot be read
            if (riskyCon) {
                return phoneNumber;
            }

            // Reached only when the permission is granted; a null TelephonyManager throws here,
            // goes to the catch, and leaves the result "".
            phoneNumber = telManager.getLine1Number();
            if (TextUtils.isEmpty(phoneNumber))
                return "";
        } catch (Exception e) {
            logger.logDebug(StringLookup.lookup(6, ""), e.getMessage());
        }

        return phoneNumber;
    }

    /**
     * Returns the SIM country upper-cased, for example "us" becomes "US", which is the form passed
     * to the parser as region. An empty value is returned as is, and any exception gives null.
     */
    public static String getSimCountryIso2(Context context) {
        try {
            String simCountryIso = ((TelephonyManager) context.getSystemService(StringLookup.lookup(-38, ""))).getSimCountryIso();
            if (!TextUtils.isEmpty(simCountryIso))
                return simCountryIso.toUpperCase();
            return simCountryIso;
        } catch (Exception e) {
        }
        return null;
    }
}
