/*
 * Static helpers for UI, formatting, preferences and configuration used across the app's screens,
 * plus two TextWatcher classes. Many flags go through isRunningAsSdk, which treats a missing
 * MCSApplicationInstance as SDK mode. Several siblings, among them isSdkMode, isCardApp,
 * isCardAppMode, isSdkBuild and isDeviceReady, return that same answer. Preferences live in two
 * private files: session_state holds the expired flag written by setSessionState and read by
 * isAppLocked, and app_preferences holds verify_on_resume and the generic int values. The country
 * helpers share getCountryDetails, which scans an asset list for a matching id.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import java.text.NumberFormat;
import android.app.Activity;
import android.content.res.Configuration;
import java.util.Locale;

public final class OnDotAppUtils {

    private OnDotAppUtils() {
    }

    /**
     * Clears any error on the field as soon as its text changes, and keeps an optional action
     * button enabled and clickable only while the text is non-empty.
     */
    public static class FieldTextWatcher implements TextWatcher {
        private final EditText field;
        /**
         * Optional and set after construction through setActionButton; while it is null, only the
         * error is cleared.
         */
        private View actionButton;

        public FieldTextWatcher(Context context, EditText field) {
            this.field = field;
        }

        public void setActionButton(View actionButton) {
            this.actionButton = actionButton;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (field.getError() != null) {
                field.setError(null);
            }
            if (actionButton != null) {
                // Enabled and clickable both follow the raw length, so a single space counts as
                // content and enables the button.
                actionButton.setEnabled(s.length() > 0);
                actionButton.setClickable(s.length() > 0);
            }
        }
    }

    /**
     * Focus request is paired with showing the keyboard, and clearing focus with hiding it; hiding
     * uses the field's window token, so it only acts while the field is attached to a window.
     */
    public static void setFieldFocus(Context context, EditText field, boolean focus) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus) {
            field.requestFocus();
            if (imm != null) {
                imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            field.clearFocus();
            if (imm != null) {
                imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
            }
        }
    }

    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Also requires touch exploration, so accessibility services that do not explore by touch
        // count as off.
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }

    public static String formatCurrency(Context context, double amount, String currencySymbol) {
        // Formats with the grouping and decimal marks of the configuration's first locale, always
        // to exactly two decimals. For example, 1234.5 in a US locale gives "1,234.50" after the
        // symbol, and a null symbol adds nothing.
        NumberFormat format = NumberFormat.getNumberInstance(context.getResources().getConfiguration().getLocales().get(0));
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return (currencySymbol == null ? "" : currencySymbol) + format.format(amount);
    }

    public static void styleRadioButton(AppCompatRadioButton radioButton) {
        radioButton.setSupportButtonTintList(ColorStateList.valueOf(
                ContextCompat.getColor(radioButton.getContext(), R.color.color_app_icon_image)));
    }

    /**
     * Sets both the JVM default locale and the resources' configuration. The Activity, when given,
     * is recreated so that its views load strings in the new language, for example "fr".
     */
    public static void setAppLanguage(Context context, String language, Activity activity) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        if (activity != null) {
            activity.recreate();
        }
    }

    public static boolean isRunningAsSdk() {
        // A null application instance is the single test behind every SDK-related flag in this
        // class.
        return MCSApplicationInstance.getInstance() == null;
    }

    public static String getKeystorePassword() {
        return MCSApplicationInstance.getAppContext().getString(R.string.app_keystore_password_value);
    }

    public static boolean contains(String[] values, String value) {
        // A null array gives false; matching uses equals, so a null value matches a null element.
        return values != null && java.util.Arrays.asList(values).contains(value);
    }

    public static String join(String[] values) {
        // A null array gives the empty string, and elements are joined with a comma and a space,
        // so {"a", "b"} becomes "a, b".
        return values == null ? "" : android.text.TextUtils.join(", ", values);
    }

    public static String getBuildNumber(Context context) {
        try {
            // Missing package info gives the empty string instead of throwing.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isSdkLoggingEnabled() {
        return com.beltera.mcs.sdk.internal.CardAppLauncher.getInstance().getLauncherType()
                == com.beltera.mcs.sdk.internal.CardAppLauncher.LauncherType.SDK;
    }

    public static java.io.File getFile(String path) {
        return new java.io.File(path);
    }

    public static void setSessionState(Context context, boolean expired) {
        context.getSharedPreferences("session_state", Context.MODE_PRIVATE).edit().putBoolean("expired", expired).apply();
    }

    public static Object toJson(Object value) throws org.json.JSONException {
        // JSONObject.wrap returns null for values it cannot wrap, so that case becomes a
        // JSONException carrying the value's text.
        Object json = org.json.JSONObject.wrap(value);
        if (json == null) {
            throw new org.json.JSONException(String.valueOf(value));
        }
        return json;
    }

    public static String encode(Object value) {
        // Unlike toJson, a value that cannot be wrapped becomes the text "null" instead of an
        // exception.
        return String.valueOf(org.json.JSONObject.wrap(value));
    }

    /**
     * Another name for isRunningAsSdk; shouldOpenHomeOnBack, shouldSkipLandingRequest and
     * canOpenDrawer are built on it.
     */
    public static boolean isSdkMode() {
        return isRunningAsSdk();
    }

    public static boolean isCardApp() {
        return isRunningAsSdk();
    }

    public static boolean isCardAppMode() {
        return isRunningAsSdk();
    }

    public static boolean isSingleCardMode(Context context) {
        return context.getResources().getBoolean(R.bool.app_single_card_mode_enabled);
    }

    public static android.content.Intent getLaunchIntent(Context context) {
        // PackageManager returns null when the package has no launcher entry, so callers get null
        // in that case.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** The app state flag that a notification push sets: nothing reads one, so none is kept. */
    public static void setAppState(Context context, boolean state) {
    }

    /** Whether a finished database operation reports its name to the connector instead of its params. */
    public static boolean isNamedCallbackEnabled() {
        // A missing app context counts as disabled rather than throwing.
        Context context = MCSApplicationInstance.getAppContext();
        return context != null && context.getResources().getBoolean(R.bool.app_named_callback_enabled);
    }

    public static String getBaseUrl(Context context) {
        return com.beltera.mcs.sdk.internal.SdkConfig.getInstance().getBaseUrl();
    }

    public static boolean isRunningTests() {
        // Compares the whole build fingerprint with the literal value Robolectric sets for it.
        return "robolectric".equals(android.os.Build.FINGERPRINT);
    }

    public static String getPushNotificationToken(Context context) {
        // The preference file and key names come from Concatenator; a token that was never stored
        // reads as the empty string.
        return context.getSharedPreferences(com.beltera.mcs.Concatenator.decode(44, ""), Context.MODE_PRIVATE)
                .getString(com.beltera.mcs.Concatenator.decode(9, ""), "");
    }

    /** The id of the web page request that a picker or scanner screen answers: nothing reads one, so none is kept. */
    public static void saveRequestId(String requestId) {
    }

    public static java.io.File createOutputFile(Activity activity) throws java.io.IOException {
        // The name prefix carries the local time to the second, and createTempFile adds a unique
        // suffix, so two calls in the same second still get different files. If the external
        // pictures directory is unavailable and comes back null, createTempFile falls back to the
        // default temp directory.
        String name = "IMG_" + new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new java.util.Date()) + "_";
        return java.io.File.createTempFile(name, ".jpg", activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES));
    }

    public static String toQueryString(java.util.Map<String, Object> params) {
        // Percent-encodes each key and value and joins the pairs with "&" in the map's iteration
        // order. For example, {q: "a b"} gives "q=a%20b", a null value becomes "null", and a null
        // or empty map gives the empty string.
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (java.util.Map.Entry<String, Object> entry : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(android.net.Uri.encode(entry.getKey())).append('=').append(android.net.Uri.encode(String.valueOf(entry.getValue())));
            }
        }
        return query.toString();
    }

    /**
     * Sets the group itself first, then recurses depth-first so that every nested descendant, not
     * just direct children, gets the same state.
     */
    public static void setEnabledRecursive(boolean enabled, android.view.ViewGroup group) {
        group.setEnabled(enabled);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof android.view.ViewGroup) {
                setEnabledRecursive(enabled, (android.view.ViewGroup) child);
            } else {
                child.setEnabled(enabled);
            }
        }
    }

    public static void setErrorText(com.google.android.material.textfield.TextInputLayout layout, String text) {
        layout.setError(text);
    }

    public static boolean isNetworkAvailable(Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static Locale getLocaleState(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    public static void applyThemeColor(int color, Activity activity) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setLinkText(android.widget.TextView view, String text) {
        android.text.SpannableString link = new android.text.SpannableString(text);
        link.setSpan(new android.text.style.UnderlineSpan(), 0, link.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(link);
        view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.color_hyperlinks_text));
    }

    public static boolean isAlertStatus(String status) {
        return "alert".equalsIgnoreCase(status);
    }

    /**
     * Every String value in the response must equal the stored preference under the same key.
     * Non-String values are ignored, and an empty response returns true.
     */
    public static boolean hasStoredSession(java.util.Map<String, Object> response, android.content.SharedPreferences preferences) {
        for (java.util.Map.Entry<String, Object> entry : response.entrySet()) {
            if (entry.getValue() instanceof String
                    && !entry.getValue().equals(preferences.getAll().get(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    public static String getBiometricText(Context context) {
        android.content.pm.PackageManager pm = context.getPackageManager();
        // The face text is chosen only when the device has face hardware and no fingerprint
        // sensor; devices with both, or with neither, get the fingerprint text.
        boolean face = pm.hasSystemFeature(android.content.pm.PackageManager.FEATURE_FACE)
                && !pm.hasSystemFeature(android.content.pm.PackageManager.FEATURE_FINGERPRINT);
        return context.getString(face ? R.string.app_global_biometricFace_text : R.string.app_global_biometricFingerprint_text);
    }

    public static String getResourceString(Context context, String code, String section, String key, String groupId) {
        // Gets a text map from the asset manager and picks the entry for code; a missing map, a
        // missing code or a missing entry all give the empty string.
        java.util.Map<String, Object> texts = com.beltera.mcs.assets.AssetsManager.getInstance().getMap(context, section, key, groupId);
        Object text = texts != null && code != null ? texts.get(code) : null;
        return text != null ? text.toString() : "";
    }

    public static String formatAccountTitle(Context context, String label, String separator, String numberLabel, String number) {
        // StringUtils.join concatenates the four parts with no added separator and treats null
        // parts as empty. For example, ("Card", " - ", "No. ", "1234") gives "Card - No. 1234".
        return org.apache.commons.lang3.StringUtils.join(label, separator, numberLabel, number);
    }

    public static android.graphics.drawable.Drawable getMerchantIcon(Context context, String merchantType, String tranType) {
        // merchantType wins over tranType. The drawable is looked up by the name merchant_type_
        // plus the lowercased type, so "Fuel" looks for merchant_type_fuel.
        String type = merchantType != null ? merchantType : tranType;
        int id = type == null ? 0 : context.getResources().getIdentifier("merchant_type_" + type.toLowerCase(Locale.US),
                "drawable", context.getPackageName());
        // getIdentifier returns 0 for an unknown name, and a null type also gives 0; in both cases
        // my_merchant_icon is used instead.
        return ContextCompat.getDrawable(context, id != 0 ? id : R.drawable.my_merchant_icon);
    }

    public static boolean isValidPhoneNumber(String phone) {
        return phone != null && android.util.Patterns.PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && android.util.Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static void launchIntent(Context context, android.content.Intent intent) {
        try {
            // A missing handler activity is logged instead of crashing the caller.
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            new com.beltera.mcs.logger.AppLogger().logMessage("OnDotAppUtils", e.toString());
        }
    }

    public static void showMessage(String message, Context context, boolean longDuration) {
        android.widget.Toast.makeText(context, message, longDuration ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
    }

    public static int dpToPx(int dp, Context context) {
        // Rounds the base activity's float conversion to the nearest whole pixel.
        return Math.round(com.beltera.mcs.views.BaseActivity.dpToPx(context, dp));
    }

    public static String getPwdGuideLines(Context context) {
        return context.getString(R.string.app_password_guidelines_text);
    }

    public static String formatZipCode(String zipCode) {
        // Only exactly nine digits are reformatted, so "123456789" becomes "12345-6789"; anything
        // else, null included, comes back unchanged.
        if (zipCode != null && zipCode.matches("\\d{9}")) {
            return zipCode.substring(0, 5) + "-" + zipCode.substring(5);
        }
        return zipCode;
    }

    public static void setupUserNameFlipper(Activity activity, String names, android.widget.ViewFlipper flipper,
                                            android.graphics.Typeface typeface, boolean autoFlip) {
        setUserNames(activity, names, flipper, typeface, autoFlip);
    }

    public static android.content.Intent getHomeIntent(Context context) {
        // Single-card mode goes straight to the card detail screen; otherwise the landing screen
        // is used.
        Class<?> home = isSingleCardMode(context) ? com.beltera.mcs.views.CardDetailFragmentActivity.class
                : com.beltera.mcs.spendinsights.view.LandingScreenActivity.class;
        return new android.content.Intent(context, home);
    }

    public static boolean shouldOpenHomeOnBack() {
        return !isSdkMode();
    }

    public static boolean shouldSkipLandingRequest() {
        return isSdkMode();
    }

    public static boolean isVerifyOnResumeRequired(Context context) {
        return context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getBoolean("verify_on_resume", false);
    }

    public static void setVerifyOnResumeRequired(Context context, boolean required) {
        context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putBoolean("verify_on_resume", required).apply();
    }

    public static String normalizeKey(String key) {
        return key == null ? "" : key.trim();
    }

    public static int getIntPreference(String key, int defaultValue, Context context) {
        return context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void saveIntPreference(String key, int value, Context context) {
        context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void startIntent(Context context, android.content.Intent intent) {
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // Android throws; the flag is added to the caller's own intent object.
        if (!(context instanceof Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            new com.beltera.mcs.logger.AppLogger().logDebug("OnDotAppUtils", e.getMessage());
        }
    }

    public static void setStatusBarColor(int color, Activity activity) {
        if (activity != null) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public static void releaseView(View view) {
        // AdapterView is excluded because its removeAllViews throws UnsupportedOperationException.
        if (view instanceof android.view.ViewGroup && !(view instanceof android.widget.AdapterView)) {
            ((android.view.ViewGroup) view).removeAllViews();
        }
    }

    public static String getDeviceId(Context context) {
        return OnDotApiUtils.getDeviceId(context);
    }

    public static String getLaunchExtra(Context context) {
        return context.getPackageName();
    }

    public static String getCurrencySymbol(Context context, String currencyCode, String groupId) {
        if (currencyCode == null || currencyCode.isEmpty()) {
            return "";
        }
        try {
            // Currency.getInstance throws IllegalArgumentException for an unknown code, in which
            // case the code itself is returned. The symbol follows the default locale, so USD may
            // show "$" or "US$". Context and groupId are not read, so the one-argument overload
            // below can pass null for both.
            return java.util.Currency.getInstance(currencyCode).getSymbol(Locale.getDefault());
        } catch (IllegalArgumentException e) {
            return currencyCode;
        }
    }

    public static void setUserNames(Context context, String names, android.widget.ViewFlipper flipper,
                                    android.graphics.Typeface typeface, boolean autoFlip) {
        if (flipper == null) {
            return;
        }
        // Rebuilds the flipper from scratch: flipping is stopped and old views removed before one
        // single-line TextView is added for each trimmed, non-blank comma-separated name. For
        // example, "Ann, ,Bob" gives two views.
        flipper.stopFlipping();
        flipper.removeAllViews();
        if (names != null) {
            for (String name : names.split(",")) {
                if (!name.trim().isEmpty()) {
                    android.widget.TextView nameView = new android.widget.TextView(context);
                    nameView.setText(name.trim());
                    nameView.setSingleLine(true);
                    if (typeface != null) {
                        nameView.setTypeface(typeface);
                    }
                    flipper.addView(nameView);
                }
            }
        }
        // Auto flipping starts only with at least two names, because one view has nothing to flip
        // to.
        if (autoFlip && flipper.getChildCount() > 1) {
            flipper.startFlipping();
        }
    }

    public static void setVisibilityOf(boolean visible, View view) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Scans an asset list for the first Map whose id field matches countryId, ignoring case. The
     * section, key and field names come from StringDecoder. It returns null when nothing matches
     * or either input is missing, and a match is cast to a String-keyed map unchecked.
     */
    public static java.util.Map<String, Object> getCountryDetails(Context context, String countryId, String groupId) {
        java.util.List<Object> countries = com.beltera.mcs.assets.AssetsManager.getInstance().getList(context,
                com.beltera.mcs.StringDecoder.decode("", 583), com.beltera.mcs.StringDecoder.decode("", -21), groupId);
        if (countries != null && countryId != null) {
            for (Object country : countries) {
                if (country instanceof java.util.Map
                        && countryId.equalsIgnoreCase(String.valueOf(((java.util.Map) country).get(com.beltera.mcs.StringDecoder.decode("", 559))))) {
                    return (java.util.Map<String, Object>) country;
                }
            }
        }
        return null;
    }

    public static String getCountryName(Context context, String countryId, String groupId) {
        java.util.Map<String, Object> country = getCountryDetails(context, countryId, groupId);
        Object name = country == null ? null : country.get(com.beltera.mcs.StringDecoder.decode("", 629));
        return name == null ? "" : name.toString();
    }

    public static String getCountryCode(Context context, String countryId, String groupId) {
        java.util.Map<String, Object> country = getCountryDetails(context, countryId, groupId);
        Object code = country == null ? null : country.get(com.beltera.mcs.StringDecoder.decode("", 14));
        return code == null ? "" : code.toString();
    }

    public static String getFlagEmoji(String countryCode) {
        if (countryCode == null || countryCode.length() != 2) {
            return "";
        }
        String code = countryCode.toUpperCase(Locale.US);
        // Shifts each letter from 'A' to the regional indicator block that starts at U+1F1E6, so
        // "us" becomes U+1F1FA U+1F1F8, which renders as a flag; any length other than two gives
        // the empty string.
        return new String(Character.toChars(0x1F1E6 + code.charAt(0) - 'A'))
                + new String(Character.toChars(0x1F1E6 + code.charAt(1) - 'A'));
    }

    public static boolean isSubscriberActive(int status) {
        return status == 1;
    }

    public static boolean isSharedAccount(int accountType) {
        return accountType == 2;
    }

    public static boolean shouldShowSubMenu() {
        return MCSApplicationInstance.getAppContext().getResources().getBoolean(R.bool.app_subMenu_enabled);
    }

    public static boolean isCustomThemeEnabled() {
        return MCSApplicationInstance.getAppContext().getResources().getBoolean(R.bool.app_customTheme_enabled);
    }

    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder formatted = new StringBuilder();
        // Lowercases the text, then capitalises the first letter of each space-separated word and
        // collapses runs of spaces. For example, "  hELLO   woRLD " becomes "Hello World"; tabs
        // are not treated as separators.
        for (String word : text.trim().toLowerCase(Locale.getDefault()).split(" ")) {
            if (!word.isEmpty()) {
                if (formatted.length() > 0) {
                    formatted.append(' ');
                }
                formatted.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        return formatted.toString();
    }

    public static boolean canOpenDrawer() {
        return !isSdkMode();
    }

    public static String getCurrencySymbol(String currencyCode) {
        return getCurrencySymbol(null, currencyCode, null);
    }

    public static String getGroupConfigValue(Context context, String group, String code, String section, String key,
                                             String groupId) {
        // Walks group, section, key and code in that order, checking that each level is a Map; any
        // missing or non-map level gives the empty string.
        java.util.Map<String, Object> groupMap = com.beltera.mcs.assets.AssetsManager.getInstance().getGroupMap(context, group, groupId);
        Object sectionMap = groupMap == null ? null : groupMap.get(section);
        Object keyMap = sectionMap instanceof java.util.Map ? ((java.util.Map<?, ?>) sectionMap).get(key) : null;
        Object text = keyMap instanceof java.util.Map && code != null ? ((java.util.Map<?, ?>) keyMap).get(code) : null;
        return text != null ? text.toString() : "";
    }

    public static String formatAmount(String amount) {
        // Null or blank input is returned unchanged. Parseable text is reformatted to two decimals
        // in the default locale, so "1234.5" becomes "1,234.50" in a US locale. Text that already
        // has grouping commas fails to parse and comes back as it was.
        if (amount == null || amount.trim().isEmpty()) {
            return amount;
        }
        try {
            NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
            format.setMinimumFractionDigits(2);
            format.setMaximumFractionDigits(2);
            return format.format(Double.parseDouble(amount.trim()));
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    public static void setLayoutVisible(boolean visible, android.widget.LinearLayout layout) {
        if (layout != null) {
            layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void tintDrawable(android.graphics.drawable.Drawable drawable, int color) {
        if (drawable != null) {
            // mutate() gives the drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            androidx.core.graphics.drawable.DrawableCompat.setTint(drawable.mutate(), color);
        }
    }

    public static com.google.android.gms.maps.model.LatLng getCountryLatLng(Context context, int countryCode, String countryName) {
        // With no name given, the int is read as an ICU numeric region code and turned into an
        // English country name. The first geocoder match for that name then supplies the
        // coordinates. An unknown code, a missing context or geocoder, no match, or a lookup
        // failure all give null.
        String name = countryName;
        if (name == null) {
            try {
                String region = android.icu.util.Region.getInstance(countryCode).toString();
                name = new Locale("", region).getDisplayCountry(Locale.ENGLISH);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        if (context == null || !android.location.Geocoder.isPresent()) {
            return null;
        }
        try {
            java.util.List<android.location.Address> found = new android.location.Geocoder(context, Locale.ENGLISH)
                    .getFromLocationName(name, 1);
            if (found == null || found.isEmpty()) {
                return null;
            }
            return new com.google.android.gms.maps.model.LatLng(found.get(0).getLatitude(), found.get(0).getLongitude());
        } catch (java.io.IOException | IllegalArgumentException e) {
            return null;
        }
    }

    public static boolean shouldHideMarkers(Context context) {
        // A null context counts as hide.
        return context == null || context.getResources().getBoolean(R.bool.app_myspend_hideMapMarkers_enabled);
    }

    /** True while the screen is not laid out yet, so a camera move to map bounds has to wait for the map to load. */
    public static boolean shouldWaitForMapLoad(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        return content == null || content.getWidth() == 0 || content.getHeight() == 0;
    }

    public static String formatPhoneNumber(String number, boolean international) {
        if (number == null) {
            return "";
        }
        com.google.i18n.phonenumbers.PhoneNumberUtil util = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();
        try {
            // Parses relative to the default locale's country, so a number without a leading "+"
            // is read as a national number of that country; unparseable input is returned
            // unchanged.
            com.google.i18n.phonenumbers.Phonenumber.PhoneNumber parsed = util.parse(number, Locale.getDefault().getCountry());
            return util.format(parsed, international ? com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
                    : com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
        } catch (com.google.i18n.phonenumbers.NumberParseException e) {
            return number;
        }
    }

    public static void onAssetsLoaded(Context context) {
        // Runs after assets load and empties the shared view cache, so no view built from earlier
        // assets is reused.
        com.beltera.mcs.constants.ViewConstants.getViewCache().clear();
    }

    public static void showInvalidInputError(Activity activity, EditText field, boolean focus) {
        field.setError(activity.getString(R.string.app_field_invalid_text));
        if (focus) {
            setFieldFocus(activity, field, true);
        }
    }

    public static boolean isTrue(String value) {
        // Accepts "true" in any case or "1" after trimming; everything else, null included, is
        // false.
        return value != null && (value.trim().equalsIgnoreCase("true") || value.trim().equals("1"));
    }

    public static boolean isSdkBuild() {
        return isSdkMode();
    }

    public static double parseAmount(String amount) {
        // Strips grouping commas before parsing, so "1,234.50" gives 1234.5; null or non-numeric
        // text throws.
        return Double.parseDouble(amount.replace(",", "").trim());
    }

    public static void showFieldError(Activity activity, EditText field, String message, boolean focus) {
        field.setError(message);
        if (focus) {
            setFieldFocus(activity, field, true);
        }
    }

    public static String getLastCharacters(String text, int count) {
        if (text == null) {
            return "";
        }
        // Returns the last count characters, or the whole text when it is shorter; for example,
        // ("4111222233334444", 4) gives "4444".
        return text.length() > count ? text.substring(text.length() - count) : text;
    }

    public static boolean isHostAppUpdateEnabled() {
        return isRunningAsSdk();
    }

    public static boolean isAppLocked(Context context) {
        return context.getSharedPreferences("session_state", Context.MODE_PRIVATE).getBoolean("expired", false);
    }

    public static boolean isDeviceReady() {
        return isRunningAsSdk();
    }

    public static boolean isPasswordVisualAidEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.app_passwordVisualAid_enabled);
    }

    public static void applyTint(EditText field, int color) {
        // getTextCursorDrawable exists only from API 29, so older devices keep the default cursor
        // colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            tintDrawable(field.getTextCursorDrawable(), color);
        }
    }

    /**
     * Moves focus to the next field once this field's text reaches the given length, for example a
     * four-digit segment jumping to the following box.
     */
    public static class LinkedLengthWatcher implements TextWatcher {
        private final int length;
        private final EditText next;

        public LinkedLengthWatcher(Context context, int length, EditText field, EditText next) {
            this.length = length;
            this.next = next;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Uses >= so that pasting more than the given length also moves focus on.
            if (s.length() >= length) {
                next.requestFocus();
            }
        }
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isSdkNavigation(Context context) {
        return isSdkMode();
    }

    public static boolean isRestrictedMode() {
        return MCSApplicationInstance.getAppContext().getResources().getBoolean(R.bool.app_restrictedMode_enabled);
    }

    public static boolean isAccountsDisabled(Context context) {
        return context.getResources().getBoolean(R.bool.app_accounts_disabled);
    }

    public static android.graphics.Bitmap toBitmap(android.graphics.drawable.Drawable drawable) {
        // A BitmapDrawable that has a bitmap is returned directly, sharing that bitmap. Any other
        // drawable is drawn onto a new ARGB_8888 bitmap at its intrinsic size.
        if (drawable instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap() != null) {
            return ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
        }
        // A dimension that is not positive, such as the -1 a ColorDrawable reports, falls back to
        // 24 pixels; setBounds also changes the drawable's own bounds.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 24;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 24;
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static String getAppIdentifier(Context context) {
        return context.getPackageName();
    }

    public static void setViewEnabled(boolean enabled, android.widget.Button button) {
        if (button != null) {
            button.setEnabled(enabled);
            // A disabled button is also dimmed to 40% opacity, so the state is visible.
            button.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    public static boolean isFeatureEnabled() {
        return MCSApplicationInstance.getAppContext().getResources().getBoolean(R.bool.app_cardAppFeatures_enabled);
    }

    public static boolean isTablet() {
        // Treats a smallest screen width of 600dp or more as a tablet.
        return MCSApplicationInstance.getAppContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
