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

    /** Clears the field's error as the user types and enables the action button only while the field has text. */
    public static class FieldTextWatcher implements TextWatcher {
        private final EditText field;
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
                actionButton.setEnabled(s.length() > 0);
            }
        }
    }

    /** Focuses the field and shows the keyboard, or clears the focus and hides the keyboard. */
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

    /** True while a spoken-feedback service such as TalkBack is on. */
    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }

    /** The amount with two decimals and grouping in the app's locale, after the currency symbol. */
    public static String formatCurrency(Context context, double amount, String currencySymbol) {
        NumberFormat format = NumberFormat.getNumberInstance(context.getResources().getConfiguration().getLocales().get(0));
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return (currencySymbol == null ? "" : currencySymbol) + format.format(amount);
    }

    public static void styleRadioButton(AppCompatRadioButton radioButton) {
        radioButton.setSupportButtonTintList(ColorStateList.valueOf(
                ContextCompat.getColor(radioButton.getContext(), R.color.color_app_icon_image)));
    }

    /** Switches the app's resources to the given language and recreates the activity, if any. */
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

    /** True when the card app runs inside a host app whose Application is not MCSApplicationInstance. */
    public static boolean isRunningAsSdk() {
        return MCSApplicationInstance.getInstance() == null;
    }

    /** The password of the app's SSL key stores. */
    public static String getKeystorePassword() {
        return MCSApplicationInstance.getAppContext().getString(R.string.app_keystore_password_value);
    }

    public static boolean contains(String[] values, String value) {
        return values != null && java.util.Arrays.asList(values).contains(value);
    }

    /** The values separated by commas. */
    public static String join(String[] values) {
        return values == null ? "" : android.text.TextUtils.join(", ", values);
    }

    /** The version code of the app, or an empty string when it can't be read. */
    public static String getBuildNumber(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** True when the card app runs inside a host app through the SDK, whose logger then gets the log messages. */
    public static boolean isSdkLoggingEnabled() {
        return com.beltera.mcs.sdk.internal.CardAppLauncher.getInstance().getLauncherType()
                == com.beltera.mcs.sdk.internal.CardAppLauncher.LauncherType.SDK;
    }

    public static java.io.File getFile(String path) {
        return new java.io.File(path);
    }

    /** Stores whether the user session has expired. */
    public static void setSessionState(Context context, boolean expired) {
        context.getSharedPreferences("session_state", Context.MODE_PRIVATE).edit().putBoolean("expired", expired).apply();
    }

    /** The JSON form of a value read from a response: a map becomes a JSONObject, a list a JSONArray. */
    public static Object toJson(Object value) throws org.json.JSONException {
        Object json = org.json.JSONObject.wrap(value);
        if (json == null) {
            throw new org.json.JSONException(String.valueOf(value));
        }
        return json;
    }

    /** The JSON text of a value: a string stays as it is, maps and lists are written as JSON. */
    public static String encode(Object value) {
        return String.valueOf(org.json.JSONObject.wrap(value));
    }

    /** True when the card app runs inside a host app through the SDK. */
    public static boolean isSdkMode() {
        return isRunningAsSdk();
    }

    /** True when the card app runs inside a host app, which then gets the opened push notifications. */
    public static boolean isCardApp() {
        return isRunningAsSdk();
    }

    /** Same as {@link #isCardApp()}. */
    public static boolean isCardAppMode() {
        return isRunningAsSdk();
    }

    /** True when the app is built to show a single card, without a list of cards. */
    public static boolean isSingleCardMode(Context context) {
        return context.getResources().getBoolean(R.bool.app_single_card_mode_enabled);
    }

    /** The intent that starts the app from its launcher entry. */
    public static android.content.Intent getLaunchIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Stores the app state flag, which a notification push sets. */
    public static void setAppState(Context context, boolean state) {
        context.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit().putBoolean("state", state).apply();
    }

    /** Whether a finished database operation reports its name to the connector instead of its params. */
    public static boolean isNamedCallbackEnabled() {
        Context context = MCSApplicationInstance.getAppContext();
        return context != null && context.getResources().getBoolean(R.bool.app_named_callback_enabled);
    }

    /** The base URL of the server that the app talks to. */
    public static String getBaseUrl(Context context) {
        return com.beltera.mcs.sdk.internal.SdkConfig.getInstance().getBaseUrl();
    }

    /** True when the code runs under the Robolectric test host rather than on a device. */
    public static boolean isRunningTests() {
        return "robolectric".equals(android.os.Build.FINGERPRINT);
    }

    /** The push token that the start-up stored when Firebase handed it over. */
    public static String getPushNotificationToken(Context context) {
        return context.getSharedPreferences(com.beltera.mcs.Concatenator.decode(44, ""), 0)
                .getString(com.beltera.mcs.Concatenator.decode(9, ""), "");
    }
}
