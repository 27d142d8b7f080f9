/*
 * Parses a JSON request into a map, reads two string fields from it, and dispatches on the first
 * one to handlers. The handlers show a form, a message, a picker or a date picker, report a flag,
 * launch an intent, list contacts or start a camera permission request. Every result goes to a
 * DynamicLinkCallback supplied by the caller. Most handlers act only when their expected nested
 * map is present, so a missing section produces no callback. Permission-gated paths return after
 * asking for permission, so the caller must repeat the request once permission is granted.
 */
package com.beltera.mcs.views.dynamiclink;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.DatePicker;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.JsonUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.scancard.ScanController;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class DynamicLinkRequestHandler
{
    private final String logTag = DynamicLinkRequestHandler.class.getName();
    private AppLogger logger = new AppLogger();

    /**
     * Created lazily in getInstance and then shared by all callers.
     */
    static DynamicLinkRequestHandler instance;

    public static DynamicLinkRequestHandler getInstance()
    {
        // The class lock covers both the null check and the creation, so concurrent first callers
        // cannot each build an instance.
        synchronized (DynamicLinkRequestHandler.class)
        {
            if (instance == null)
                instance = new DynamicLinkRequestHandler();
        }
        return instance;
    }

    private ScanController createScanCardHelper(Activity context)
    {
        // Builds a new ScanController for each call, bound to the given activity.
        return new ScanController(context);
    }

    private void handleScanResult(Activity context, HashMap<String,Object> jsonObj, DynamicLinkCallback callback) {
        // Saves the value under a decoded key as the request id only when the map is non-empty and
        // that value is non-null. This happens before the camera permission request.
        if (jsonObj != null && !jsonObj.isEmpty() && jsonObj.containsKey(StringDecoder.decode("",6)) && jsonObj.get(StringDecoder.decode("",1485)) != null) {
            OnDotAppUtils.saveRequestId("" + jsonObj.get(StringDecoder.decode("",129)));
        }
        ScanController dcsHelper =  createScanCardHelper(context);
        // The callback is never used on this path; the flow continues inside ScanController.
        dcsHelper.requestCameraPermission();
    }

    private void handleMessageRequest(HashMap<String,Object> jsonObj, DynamicLinkCallback callback) {
        // Continues only when the section key is present, non-null and a HashMap. Otherwise the
        // method returns without calling the callback.
        if (jsonObj.containsKey(StringLookup.decode(-12, ""))
                && jsonObj.get(StringLookup.decode(6, "")) != null
                && jsonObj.get(StringLookup.decode(589, "")) instanceof HashMap) {
            HashMap<String, Object> message = (HashMap<String, Object>) jsonObj.get(StringLookup.decode(189, ""));

            String defaultTitle = StringLookup.decode(166, "");
            // A missing text gives null, which suppresses the callback further down. A missing
            // title falls back to the decoded default title.
            String messageText = message.get(StringLookup.decode(5, "")) != null ? message.get(StringLookup.decode(4, "")).toString() : null;
            String messageTitle = message.get(StringLookup.decode(-21, "")) != null ? message.get(StringLookup.decode(-39, "")).toString() : defaultTitle;
            String buttonTitle = message.get(StringLookup.decode(6, "")) != null ? message.get(StringLookup.decode(27, "")).toString() : null;
            // Both booleans default to false. A present non-Boolean value throws
            // ClassCastException, which handleDynamicLink catches and logs.
            boolean showIcon = message.get(StringLookup.decode(30, "")) != null ? (Boolean) message.get(StringLookup.decode(133, "")) : false;
            boolean needsNotify = message.get(StringLookup.decode(57, "")) != null ? (Boolean) message.get(StringLookup.decode(627, "")) : false;

            // Empty or missing message text sends nothing to the callback.
            if (!TextUtils.isEmpty(messageText))
                callback.onMessageRequest(messageTitle, messageText, buttonTitle, showIcon, needsNotify);
        }
    }

    private void handleFlagRequest(HashMap<String,Object> jsonObj, DynamicLinkCallback callback) {
        if (jsonObj.containsKey(StringLookup.decode(1643, ""))
                && jsonObj.get(StringLookup.decode(6, "")) != null
                && jsonObj.get(StringLookup.decode(-76, "")) instanceof HashMap) {
            // Stays false unless the inner value is a Boolean, so a string "true" still reports
            // false. onFlag is called whenever the section map exists.
            boolean flagValue = false;
            HashMap<String, Object> flag = (HashMap<String, Object>) jsonObj.get(StringLookup.decode(765, ""));
            if (flag.containsKey(StringLookup.decode(-6, "")) && flag.get(StringLookup.decode(6, "")) != null && flag.get(StringLookup.decode(689, "")) instanceof Boolean) {
                flagValue = (Boolean) flag.get(StringLookup.decode(71, ""));
            }
            callback.onFlag(flagValue);
        }
    }

    public String buildResponse(String logId, String srid, HashMap<String,Object> params) {
        // Null params are replaced by a decoded default string. srid and logId are then passed to
        // buildLinkString in the reverse of this method's parameter order.
        String jsonParams = OnDotAppUtils.encode(params);
        if (params == null)
            jsonParams = StringLookup.decode(14, "");

        return DynamicLinkHandler.getInstance().buildLinkString(srid, logId, (Object) jsonParams);
    }

    private void handleFormRequest(Context context, String logId, String srid, HashMap<String,Object> jsonObj, DynamicLinkCallback callback) {
        // Runs only when the form section is a present HashMap. Otherwise no callback fires, not
        // even onFailure.
        if (jsonObj.containsKey(StringDecoder.decode("",5)) && jsonObj.get(StringDecoder.decode("",5)) != null && jsonObj.get(StringDecoder.decode("",215)) instanceof HashMap) {
            HashMap<String, Object> form = (HashMap<String, Object>) jsonObj.get(StringDecoder.decode("",589));

            HashMap<String, Object> defaultState = null;
            HashMap<String, Object> secondaryState = null;
            HashMap<String, Object> tertiaryState = null;
            if (form.containsKey(StringDecoder.decode("",2961)) && form.get(StringDecoder.decode("",4)) != null) {
                // Each element is cast to HashMap inside the loop. A non-map element throws, and
                // handleDynamicLink catches the exception.
                ArrayList<Object> states = (ArrayList<Object>) form.get(StringDecoder.decode("",110));
                if (states != null && !states.isEmpty()) {
                    // only the first three entries are used
                    for (Object state : states) {
                        // A null list entry leaves its slot null, so the next entry fills that
                        // same slot.
                        if (defaultState == null)
                            defaultState = (HashMap<String, Object>) state;
                        else if (secondaryState == null)
                            secondaryState = (HashMap<String, Object>) state;
                        else if (tertiaryState == null)
                            tertiaryState = (HashMap<String, Object>) state;
                    }
                }
            }

            String defaultTitle = null;
            if (form.get(StringDecoder.decode("",3355)) != null)
                defaultTitle = form.get(StringDecoder.decode("",2331)).toString();
            // The title falls back to the app name both when it is missing and when it is an empty
            // string.
            if (TextUtils.isEmpty(defaultTitle))
                defaultTitle = context.getString(R.string.app_appName_value);

            String formId = null;
            if (form.get(StringDecoder.decode("",-28)) != null)
                formId = form.get(StringDecoder.decode("",1457)).toString();

            // Needs a non-empty formId and at least one state. The argument order shifts with the
            // count: states [a,b,c] give (a,b,c), [a,b] give (b,a,null) and [a] gives
            // (null,a,null).
            if (!TextUtils.isEmpty(formId) && (defaultState != null || secondaryState != null || tertiaryState != null)) {
                callback.onFormRequest(srid, logId, defaultTitle, formId, (tertiaryState == null ? secondaryState : defaultState), (tertiaryState == null ? defaultState : secondaryState), tertiaryState);
            } else {
                // The failure payload carries the decoded default params string in place of real
                // parameters.
                callback.onFailure(buildResponse(logId, srid, null));
            }
        }
    }

    private void handleSelectionRequest(HashMap<String,Object> jsonObj, DynamicLinkCallback callback) {
        if (jsonObj.containsKey(StringDecoder.decode("",187)) && jsonObj.get(StringDecoder.decode("",775)) != null && jsonObj.get(StringDecoder.decode("",3)) instanceof HashMap) {
            HashMap<String,Object> picker = (HashMap<String,Object>) jsonObj.get(StringDecoder.decode("",106));
            String[] pickerTitles = null;
            if (picker.get(StringDecoder.decode("",299)) != null && picker.get(StringDecoder.decode("",126)) instanceof List) {
                ArrayList<Object> pickerCoords = ((ArrayList<Object>)picker.get(StringDecoder.decode("",4)));
                // toArray into String[] throws ArrayStoreException if the list holds non-strings,
                // such as numbers. handleDynamicLink catches it, and no selection is shown.
                pickerTitles = pickerCoords.toArray(new String[pickerCoords.size()]);
            }
            String[] pickerValues = null;
            if (picker.get(StringDecoder.decode("",81)) != null && picker.get(StringDecoder.decode("",5)) instanceof List) {
                ArrayList<Object> pickerCoords = ((ArrayList<Object>)picker.get(StringDecoder.decode("",75)));
                pickerValues = pickerCoords.toArray(new String[pickerCoords.size()]);
            }

            String initialValue = picker.get(StringDecoder.decode("",60)) != null ? picker.get(StringDecoder.decode("",517)).toString() : null;
            String cancelText = picker.get(StringDecoder.decode("",34)) != null ? picker.get(StringDecoder.decode("",198)).toString() : null;

            // The last argument is always null here.
            callback.onSelection(pickerTitles, pickerValues, initialValue, cancelText, null);
        }
    }

    private void sendFileIntent(Activity context, HashMap<String,Object> jsonObj, DynamicLinkCallback callback) {
        // Returns null after asking for permission when it is not granted, so nothing is launched
        // on that call.
        Intent intent = createContactIntent(context);
        File photoFile = null;
        try {
            photoFile = OnDotAppUtils.createOutputFile(context);
        } catch (IOException e) {
            logger.logDebug(StringDecoder.decode("",477), e.getMessage());

        }
        if (intent != null && photoFile != null) {
            // The authority is the package name plus a decoded suffix. FileProvider requires it to
            // match a provider declared by the app.
            Uri photoURI = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + StringDecoder.decode("",29), photoFile);
            intent.putExtra(StringDecoder.decode("",3), photoURI);
            intent.putExtra(StringDecoder.decode("",35), photoFile.getAbsolutePath());
        }

        if (intent != null) {

            if (jsonObj != null && !jsonObj.isEmpty() && jsonObj.containsKey(StringDecoder.decode("",1575)) && jsonObj.get(StringDecoder.decode("",194)) != null) {
                OnDotAppUtils.saveRequestId("" + jsonObj.get(StringDecoder.decode("",93)));
            }

            BaseActivity baseActivity = (BaseActivity) context;
            // Assumes the activity is a BaseActivity. Launch request code 10003 is the same code
            // createContactIntent uses for its permission request.
            baseActivity.getDcsHelper().launch(intent, 10003, baseActivity);
        }
    }

    private void handleDatePicker(Context context, String logId, String srid, HashMap<String,Object> jsonObj, DynamicLinkCallback callback) {
        if (jsonObj.containsKey(StringDecoder.decode("",969)) && jsonObj.get(StringDecoder.decode("",34)) != null && jsonObj.get(StringDecoder.decode("",5)) instanceof HashMap) {
            HashMap<String, Object> picker = (HashMap<String, Object>) jsonObj.get(StringDecoder.decode("",54));

            // Missing values become "". Parsing "" fails and gives null, so the limit is left
            // unset and the picker opens on today.
            String dateMax = picker.get(StringDecoder.decode("",4)) != null ? picker.get(StringDecoder.decode("",265)).toString() : "";
            String dateInitial = picker.get(StringDecoder.decode("",6)) != null ? picker.get(StringDecoder.decode("",713)).toString() : "";
            String dateMin = picker.get(StringDecoder.decode("",28)) != null ? picker.get(StringDecoder.decode("",89)).toString() : "";
            String dateFormat = picker.get(StringDecoder.decode("",63)) != null ? picker.get(StringDecoder.decode("",2451)).toString() : "";
            String displayFormat = picker.get(StringDecoder.decode("",130)) != null ? picker.get(StringDecoder.decode("",5)).toString() : "";
            String resultFormat = picker.get(StringDecoder.decode("",116)) != null ? picker.get(StringDecoder.decode("",213)).toString() : "";

            Date dateInitialObj = parseDate(dateInitial, dateFormat);
            Date dateMinObj = parseDate(dateMin, dateFormat);
            Date dateMaxObj = parseDate(dateMax, dateFormat);

            // A null initial date leaves the calendar at the current time.
            Calendar calendar = toCalendar(dateInitialObj);

            // The lambda captures logId, srid and both formats, so the result can be built when
            // the user confirms a date.
            showDatePicker(context,
                    (view, year, month, dayOfMonth) -> onDatePicked(logId, srid, displayFormat, resultFormat, callback, view, year, month, dayOfMonth),
                    calendar, dateMinObj, dateMaxObj);
        }
    }

    private void onDatePicked(String logId, String srid, String displayFormat, String resultFormat, DynamicLinkCallback callback, DatePicker view, int year, int month, int dayOfMonth) {
        formatDateResult(logId, srid, year, month, dayOfMonth, displayFormat, resultFormat, callback);
    }
    private void formatDateResult(String logId, String srid, int year, int month, int dayOfMonth, String displayFormat, String resultFormat, DynamicLinkCallback callback) {
        String displayDate = "";
        String resultDate = "";

        Calendar cal = Calendar.getInstance();
        // DatePicker and Calendar both count months from 0, so the month needs no adjustment. The
        // time of day is set to midnight.
        cal.set(year, month, dayOfMonth, 0, 0, 0);

        SimpleDateFormat displayFmt = new SimpleDateFormat(displayFormat);
        displayDate = displayFmt.format(cal.getTime());

        SimpleDateFormat resultFmt = new SimpleDateFormat(resultFormat);
        resultDate = resultFmt.format(cal.getTime());

        // Only resultDate goes into the query string passed to onDateResult.
        String query = DynamicLinkHandler.getInstance().buildQueryString(srid, logId, resultDate);
        callback.onDateResult(query);
    }

    private void notifyResult(DynamicLinkCallback callback, String logId, String srid) {
        if (callback != null)
            callback.onNotify(logId, srid);
    }

    private String getStringOrEmpty(HashMap<String,Object> hashMap, String key) {
        // Returns "" for a missing or null key, so the equalsIgnoreCase chain below never
        // dereferences null.
        return (hashMap.containsKey(key) && hashMap.get(key) != null ? hashMap.get(key).toString() : "");
    }

    public void handleDynamicLink(Context context, String data, DynamicLinkCallback callback) {
        if (data != null) {
            try {
                String decodedUrl = data;
                // Malformed JSON or a non-map result throws here. The catch below logs it, and the
                // callback is not called.
                HashMap<String, Object> jsonObj = (HashMap<String, Object>) JsonUtils.parseJsonToMap(decodedUrl);
                String logId = getStringOrEmpty(jsonObj, StringDecoder.decode("",115));

                String srid = getStringOrEmpty(jsonObj, StringDecoder.decode("",299));

                // Comparisons ignore case, and the first match wins. When nothing matches, the
                // request is silently dropped.
                if (logId.equalsIgnoreCase(StringDecoder.decode("",135))) {
                    this.handleFormRequest(context, logId, srid, jsonObj, callback);

                } else if (logId.equalsIgnoreCase(StringDecoder.decode("",52))) {
                    this.handleMessageRequest(jsonObj, callback);

                } else if (logId.equalsIgnoreCase(StringDecoder.decode("",166))) {
                    this.handleSelectionRequest(jsonObj, callback);

                } else if (logId.equalsIgnoreCase(StringDecoder.decode("",4))) {
                    this.handleDatePicker(context, logId, srid, jsonObj, callback);

                } else if (logId.equalsIgnoreCase(StringDecoder.decode("",153))) {
                    this.handleFlagRequest(jsonObj, callback);

                } else if (logId.equalsIgnoreCase(StringDecoder.decode("",2))) {
                    // Handlers that need an Activity cast the context. A non-Activity context
                    // throws ClassCastException, which is caught and logged.
                    this.sendFileIntent((Activity) context, jsonObj, callback);

                } else if (logId.equalsIgnoreCase(StringDecoder.decode("",2065))) {
                    this.fetchContacts((Activity) context, jsonObj, callback);

                } else if (logId.equalsIgnoreCase(StringDecoder.decode("",3))) {
                    this.handleScanResult((Activity) context, jsonObj, callback);

                } else if (logId.equalsIgnoreCase(StringDecoder.decode("",3))) {
                    this.notifyResult(callback, logId, srid);
                }
            } catch(Exception e) {
                // Every failure ends here as a log line only; the callback hears nothing.
                logger.logMessage(logTag, StringDecoder.decode("",5) + e.getMessage());
            }
        }
    }

    //region date picker helpers
    private void showDatePicker(Context context, DatePickerDialog.OnDateSetListener listener, Calendar calendar, Date minDate, Date maxDate) {
        // The dialog uses a custom style and opens on the calendar's year, month and day.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogSDK, listener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Each limit is applied only when its string parsed into a date.
        if (maxDate != null)
            datePickerDialog.getDatePicker().setMaxDate(maxDate.getTime());
        if (minDate != null)
            datePickerDialog.getDatePicker().setMinDate(minDate.getTime());
        // Colors are set in the show listener because getButton returns the buttons only once the
        // dialog has been shown.
        datePickerDialog.setOnShowListener( (di) -> applybuttoncolors(datePickerDialog, context, di));
        datePickerDialog.show();
    }

    private static void applybuttoncolors(DatePickerDialog dialog, Context context, DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_hyperlinks_text));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.color_hyperlinks_text));
    }

    private Date parseDate(String dateStr, String format) {
        Date dateObj = null;
        try {

            if (TextUtils.isEmpty(format))
                format = StringLookup.decode(183, ""); //  default format
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            dateObj = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            // A ParseException is logged and null is returned. An invalid pattern instead throws
            // IllegalArgumentException, which goes to the caller.
            logger.logMessage(logTag, StringLookup.decode(22, "") + e.getMessage());
        }
        return dateObj;
    }

    private Calendar toCalendar(Date date){
        // Uses the default locale and the current time when the date is null.
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        if (date != null)
            cal.setTime(date);
        return cal;
    }
    //endregion

    public interface DynamicLinkCallback {
        /**
         * fetchContacts delivers its contact list JSON here.
         */
        void onResponse(String dynamicLink);
        void onNotify(String logId, String srid);
        /**
         * The three form states arrive in the order described in handleFormRequest.
         */
        void onFormRequest(String srid, String logId, String dialogTitle, String formId, HashMap<String,Object> formState1, HashMap<String,Object> formState2, HashMap<String,Object> formState3);
        void onMessageRequest(String dialogTitle, String dialogMessage, String buttonTitle, boolean hasIcon, boolean needsNotify);
        void onFlag(boolean flag);
        void onSelection(String[] titles, String[] values, String selectedKey, String cancelButtonText, String otherButtonText);
        void onFailure(String message);

        /**
         * Receives the query string built from srid, logId and the formatted date.
         */
        void onDateResult(String dateResult);
    }

    /**
     * Suppresses the lint warning that getColumnIndex may return -1.
     */
    @SuppressLint("Range")
    public void fetchContacts(Activity activity, HashMap<String,Object> data, DynamicLinkRequestHandler.DynamicLinkCallback callback) {

        // Without the permission, it requests it with code 10006 and returns without calling the
        // callback.
        if (activity.checkSelfPermission(StringDecoder.decode("",109)) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[] { StringDecoder.decode("",2475)}, 10006);
            return;
        }

        Uri conUri = ContactsContract.Contacts.CONTENT_URI;
        String cListId = StringDecoder.decode("",841);
        String cListNm = StringDecoder.decode("",517);
        String cListHNum = StringDecoder.decode("",55);

        Uri phUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String phCListId = StringDecoder.decode("",6);
        String phNum = StringDecoder.decode("",6);

        ContentResolver cResolver = activity.getContentResolver();

        // The sort order comes from a decoded format string applied to the name column.
        String sortOrder = String.format(StringDecoder.decode("",2115), cListNm);

        String selection = null;
        String[] selectionArgs = new String[]{};
        try {
            // When a non-empty filter value is present, it is trimmed and becomes the single
            // selection argument, and the selection is the name column plus a decoded clause. Any
            // exception here, such as the params not being a map, is logged, and the query runs
            // unfiltered.
            HashMap<String, Object> paramObj = (HashMap<String, Object> )data.get(StringDecoder.decode("",12));

            String filterkey = null;
            if (paramObj != null && !paramObj.isEmpty() && paramObj.containsKey(StringDecoder.decode("",27)) && paramObj.get(StringDecoder.decode("",1911)) != null &&
                    !TextUtils.isEmpty(paramObj.get(StringDecoder.decode("",-25)).toString())) {
                filterkey = paramObj.get(StringDecoder.decode("",3)).toString();
                filterkey = filterkey.trim();
                selection = cListNm + StringDecoder.decode("",108);
                String[] filterKeyArray = new String[]{"" + filterkey + ""};
                selectionArgs = filterKeyArray;
            }
        } catch (Exception e) {
            new AppLogger().logMessage(StringDecoder.decode("",99), StringDecoder.decode("",59));
        }

        // A null projection returns all columns.
        Cursor cursor = cResolver.query(conUri, null, selection, selectionArgs, sortOrder);

        JSONArray contactsArray = new JSONArray();

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {

                JSONObject contactObject = new JSONObject();

                String contactId = cursor.getString(cursor.getColumnIndex(cListId));
                String name = cursor.getString(cursor.getColumnIndex(cListNm));

                // The has-phone column is parsed as a long. Contacts without numbers are still
                // added to the array, but as empty objects.
                long hasPhoneNumber = Long.parseLong(cursor.getString(cursor.getColumnIndex(cListHNum)));

                if (hasPhoneNumber > 0L) {
                    contactObject.put(StringDecoder.decode("",-9), name);

                    // A second query per contact fetches the phone rows for that contact id.
                    Cursor phoneCursor = cResolver.query(phUri, null, phCListId + StringDecoder.decode("",-31), new String[]{contactId}, null);

                    // Numbering starts at 1, so a contact with two numbers gets the decoded prefix
                    // plus "1" and plus "2".
                    int idx = 1;
                    while (phoneCursor.moveToNext()) {

                        String mobileNumber = phoneCursor.getString(phoneCursor.getColumnIndex(phNum));

                        // numbers are keyed by index so several numbers of one contact can be stored
                        contactObject.put( StringDecoder.decode("",2597) + idx , mobileNumber);

                        idx++;
                    }
                    phoneCursor.close();
                }
                contactsArray.add(contactObject);
            }
        }
        cursor.close();

        // The result is nested as response key, then contact key, then settings, then contact list
        // key, then the array. Settings may also copy one value from the request.
        JSONObject respObj = new JSONObject();
        JSONObject contactObj = new JSONObject();
        JSONObject obContactObj = new JSONObject();
        JSONObject obSettingsObj = new JSONObject();

        if (data != null && !data.isEmpty() && data.containsKey(StringDecoder.decode("",63))  && data.get(StringDecoder.decode("",5)) != null) {
            obSettingsObj.put(StringDecoder.decode("",4), data.get(StringDecoder.decode("",167)));
        }

        obSettingsObj.put(StringDecoder.decode("",86), StringDecoder.decode("",6));
        obSettingsObj.put(StringDecoder.decode("",57), StringDecoder.decode("",5));

        obContactObj.put(StringDecoder.decode("",525), contactsArray);
        obSettingsObj.put(StringDecoder.decode("",-89), obContactObj);
        contactObj.put(StringDecoder.decode("",37), obSettingsObj);
        respObj.put(StringDecoder.decode("",12), contactObj);

        String resultJson = respObj.toString();


        // With a null callback, the built JSON is discarded.
        if (callback != null)
            callback.onResponse(resultJson);

    }

    public Intent createContactIntent(Activity activity) {
        // Without the permission, it requests it with code 10003 and returns null. Otherwise it
        // returns a bare Intent built from a decoded action.
        if (activity.checkSelfPermission(StringDecoder.decode("",6)) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[] { StringDecoder.decode("",69)}, 10003);
            return null;
        }
        Intent pickContact = new Intent(StringDecoder.decode("",741));
        return pickContact;
    }
}
