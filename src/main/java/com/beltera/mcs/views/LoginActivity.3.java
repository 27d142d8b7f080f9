package com.beltera.mcs.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.multilingual.LanguageSpinnerAdapter;
import com.beltera.mcs.utils.CryptoHelper;
import com.beltera.mcs.widgets.CustomEditText;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Login Activity
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, listeners.LoginCallback {
    private CustomEditText passwordField;
    private PopupWindow popupWindow;
    Map<String, Object> extras;
    private boolean fingerprintEnabled = false;
    private String attemptedSubscriberId = null;
    private boolean inputTouched = false;
    private boolean dialogShown3 = false;
    BroadcastReceiver accountReceiver2;

    /**
     * Reads dialogShown3, which setKeyboardShown writes; both static accessors take the activity
     * as a parameter.
     */
    public static boolean isKeyboardShown(LoginActivity activity) {
        return activity.dialogShown3;
    }

    /**
     * Stores the id and returns it unchanged. A null activity yields null instead of throwing.
     */
    public static String setPendingLanguage(LoginActivity activity, String subscriberId) {
        try {
            activity.attemptedSubscriberId = subscriberId;
            return subscriberId;
        } catch (NullPointerException ignored) {
            return null;
        }
    }

    /**
     * Three cases: the intent carries the checked key (load the logo), pending extras exist
     * (replay them once), or neither (apply the theme directly).
     */
    private void handleLaunchIntent(Intent intent) {
        if (intent.getExtras() != null
                && intent.getExtras().containsKey(StringLookup.decode(3, "jidab]{f"))) {

            String logoName = getApplicationContext().getString(R.string.app_default_group_id);
            AssetsManager assetsManager = AssetsManager.getInstance();
            String logoUrl = assetsManager.getStringWithPrefix(
                    this,
                    this.getString(R.string.app_login_bankLogoImage_value),
                    logoName
            );
            if (!TextUtils.isEmpty(logoUrl)) {
                Bitmap bitmap = loadBitmap(logoUrl);
                if (bitmap != null) {
                    ((ImageView) findViewById(R.ViewIds.logo)).setImageBitmap(bitmap);
                }
            }

        } else if (extras != null) {
            // The theme is applied only when the replayed extras count as a success response.
            try {
                onData(extras);
                if (isSuccessResponse(extras)) {
                    applyAppTheme();
                }
            } catch (Exception e) {
                logger.logDebug(StringLookup.decode(740 / 224, "vtagsm\\CDbO|n~u{}sTed}mVt}y{{"),
                        StringLookup.decode(17 + 3, "qm6-8"), e);
            } finally {
                // Cleared in finally, so the extras are consumed even if onData throws and are
                // never replayed twice.
                extras = null;
            }
        } else {
            applyAppTheme();
        }
    }

    /**
     * ls is a comma-separated list. Each non-empty item is passed through CryptoHelper.loadSecret
     * and compared to str ignoring case. The raw item is returned, not the decoded value. With a
     * null or empty list, or a null str, the result is null.
     */
    private String findMatchingValue(String str, String ls) {
        if (ls != null && ls.length() > 0) {
            String[] parts = ls.split(",");
            for (String item : parts) {
                if (!TextUtils.isEmpty(item)) {
                    String decoded = CryptoHelper.loadSecret(null, item, this);
                    if (!TextUtils.isEmpty(decoded) && str != null && decoded.equalsIgnoreCase(str)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    private void onForgotPasswordClick(View view) {
        // When no popup exists yet, the NullPointerException is swallowed and startLoginController
        // is skipped too.
        try {
            popupWindow.dismiss();
            startLoginController();
        } catch (NullPointerException e) {
        }
    }

    private void dismissPopup(View view) {
        try {
            this.popupWindow.dismiss();
        } catch (NullPointerException ignored) {
        }
    }

    private void showLearnMoreMenu(View btnLearnMore) {
        PopupMenu popup = new PopupMenu(this, btnLearnMore, Gravity.END);
        Menu menu = popup.getMenu();

        menu.add(1, R.ViewIds.menu_learn_more, 0, getString(R.string.menu_login_learn_more));
        popup.setOnMenuItemClickListener(LoginActivity.this::openUserGuideVideo);
        popup.show();
    }

    /**
     * Returns the stored flag, or false when activity is null.
     */
    public static boolean setKeyboardShown(LoginActivity activity, boolean isDialogShown) {
        try {
            activity.dialogShown3 = isDialogShown;
            return isDialogShown;
        } catch (NullPointerException ignored) {
            return false;
        }
    }

    public static boolean setFingerprintEnabled(LoginActivity activity, boolean fingerprintEnabled) {
        try {
            activity.fingerprintEnabled = fingerprintEnabled;
            return fingerprintEnabled;
        } catch (NullPointerException ignored) {
            return false;
        }
    }

    public static void handleLaunchIntent(LoginActivity activity, Intent intent) {
        try {
            activity.handleLaunchIntent(intent);
        } catch (NullPointerException ignored) {
        }
    }

    private void showKeyboardAlert(DialogCallback dialogCallback, View view, boolean hasFocus) {
        if (hasFocus && shouldWarnThirdPartyKeyboard()) {
            showAlertDialog(
                    dialogCallback,
                    getResources().getString(R.string.app_appName_value),
                    getString(R.string.custom_keyboard_alert),
                    getString(R.string.app_global_ok_text),
                    null,
                    null
            );
        }
    }

    public static void dispatchData(LoginActivity activity, String str, Map map) {
        try {
            activity.onLoginFinished(str, map);
        } catch (NullPointerException ignored) {
        }
    }

    public static void dispatchSelection(LoginActivity activity, String str, String str2, HashMap hashMap, int i) {
        try {
            activity.launchFingerprintDelayed(str, str2, hashMap, i);
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Returns false so the touch is not consumed and the field still handles focus and the cursor
     * normally.
     */
    private boolean onInputTouch(View view, MotionEvent event) {
        try {
            this.inputTouched = true;
            return false;
        } catch (NullPointerException ignored) {
            return false;
        }
    }

    private void showKeyboardAlertIfNeeded(DialogCallback dialogCallback, View view, boolean hasFocus) {
        try {
            if (hasFocus && shouldWarnThirdPartyKeyboard()) {
                showAlertDialog(
                        dialogCallback,
                        getResources().getString(R.string.app_appName_value),
                        getString(R.string.custom_keyboard_alert),
                        getString(R.string.app_global_ok_text),
                        null,
                        null
                );
            }
        } catch (NullPointerException ignored) {
        }
    }

    public void showSelectorWindow(Context context, View anchorView) {
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(StringDecoder.decode("oix|~Tahzg\u007fu", 134));
        // Hide the soft keyboard first so it does not cover the popup.
        inputManager.hideSoftInputFromWindow(anchorView.getWindowToken(), 0);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(StringDecoder.decode("oe|ir|Vcejao{uc", 3));
        View popupView = inflater.inflate(R.layout.layout_selectors_window, null);

        TextView forgotPasswordView = (TextView) popupView.findViewById(R.ViewIds.forgot_password);
        forgotPasswordView.setContentDescription(getString(R.string.forgot_password_link));
        if (!getResources().getBoolean(R.bool.app_login_showForgotPassword_enabled)) {
            forgotPasswordView.setVisibility(View.GONE);
        }
        forgotPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onForgotPasswordClick(view);
            }
        });

        TextView forgotUsernameView = (TextView) popupView.findViewById(R.ViewIds.app_login_forgotUsername_text);
        forgotUsernameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.this.openForgotLoginId(context, view);
            }
        });

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        this.popupWindow = new PopupWindow(popupView, -1, -2);
        this.popupWindow.setContentView(popupView);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setTouchable(true);
        // Focusable so the content view receives key events for the back-key listener below.
        this.popupWindow.setFocusable(true);
        this.popupWindow.update();
        // Transparent 1x1 background so outside touches dismiss the popup
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        // Show the popup above the anchor view
        popupView.measure(0, 0);
        // measure(0, 0) uses UNSPECIFIED specs, giving the natural height. showAsDropDown places
        // the popup under the anchor's bottom edge. For a 300 px popup and a 48 px anchor, the y
        // offset is -348, so the popup's bottom meets the anchor's top.
        int height = -popupView.getMeasuredHeight();
        height -= anchorView.getHeight();
        this.popupWindow.showAsDropDown(anchorView, 0, height);

        popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                return LoginActivity.this.handleBackKeyDismiss(view, i, keyEvent);
            }
        });

        popupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.this.dismissPopup(view);
            }
        });
    }

    private void togglePasswordVisibility(TextView toggleButton, View inputField) {
        String inputMethodServiceName = StringLookup.decode(2989, "d`\u007feeM~qa~x|");
        Object inputMethodService = getSystemService(inputMethodServiceName);
        ((InputMethodManager) inputMethodService).hideSoftInputFromWindow(
                this.passwordField.getWindowToken(), 0);

        CharSequence text = toggleButton.getText();
        // The current label decides the state. "Show" on the button means the password is hidden
        // now.
        boolean showPassword = text.toString().equalsIgnoreCase(getString(R.string.show));

        if (showPassword) {
            toggleButton.setText(R.string.hide);
            int contentDesc = R.string.hide_button;
            toggleButton.setContentDescription(getString(contentDesc));
            // A null transformation shows the password as plain text.
            passwordField.setTransformationMethod(null);
            // Move the cursor to the end after the transformation changes.
            int length = this.passwordField.getText().length();
            passwordField.setSelection(length);
        } else {
            toggleButton.setText(R.string.show);

            toggleButton.setContentDescription(getString(R.string.show_button));

            PasswordTransformationMethod passwordTransformation = new PasswordTransformationMethod();

            passwordField.setTransformationMethod(passwordTransformation);

            int length = this.passwordField.getText().length();
            this.passwordField.setSelection(length);
        }
    }

    private void onFingerprintToggle(CompoundButton compoundButton, boolean isChecked) {
        // Warns only after the user has touched an input, while fingerprint is enabled, and when
        // the box is being unchecked.
        if (inputTouched && fingerprintEnabled && !isChecked) {
            showAlertDialog(
                    new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            try {
                                // Confirming the warning re-checks the remember box.
                                getRememberCheckBox(LoginActivity.this).setChecked(true);
                            } catch (NullPointerException ignored) {
                            }
                        }
                    },
                    getResources().getString(R.string.app_appName_value),
                    String.format(
                            getString(R.string.app_fingerprint_warningRememberFingerprintEnabled_text),
                            appVersion,
                            appVersion
                    ),
                    getString(R.string.app_global_ok_text),
                    null,
                    null
            );
        }
    }

    private void setupLanguageSpinner(List<Map.Entry<String, Object>> languages, int selectedIndex) {
        try {
            if (languages != null && !languages.isEmpty()) {
                LanguageSpinnerAdapter adapter;

                Spinner languageSpinner = (Spinner) findViewById(R.ViewIds.spinner_language);
                adapter = new LanguageSpinnerAdapter(this, R.layout.custom_language_spinner, languages);

                // An existing adapter is kept, so only the first call's adapter is ever attached.
                if (languageSpinner.getAdapter() == null) {
                    languageSpinner.setAdapter(adapter);
                }
                // false selects without animation. The listener is replaced on every call.
                languageSpinner.setSelection(selectedIndex, false);
                languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    private void selectLanguage(List<Map.Entry<String, Object>> languages, int position) {
                        // position indexes the list captured by this call.
                        Map.Entry<String, Object> selectedEntry = languages.get(position);
                        String subscriberId = selectedEntry.getKey();
                        showErrorMessage(LoginActivity.this, subscriberId);
                    }

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                        // The selection is handled 100 ms later on the main thread, not inside the
                        // spinner callback.
                        new Handler(Looper.getMainLooper()).postDelayed(() ->
                                selectLanguage(
                                        languages,
                                        position
                                ),
                        100L);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }
        } catch (NullPointerException ignored) {
        }
    }

    public String getMapValue(Object obj, String key) {
        // Only a HashMap is read. Any other object, including null, gives "".
        if (!(obj instanceof HashMap)) {
            return "";
        }
        HashMap hashMap = (HashMap) obj;
        StringBuilder sb = new StringBuilder();
        sb.append("");
        // A missing key or null value appends the text "null", not an empty string.
        sb.append(hashMap.get(key));
        return sb.toString();
    }
}
