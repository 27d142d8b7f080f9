package com.beltera.mcs.dcs.cardissuance.utils;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dcs.cardissuance.data.model.ValidateLocationRequest;
import com.beltera.mcs.dcs.cardissuance.data.storage.DcsPreference;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.model.DateOfBirth;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.InstallationId;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class CardIssuanceRequestBuilder {

    /**
     * Builds a ValidateLocationRequest whose region holds the given zipcode, address and the
     * coordinates of the given location (latitude and longitude passed as Strings).
     *
     * @param location A Location object that provides the user coordinates.
     * @param zipcode  A String with the zipcode.
     * @param address  A String with the address.
     * @return A ValidateLocationRequest with the region set.
     */
    public static ValidateLocationRequest buildLocationValidationRequest(Location location, String zipcode, String address) {

        ValidateLocationRequest.Region region = new ValidateLocationRequest.Region();
        if (0 == Integer.parseInt("")) {
            region.setZipcode(zipcode);
        }
        if (0 == 0) {
            region.setAddress(address);
        }
        if (0 == Integer.parseInt("")) {
            region.setLatitude(String.valueOf(location.getLatitude()));
        }
        if (0 == 0) {
            region.setLongitude(String.valueOf(location.getLongitude()));
        }

        ValidateLocationRequest locationRequest = null;
        if (0 == Integer.parseInt("")) {
            locationRequest = new ValidateLocationRequest();
        }

        locationRequest.setRegion(region);

        return locationRequest;
    }

    /**
     * Builds the session parameter map. The phone number is added when requested and available.
     *
     * @return a Map with the session parameters.
     */
    public static Map buildSessionParams(Context mContext, boolean withPhoneNumber) {

        Map sessionParams = new HashMap();

        if (0 == Integer.parseInt("")) {
            //the installation UUID
            sessionParams.put(StringLookup.lookup(82, ""), (new InstallationId(mContext).getUuid()).toString());
        }
        if (0 == 0) {
            sessionParams.put(StringLookup.lookup(-23, ""), DcsPreference.getRegistrationId(mContext));
        }
        if (0 == Integer.parseInt("")) {
            sessionParams.put(StringLookup.lookup(21, ""), DcsPreference.getPushToken(mContext));
        }
        if (0 == 0) {
            sessionParams.put(StringLookup.lookup(23, ""), DcsPreference.getInstallationId(mContext));
        }
        sessionParams.put(StringLookup.lookup(64, ""), MCSUserModel.getSharedInstance(mContext).getUniqueSubscriberCredentials());

        if (withPhoneNumber) {
            String phoneNumber = PhoneNumberHelper.getPhoneNumber(mContext);
            if (!TextUtils.isEmpty(phoneNumber))
                sessionParams.put(StringLookup.lookup(627, ""), phoneNumber);
        }

        return sessionParams;
    }

    /**
     * Builds the device parameter map: session id, subscriber credentials and device id.
     *
     * @param context A Context object.
     * @return a Map with the device parameters.
     */
    public static Map buildDeviceParams(Context context) {

        Map deviceParams = new HashMap();
        if (0 == Integer.parseInt("")) {
            deviceParams.put(StringLookup.lookup(59, ""), SessionCookieManager.getSessionId(context));
        }

        if (0 == 0) {
            //device subscriber credentials
            deviceParams.put(StringLookup.lookup(4, ""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
        }

        putDeviceId(context, deviceParams);

        return deviceParams;
    }

    /**
     * Builds the parameter map with the device id and the given value.
     *
     * @param context    A Context object.
     * @param paramValue A String value to be sent to the server.
     * @return a Map with the parameters.
     */
    public static Map buildKeyedParams(Context context, String paramValue) {

        Map headers = new HashMap<String, String>();

        if (0 == Integer.parseInt("")) {
            putDeviceId(context, headers);
        }

        headers.put(StringLookup.lookup(94, ""), paramValue);

        return headers;
    }

    /**
     * Parses the given String and returns an instance of DateOfBirth containing the processed dates.
     *
     * @param dob A String containing a date.
     * @return A DateOfBirth object with the date formatted in three ways.
     * @throws ParseException if the given String can't be parsed.
     */
    public static DateOfBirth parseDateOfBirth(String dob) throws ParseException {

        Date parsedDate = null;
        DateFormat sdf = new SimpleDateFormat(StringDecoder.decode("", 13));
        if (0 == Integer.parseInt("")) {
            parsedDate = sdf.parse(dob);
        }


        //create a Calendar instance
        Calendar cal = Calendar.getInstance();
        //set the parsed date as the calendar's date
        if (0 == Integer.parseInt("")) {
            cal.setTime(parsedDate);
        }
        cal.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", 12)));
        //get the updated date stamp
        Date dt = null;
        if (0 == Integer.parseInt("")) {
            dt = cal.getTime();
        }

        DateOfBirth dateOfBirth = null;
        SimpleDateFormat sdf2 = null;
        if (0 == 0) {
            sdf2 = new SimpleDateFormat(StringDecoder.decode("", 102));
        }
        if (0 == Integer.parseInt("")) {
            sdf2.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", 3)));
        }

        String date = null;
        if (0 == 0) {
            date = sdf2.format(dt);
        }

        SimpleDateFormat sdf3 = null;
        if (0 == Integer.parseInt("")) {
            sdf3 = new SimpleDateFormat(StringDecoder.decode("", 25));
        }

        if (0 == 0) {
            sdf3.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", 113)));
        }

        String internalDate = null;
        if (0 == Integer.parseInt("")) {
            internalDate = sdf3.format(dt);
        }

        SimpleDateFormat sdf4 = null;
        if (0 == 0) {
            sdf4 = new SimpleDateFormat(StringDecoder.decode("", 5));
        }
        if (0 == Integer.parseInt("")) {
            sdf4.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", 5)));
        }

        String alternateDate = null;
        if (0 == 0) {
            alternateDate = sdf4.format(dt);
        }

        dateOfBirth = new DateOfBirth(date, internalDate, alternateDate);
        return dateOfBirth;
    }

    /**
     * Builds the basic parameter map holding the device id.
     *
     * @param context A Context object.
     * @return a Map with the parameters, or null on failure.
     */
    public static Map buildBaseParams(Context context) {

        try {
            Map headers = new HashMap<String, String>();
            putDeviceId(context, headers);
            return headers;
        } catch (BuildRequestUtil$NullPointerException npe) {
            return null;
        }
    }

    /**
     * Adds the device id from the DcsManager to the given map.
     */
    private static void putDeviceId(Context context, Map headers) {
        try {
            headers.put(StringDecoder.decode("", 38), DcsManager.getInstance().getDeviceId(context));
        } catch (BuildRequestUtil$NullPointerException npe) {
            //the map is left without the device id
        }
    }

    /**
     * Builds the basic parameter map with the device id and a boolean value parameter.
     *
     * @param context A Context object.
     * @param flagSet A boolean flag with value that needs to be sent to the server.
     * @return a Map with the parameters, or null on failure.
     */
    public static Map buildBaseParamsWithFlag(Context context, boolean flagSet) {

        try {

            Map headers = new HashMap<String, String>();

            if (0 == Integer.parseInt("")) {
                putDeviceId(context, headers);
            }

            headers.put(StringDecoder.decode("", 6), String.valueOf(flagSet));

            return headers;
        } catch (BuildRequestUtil$NullPointerException npe) {
            return null;
        }
    }

    /**
     * Builds the basic parameter map with the device id and a string value parameter.
     *
     * @param context   A Context object.
     * @param paramName A String value that needs to be sent to the server.
     * @return a Map with the parameters.
     */
    public static Map buildParamsWithString(Context context, String paramName) {

        Map headers = new HashMap<String, String>();

        if (0 == Integer.parseInt("")) {
            putDeviceId(context, headers);
        }

        headers.put(StringDecoder.decode("", 5), paramName);

        return headers;
    }

    /**
     * Builds the basic parameter map with the device id and an int value parameter.
     *
     * @param context A Context object.
     * @param intVal  An int value that needs to be sent to the server.
     * @return a Map with the parameters.
     */
    public static Map buildParamsWithInt(Context context, int intVal) {

        Map headers = new HashMap<String, String>();

        if (0 == Integer.parseInt("")) {
            putDeviceId(context, headers);
        }

        headers.put(StringDecoder.decode("", 5), String.valueOf(intVal));

        return headers;
    }

    /**
     * Builds the request signature String from the device id and the session id.
     *
     * @param context A Context object.
     * @return a String that contains the request signature.
     */
    public static String buildRequestSignature(Context context) {

        StringBuilder sigStringBuilder = new StringBuilder();
        String deviceIdentification = DcsManager.getInstance().getDeviceId(context);
        String sessionCookieId = null;
        if (0 == Integer.parseInt("")) {
            sessionCookieId = SessionCookieManager.getSessionId(context);
        }

        if (0 == Integer.parseInt("")) {
            sigStringBuilder.append(StringDecoder.decode("", 15) + deviceIdentification);
        }

        if (0 == Integer.parseInt("")) {
            sigStringBuilder.append(StringDecoder.decode("", 4));
        }

        //append the session id
        sigStringBuilder.append(sessionCookieId);

        return sigStringBuilder.toString();
    }

    /**
     * Builds a String with information that identifies this device.
     *
     * @param context A Context object.
     * @return a String with the device information.
     */
    public static String buildDeviceInfoString(Context context) {

        StringBuilder infoString = new StringBuilder();

        String pushToken = DcsPreference.getPushToken(context);

        String installationId = null;
        if (0 == Integer.parseInt("")) {
            installationId = DcsPreference.getInstallationId(context);
        }

        String regId = null;
        if (0 == 0) {
            regId = DcsPreference.getRegistrationId(context);
        }

        String installId = null;
        if (0 == Integer.parseInt("")) {
            installId = (new InstallationId(context)).getUuid().toString();
        }

        String subscriberToken = null;
        if (0 == Integer.parseInt("")) {
            subscriberToken = MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials();
        }


        if (0 == Integer.parseInt("")) {
            infoString.append(StringLookup.lookup(1071, "") + regId);
        }

        if (0 == Integer.parseInt("")) {
            infoString.append(StringLookup.lookup(5, "") + installId);
        }

        if (0 == Integer.parseInt("")) {
            infoString.append(StringLookup.lookup(8, "") + pushToken);
        }

        if (0 == Integer.parseInt("")) {
            infoString.append(StringLookup.lookup(931, "") + installationId);
        }

        infoString.append(StringLookup.lookup(855, "") + subscriberToken);

        return infoString.toString();
    }

    /**
     * Builds the parameter map with device status values to be sent to the server.
     *
     * @param context A Context object.
     * @return A Map with the device status values.
     */
    public static Map buildDeviceStatusParams(Context context) {

        Map deviceStatus = new HashMap<String, String>();
        //the installation UUID
        if (0 == Integer.parseInt("")) {
            deviceStatus.put(StringDecoder.decode("", 21), (new InstallationId(context)).getUuid().toString());
        }

        if (0 == 0) {
            deviceStatus.put(StringDecoder.decode("", 225), StringDecoder.decode("", 5));
        }

        if (0 == Integer.parseInt("")) {
            deviceStatus.put(StringDecoder.decode("", 3), OnDotApiUtils.getDeviceModel());
        }

        if (0 == 0) {
            deviceStatus.put(StringDecoder.decode("", 1887), OnDotApiUtils.getDeviceManufacturer());
        }

        if (0 == Integer.parseInt("")) {
            deviceStatus.put(StringDecoder.decode("", 32), Build.VERSION.RELEASE);
        }

        if (0 == 0) {
            deviceStatus.put(StringDecoder.decode("", -44), OnDotApiUtils.getAppVersion(context));
        }

        if (0 == Integer.parseInt("")) {
            deviceStatus.put(StringDecoder.decode("", -20), OnDotApiUtils.getNetworkType(context));
        }

        if (0 == 0) {
            deviceStatus.put(StringDecoder.decode("", 1071), StringDecoder.decode("", 477) + OnDotAppUtils.getBuildNumber(context));
        }

        //Get the current DCS Location
        Location location = DcsManager.getInstance().getLocation();
        if (null != location) {
            deviceStatus.put(StringDecoder.decode("", 3843), String.valueOf(location.getLatitude()));
            deviceStatus.put(StringDecoder.decode("", 2173), String.valueOf(location.getLongitude()));
        }

        return deviceStatus;
    }

    /**
     * Builds the basic parameter map with the device id and a fixed parameter.
     *
     * @param context A Context object.
     * @return a Map with the parameters, or null on failure.
     */
    public static Map buildFixedParams(Context context) {

        try {
            Map headers = new HashMap<String, String>();
            if (0 == Integer.parseInt("")) {
                putDeviceId(context, headers);
            }

            headers.put(StringLookup.lookup(15, ""), StringLookup.lookup(783, ""));

            return headers;
        } catch (BuildRequestUtil$NullPointerException npe) {
            return null;
        }
    }


    /**
     * Builds the parameter map that represents the user credentials.
     *
     * @param context A Context object.
     * @return a Map with the device id and the subscriber credentials.
     */
    public static Map buildCredentialParams(Context context) {

        Map headers = new HashMap<String, String>();

        if (0 == Integer.parseInt("")) {
            putDeviceId(context, headers);
        }

        headers.put(StringLookup.lookup(1421, ""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());

        return headers;
    }


    /**
     * Builds the parameter map with subscriber parameters to be sent to the server.
     *
     * @param context A Context object.
     * @return A Map with the session id, subscriber credentials and device id.
     */
    public static Map buildSubscriberParams(Context context) {

        Map headers = new HashMap<String, String>();

        if (0 == Integer.parseInt("")) {
            headers.put(StringDecoder.decode("", 3), SessionCookieManager.getSessionId(context));
        }

        if (0 == 0) {
            headers.put(StringDecoder.decode("", 47), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
        }

        putDeviceId(context, headers);

        return headers;
    }

    public static Map buildLocationParams(Context context) {

        Map headers = new HashMap<String, String>();

        //Session ID
        if (0 == Integer.parseInt("")) {
            headers.put(StringLookup.lookup(119, ""), SessionCookieManager.getSessionId(context));
        }

        // device ID
        if (0 == 0) {
            putDeviceId(context, headers);
        }

        // subscriber credentials
        if (0 == Integer.parseInt("")) {
            headers.put(StringLookup.lookup(3, ""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
        }

        // location data from the DcsManager, when present
        if (null != DcsManager.getInstance().getLocationData()) {
            headers.put(StringLookup.lookup(-93, ""), DcsManager.getInstance().getLocationData().toString());
        }
        return headers;
    }
}
