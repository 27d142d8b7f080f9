/*
 * Builds Android form widgets from field-description maps and offers a few shared UI helpers for
 * buttons, a loading dialog and a channel picker. createFormView reads a field type and a class
 * type from the map and dispatches to one creator, which inflates or constructs a view, tags it
 * with the field id and gives it LinearLayout margins so it can be stacked in a vertical form. All
 * state is static and shared across calls: createEditTextField leaves its result in currentLayout,
 * createSpinner fills the dropdown lists once and reuses them, and the web view branch records
 * selectedValue and webView for the getters. The loading dialog is one static instance, so
 * showLoadingDialog and dismissLoadingDialog must be paired on the same screen flow.
 */
package com.beltera.mcs.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.PasswordViewWithVisualAid;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.TenuredChannel;
import com.beltera.mcs.sdk.CardAppBrandingConfiguration;
import com.beltera.mcs.sdk.internal.BrandingHolder;
import com.beltera.mcs.sdk.internal.SdkConfig;
import com.beltera.mcs.views.CustomSpinner;
import com.beltera.mcs.views.customruntimeviews.OndotBrandedButton;
import com.beltera.mcs.views.customruntimeviews.OndotBrandedImageButton;
import com.beltera.mcs.widgets.CustomEditText;
import com.beltera.mcs.widgets.InstantAutoComplete;
import com.beltera.mcs.widgets.PasswordEditText;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so values left by one form build stay visible to the next one until
 * overwritten; views must be created on the UI thread because Android views require it.
 */
public class FormViewUtils {

    /**
     * Overwritten by each ChannelListAdapter constructor with the context passed to it, so it
     * holds the context of the most recently built channel list.
     */
    static Context appContext;
    /**
     * Holds the root view produced by the latest createEditTextField call; the password branches
     * can replace it with a different view before the shared layout params are applied and it is
     * returned.
     */
    static ViewGroup currentLayout;

    /**
     * Filled from the map by the web view branch of createFormView; stays null until that branch
     * has run once.
     */
    private static String selectedValue = null;
    /**
     * Filled together with dropdownItems by createSpinner only while either list is empty, so once
     * populated both lists keep their first contents for every later spinner.
     */
    private static List<String> dropdownValues = new ArrayList<>();
    /**
     * Passed directly to each spinner's ArrayAdapter, so the adapter shows this live list rather
     * than a copy.
     */
    private static List<String> dropdownItems = new ArrayList<>();

    /**
     * At most one dialog is tracked; a new showLoadingDialog call replaces the reference only when
     * the previous dialog is no longer showing.
     */
    private static Dialog loadingDialog;
    private static WebView webView = null;

    /**
     * Each entry it reads is dereferenced with toString, so mapData must contain both the
     * field-type and class-type entries or a NullPointerException is thrown. Returns null when no
     * type matches, so callers must skip null results.
     */
    public static View createFormView(Activity activity, Map<String, Object> mapData, String fieldId, String inputValue, String additionalValue, List<TenuredChannel> channelList) {
        String fieldType = mapData.get(StringDecoder.decode(589, "")).toString();
        String classType = mapData.get(StringDecoder.decode(-26, "")).toString();

        // The class type is tested before any field type, so a map marked for the icon row becomes
        // an icon row whatever its field type says.
        if (classType.equalsIgnoreCase(StringDecoder.decode(845 / 177, ""))) {
            return FormViewUtils.createIconRow(activity, mapData, fieldId);
        }
        if (StringDecoder.decode(15, "").equalsIgnoreCase(fieldType)) {
            return FormViewUtils.createCheckBox(activity, mapData, fieldId);
        }
        // These ten type names share one creator; createEditTextField branches on the same type
        // string to choose the keyboard type, masking, visibility and length limit.
        if (StringDecoder.decode(193, "").equalsIgnoreCase(fieldType)
                || StringDecoder.decode(29, "").equalsIgnoreCase(fieldType)
                || StringDecoder.decode(621, "").equalsIgnoreCase(fieldType)
                || StringDecoder.decode(145, "").equalsIgnoreCase(fieldType)
                || StringDecoder.decode(3, "").equalsIgnoreCase(fieldType)
                || StringDecoder.decode(-69, "").equalsIgnoreCase(fieldType)
                || StringDecoder.decode(14, "").equalsIgnoreCase(fieldType)
                || StringDecoder.decode(-41, "").equalsIgnoreCase(fieldType)
                || StringDecoder.decode(31, "").equalsIgnoreCase(fieldType)
                || StringDecoder.decode(53, "").equalsIgnoreCase(fieldType)) {
            // inputValue becomes the initial text only when it is non-empty.
            return createEditTextField(activity, fieldType, mapData, fieldId, inputValue);
        }
        if (StringDecoder.decode(3, "").equals(fieldType)) {
            return FormViewUtils.createLabel(activity, mapData, fieldId);
        }
        // Both names go to createAutoCompleteField, which picks either a spinner or an
        // auto-complete field and falls back to a plain edit field when there are no suggestions.
        if (StringDecoder.decode(2209, "").equals(fieldType)
                || StringDecoder.decode(32, "").equals(fieldType)) {
            return FormViewUtils.createAutoCompleteField(activity, fieldType, mapData, fieldId, inputValue);
        }
        if (StringDecoder.decode(6, "").equals(fieldType)) {
            // Ignores mapData entirely; the rows come from channelList, and a null or empty list
            // makes this return null.
            return createChannelList(activity, fieldId, channelList);
        }
        if (StringDecoder.decode(5, "").equals(fieldType)) {
            // The map entry is stored statically before use so getSelectedValue reports which web
            // field was built last.
            selectedValue = mapData.get(StringDecoder.decode(85, "")).toString();
            // additionalValue acts as the group id for buildFieldValue; the resulting web view is
            // also kept statically so getWebView can reach it after the form is laid out.
            webView = WebViewManager.getInstance().createWebView(activity, selectedValue, buildFieldValue(activity, selectedValue, additionalValue), false);
            return webView;
        }

        return null;
    }

    /**
     * Touching a field that carries this listener turns the cursor back on in every visible,
     * enabled EditText under the root view. Returning false leaves the touch unconsumed, so the
     * field still receives focus and opens the keyboard as usual.
     */
    protected static View.OnTouchListener hideKeyboardTouchListener =
            (view, event) -> {
                try {
                    View rootView = view.getRootView();
                    // Walks the whole window hierarchy, not just the touched field, so one touch
                    // restores cursors that applyCursorVisibility hid everywhere.
                    applyCursorVisibility(rootView, true);
                } catch (UIInterfaceUtil.ParseException e) {
                    // Do nothing
                }
                return false;
            };

    /**
     * Returns the static list itself, so edits by the caller also change what existing and future
     * spinners display.
     */
    public static List<String> getDropdownItems() {
        return dropdownItems;
    }

    /**
     * Returns the live static list; it stays parallel to getDropdownItems because createSpinner
     * appends the same item to both.
     */
    public static List<String> getDropdownValues() {
        return dropdownValues;
    }

    public static String getSelectedValue() {
        return selectedValue;
    }

    public static WebView getWebView() {
        return webView;
    }

    /**
     * The inflated layout must have a RelativeLayout root containing a CustomEditText with id
     * text_input1 and a TextInputLayout with id text_input_layout, otherwise the casts fail.
     * Type-specific branches set input type, masking or visibility; the common steps after them
     * add the IME action, tag, watcher, hint, length limit, initial text, tint and margins.
     * Password types may return a different view than the inflated one.
     */
    public static View createEditTextField(final Activity activity, String type, final Map<String, Object> mapData, final String fieldId, final String inputValue) {
        CustomEditText editTextView;
        TextInputLayout parentView = null;

        currentLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.app_edit_text, null);
        editTextView = (CustomEditText) currentLayout.findViewById(R.id.text_input1);
        parentView = (TextInputLayout) currentLayout.findViewById(R.id.text_input_layout);

        // Masking applies only when the map's label names the card-number field and the
        // app_registration_cardNumberMask_enabled resource is true; it overrides every
        // type-specific branch below.
        boolean maskedCardNumber = false;
        if (mapData != null) {
            String label = mapData.get(StringLookup.decode("", 81)).toString();
            maskedCardNumber = label.equalsIgnoreCase(StringLookup.decode("", 5))
                    && activity.getResources().getBoolean(R.bool.app_registration_cardNumberMask_enabled);
        }

        if (maskedCardNumber) {
            // Number class with the password variation gives a numeric keypad, and the
            // PasswordTransformationMethod draws each digit as a dot.
            editTextView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editTextView.setTransformationMethod(PasswordTransformationMethod.getInstance());

        } else if (type.equalsIgnoreCase(StringLookup.decode("", 931))
                || type.equalsIgnoreCase(StringLookup.decode("", 3))) {
            if (mapData != null && mapData.containsKey(StringLookup.decode("", 325))) {
                String label = mapData.get(StringLookup.decode("", 58)).toString();
                if (label.equalsIgnoreCase(StringLookup.decode("", -20))) {
                    editTextView.setInputType(
                            InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                } else {
                    label = mapData.get(StringLookup.decode("", 1581)).toString();
                    if (label.equalsIgnoreCase(StringLookup.decode("", 22))) {
                        // setRawInputType changes only the requested keyboard and keeps the
                        // field's existing key listener, unlike setInputType.
                        editTextView.setRawInputType(
                                InputType.TYPE_CLASS_NUMBER
                                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    } else {
                        label = mapData.get(StringLookup.decode("", 89)).toString();
                        if (label.equalsIgnoreCase(StringLookup.decode("", -58))) {
                            editTextView.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        } else {
                            label = mapData.get(StringLookup.decode("", 80)).toString();
                            if (label.equalsIgnoreCase(StringLookup.decode("", 2695))) {
                                editTextView.setInputType(
                                        InputType.TYPE_CLASS_TEXT
                                                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                                // Formatting runs when focus leaves the field, so the user can
                                // type freely and sees the formatted value only after moving on.
                                editTextView.setOnFocusChangeListener(
                                        (view, hasFocus) -> {
                                            formatOnFocusChange(view, hasFocus);
                                        });
                            } else {
                                editTextView.setInputType(
                                        InputType.TYPE_CLASS_TEXT
                                                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                            }
                        }
                    }
                }
            } else {

                editTextView.setInputType(
                        InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }

        } else if (type.equalsIgnoreCase(StringLookup.decode("", 106))) {
            if (mapData != null && mapData.containsKey(StringLookup.decode("", 101))) {

                // The visual-aid password view is only used for the two password kinds and when enabled
                boolean passwordKind =
                        mapData.get(StringLookup.decode("", 55)).toString().equalsIgnoreCase(StringLookup.decode("", 121))
                                || mapData.get(StringLookup.decode("", -69)).toString().equalsIgnoreCase(StringLookup.decode("", 18));

                // Both conditions must hold: the map marks one of the two password kinds and
                // OnDotAppUtils reports the visual-aid feature as enabled for this activity.
                if (passwordKind && OnDotAppUtils.isPasswordVisualAidEnabled(activity)) {
                    PasswordViewWithVisualAid pwdWithVisualAid = new PasswordViewWithVisualAid(activity);
                    pwdWithVisualAid.getEditText().setInputType(
                            InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdWithVisualAid.getEditText().setTransformationMethod(new PasswordTransformationMethod());
                    // Returning true consumes the long press, so the default long-press handling
                    // with its text selection and copy or paste actions does not start.
                    pwdWithVisualAid.getEditText().setOnLongClickListener(v -> blockLongClick(v));
                    pwdWithVisualAid.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    pwdWithVisualAid.getEditText().setTag(fieldId);
                    // The limit is applied only when the entry is present and differs from the
                    // sentinel string; otherwise it must be an Integer, since a Long or String
                    // here throws ClassCastException. For example 8 installs LengthFilter(8),
                    // which drops characters typed past the eighth.
                    final Object length = mapData.get(StringLookup.decode("", 34));

                    if (length != null && !length.equals(StringLookup.decode("", 118))) {
                        InputFilter[] filterArray = new InputFilter[1];
                        filterArray[0] = new InputFilter.LengthFilter((Integer) length);
                        pwdWithVisualAid.getEditText().setFilters(filterArray);
                    }
                    pwdWithVisualAid.setPwdGuideLines(OnDotAppUtils.getPwdGuideLines(activity));
                    // The visual-aid view replaces the inflated layout as the returned view.
                    currentLayout = pwdWithVisualAid;

                } else {
                    LayoutInflater inflater =
                            (LayoutInflater) activity.getLayoutInflater();
                    RelativeLayout rl_password =
                            (RelativeLayout)
                                    inflater.inflate(
                                            R.layout.app_passwordedit_text, null);
                    parentView =
                            (TextInputLayout)
                                    rl_password.findViewById(
                                            R.id.text_input_layout);
                    CustomEditText passwordEditText =
                            (CustomEditText)
                                    rl_password.findViewById(R.id.text_input1);
                    TextView showButton =
                            (TextView) rl_password.findViewById(R.id.show_text);
                    // Starts masked; the show button switches between masked and plain text
                    // through togglePasswordVisibility.
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordEditText.setTransformationMethod(new PasswordTransformationMethod());

                    passwordEditText.setOnLongClickListener(v -> blockContextMenu(v));
                    passwordEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    passwordEditText.setTag(fieldId);
                    showButton.setOnClickListener(
                            v -> {
                                togglePasswordVisibility(activity, passwordEditText, showButton, v);
                            });

                    // Same rule as the visual-aid branch: a present, non-sentinel Integer becomes
                    // a LengthFilter, and setFilters replaces any filters the layout already had.
                    Object length = mapData.get(StringLookup.decode("", 2745));
                    if (length != null && !length.equals(StringLookup.decode("", 5))) {
                        int maxLength = (Integer) length;
                        passwordEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                    }
                    // The inflated password layout becomes the returned view, and parentView above
                    // now points at its TextInputLayout so the hint lands there.
                    currentLayout = rl_password;
                }
            }
        } else if (type.equalsIgnoreCase(StringLookup.decode("", -87))
                || type.equalsIgnoreCase(StringLookup.decode("", 4))) {
            editTextView.setInputType(InputType.TYPE_CLASS_NUMBER);

        } else if (type.equalsIgnoreCase(StringLookup.decode("", 6))
                || type.equalsIgnoreCase(StringLookup.decode("", 45))) {

            currentLayout.setVisibility(View.GONE);
            editTextView.setVisibility(View.GONE);

        } else if (type.equalsIgnoreCase(StringLookup.decode("", -52))) {
            editTextView.setInputType(InputType.TYPE_CLASS_DATETIME);
        } else {

            // Uses case-sensitive equals, so only an exact match gets the single-line text setup;
            // other unmatched types keep the input type from the inflated layout.
            if (type.equals(StringLookup.decode("", 5))) {
                editTextView.setInputType(InputType.TYPE_CLASS_TEXT);
                editTextView.setMaxLines(1);
            }
        }

        // Makes the keyboard's action key move focus to the next field rather than closing the
        // keyboard.
        editTextView.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        // The field id is stored as the view tag so the form can find and read the field by tag
        // later.
        editTextView.setTag(fieldId);
        editTextView.addTextChangedListener(
                new OnDotAppUtils.FieldTextWatcher(activity, editTextView));
        // Reads the hint entry with toString, so a map without it throws NullPointerException.
        if (mapData != null) {
            String hint = mapData.get(StringLookup.decode("", 14)).toString();
            parentView.setHint(hint);
        }
        int maxLength;
        InputFilter filterArray[];

        // A null mapData means no length limit is applied at all.
        Object length = mapData == null ? null : mapData.get(StringLookup.decode("", 40));

        // Example: an entry of 16 yields a LengthFilter of 16 for every type except the one
        // excluded below, where no filter is installed even though the limit is read.
        if (length != null && !length.equals(StringLookup.decode("", 5))) {
            maxLength = (Integer) length;
            filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(maxLength);
            if (!type.equalsIgnoreCase(StringLookup.decode("", -41))) editTextView.setFilters(filterArray);
        }

        // Prefill happens after the text watcher is attached, so the watcher also sees the initial
        // text.
        if (!TextUtils.isEmpty(inputValue)) {
            editTextView.setText(inputValue);
        }
        int textEditBg = R.color.color_edittext_box;
        // The tint colours the field's background underline; applyTint receives the same colour so
        // both pieces of styling match.
        editTextView.setSupportBackgroundTintList(
                ColorStateList.valueOf(
                        ContextCompat.getColor(
                                activity, textEditBg)));

        OnDotAppUtils.applyTint(editTextView, ContextCompat.getColor(activity, textEditBg));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A -3dp left margin shifts the field slightly left; dpToPx converts each dp value to
        // pixels for the current screen density.
        lp.setMargins(OnDotAppUtils.dpToPx(-3, activity), OnDotAppUtils.dpToPx(5, activity), 0, OnDotAppUtils.dpToPx(5, activity));
        // Applied to whichever view the branches left in currentLayout, including the visual-aid
        // or password replacement.
        FormViewUtils.currentLayout.setLayoutParams(lp);

        return FormViewUtils.currentLayout;
    }

    /**
     * Reads a stored prefix from a private SharedPreferences file, falling back to the SDK base
     * URL when nothing is stored. The SDK suffix is appended only when it equals one particular
     * value, ignoring case: a prefix P with that suffix S gives P followed by S, while any other
     * suffix gives P alone. Returns null when the catch block is reached.
     */
    private static String readStoredPrefix(Context context) {
        try {
            StringBuilder prefixBuilder = new StringBuilder();
            SharedPreferences modePreferences = context.getSharedPreferences(StringLookup.decode("", 19), Context.MODE_PRIVATE);
            String storedPrefix = modePreferences.getString(StringLookup.decode("", -25), SdkConfig.getInstance().getBaseUrl());
            String defaultPrefix = storedPrefix;
            if (StringLookup.decode("", 175).equalsIgnoreCase(SdkConfig.getInstance().getUrlSuffix())) {
                prefixBuilder.append(defaultPrefix).append(SdkConfig.getInstance().getUrlSuffix());
            } else {
                prefixBuilder.append(defaultPrefix);
            }
            return prefixBuilder.toString();
        } catch (UIInterfaceUtil.ParseException e) {
            return null;
        }
    }

    /**
     * Only acts on focus loss; the view must be an EditText, and setText is skipped when
     * formatZipCode returns the same string, so text watchers do not fire for an unchanged value.
     */
    private static void formatOnFocusChange(View view, final boolean hasFocus) {

        if (!hasFocus) {
            EditText val = (EditText) view;
            String getTxt = val.getText().toString();
            String formatted_number = OnDotAppUtils.formatZipCode(getTxt);
            if (!getTxt.equals(formatted_number)) {
                val.setText(formatted_number);
            }
        }
    }

    /**
     * Returning true consumes the long press on the password field, so no selection or copy menu
     * opens.
     */
    private static boolean blockContextMenu(View v) {
        return true;
    }

    /**
     * Same long-press consumption, used for the visual-aid password field.
     */
    private static boolean blockLongClick(View v) {
        return true;
    }

    /**
     * The keyboard is hidden first so the user can see the whole field while it toggles. The
     * button's current text decides the direction: when it reads the show string the password is
     * revealed and the button switches to hide, otherwise the mask is restored. The content
     * description is updated in step so accessibility services announce the new action.
     */
    private static void togglePasswordVisibility(Activity activity, CustomEditText editText, TextView button, View view) {
        // The looked-up service is cast to InputMethodManager, so the name passed here must
        // resolve to that system service.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringLookup.decode("", 6));
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

        if (((TextView) button).getText().toString().equalsIgnoreCase(activity.getString(R.string.show))) {
            ((TextView) button).setText(R.string.hide);

            button.setContentDescription(activity.getString(R.string.hide_button));
            // A null transformation method draws the real characters instead of dots.
            editText.setTransformationMethod(null);

        } else {
            ((TextView) button).setText(R.string.show);
            button.setContentDescription(activity.getString(R.string.show_button));
            editText.setTransformationMethod(new PasswordTransformationMethod());
        }
        // Moves the cursor after the last character so typing continues at the end once the
        // display changes.
        editText.setSelection(editText.getText().length());
    }

    /**
     * Searches the subtree of targetView for the text_input1 id used by the edit-text layouts;
     * findViewById yields null when no such view exists.
     */
    public static CustomEditText findEditText(View targetView) {
        try {
            return (CustomEditText) targetView.findViewById(R.id.text_input1);
        } catch (UIInterfaceUtil.ParseException e) {
            return null;
        }
    }

    /**
     * The map must contain the label entry or toString throws NullPointerException.
     */
    public static CheckBox createCheckBox(Context context, Map<String, Object> mapData, String fieldId) {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setButtonDrawable(R.drawable.checkbox_selector);
        String labelTitle =
                mapData.get(StringDecoder.decode(85, "")).toString();

        checkBox.setText(labelTitle);
        checkBox.setTextColor(ContextCompat.getColor(context, R.color.color_app_text));
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        // Converts 16dp to pixels with rounding: at density 2.0 this is 16 × 2.0 + 0.5 = 32.5,
        // truncated to 32 px, added to the existing left padding to space the text from the custom
        // button drawable.
        int padding = (int) (16 * displaymetrics.density + 0.5f);
        checkBox.setPadding(checkBox.getPaddingLeft() + padding,
                checkBox.getPaddingTop(), checkBox.getPaddingRight(), checkBox.getPaddingBottom());

        checkBox.setTag(fieldId);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, OnDotAppUtils.dpToPx(10, context), 0, 0);
        checkBox.setLayoutParams(lp);

        return checkBox;
    }

    /**
     * The lists are built only while either is empty, so every later spinner shows the first
     * spinner's items whatever its own map contains. The adapter wraps dropdownItems directly, not
     * a copy.
     */
    public static Spinner createSpinner(Activity activity, String fieldType, Map<String, Object> mapData, String fieldId) {

        if (dropdownValues.isEmpty() || dropdownItems.isEmpty()) {
            List<String> values = new ArrayList<>();
            // Items are taken from the map only for one exact field type; for other types values
            // stays an empty list and nothing is added, so both lists remain empty and the next
            // call tries again.
            if (StringLookup.decode("", 2067).equals(fieldType)) {
                // asStringList returns null on failure, which the null check below turns into no
                // items.
                values = asStringList(mapData.get(StringLookup.decode("", -6)));
            }
            if (values != null) {
                for (String item : values) {
                    dropdownValues.add(item);
                    dropdownItems.add(item);
                }
            }
        }

        LayoutInflater layoutInflater = (LayoutInflater) activity.getLayoutInflater();
        CustomSpinner spinner = (CustomSpinner) layoutInflater.inflate(R.layout.app_dropdown_field, null);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(activity, R.layout.app_dropdown_text, dropdownItems);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.app_dropdown_text);
        spinner.setAdapter(spinnerArrayAdapter);
        // The prompt is set only when the map holds a value for it; otherwise the spinner shows no
        // prompt title.
        if (mapData.get(StringLookup.decode("", 405)) != null) {
            spinner.setPrompt(mapData.get(StringLookup.decode("", 53)).toString());
        }
        spinner.setTag(fieldId);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, OnDotAppUtils.dpToPx(10, activity), 0, 0);
        spinner.setLayoutParams(lp);

        return spinner;
    }

    /**
     * Three outcomes: one type becomes a spinner, another becomes an auto-complete field or, when
     * no suggestions can be found, a plain edit field, and any other type returns null.
     */
    public static View createAutoCompleteField(Activity activity, String fieldType, Map<String, Object> mapData, String fieldId, String inputValue) {

        if (StringLookup.decode("", 2303).equals(fieldType)) {
            return createSpinner(activity, fieldType, mapData, fieldId);
        } else if (StringLookup.decode("", 3).equals(fieldType)) {

            List<String> dropDownValues;
            // Suggestions come from a list of maps in mapData when present; otherwise inputValue
            // is split on spaces into suggestions.
            if (mapData.get(StringLookup.decode("", 145)) != null) {
                dropDownValues = extractLabels(mapData.get(StringLookup.decode("", 75)));
            } else {
                dropDownValues = splitValues(inputValue);
            }

            // An empty suggestion list falls through to createEditTextField, so for example an
            // inputValue of only spaces gives a plain text field.
            if (dropDownValues != null && !dropDownValues.isEmpty()) {

                LayoutInflater layoutInflater = (LayoutInflater) activity.getLayoutInflater();
                InstantAutoComplete editTextView = (InstantAutoComplete) layoutInflater.inflate(R.layout.app_autoedit_text, null);
                // Each auto-complete field gets the same fixed id, so two such fields on one
                // screen share it and are told apart only by their tags.
                editTextView.setId(R.id.optional_user_name);

                final ArrayAdapter<String> adapter =
                        new ArrayAdapter<String>(activity, R.layout.app_dropdown_text, dropDownValues);

                editTextView.setAdapter(adapter);
                editTextView.setInputType(
                        InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

                editTextView.setTag(fieldId);
                // A threshold of 1 shows matching suggestions as soon as one character is typed.
                editTextView.setThreshold(1);

                String hint = mapData.get(StringLookup.decode("", 110)).toString();
                editTextView.setHint(hint);
                editTextView.setVisibility(View.VISIBLE);

                // Same length rule as the edit fields: a present, non-sentinel Integer becomes a
                // LengthFilter; in this method the Next IME action is set only when a limit
                // exists.
                Object length = mapData.get(StringLookup.decode("", 2773));

                if (length != null && !length.equals(StringLookup.decode("", 451))) {
                    int maxLength = (Integer) length;
                    editTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                    editTextView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }

                editTextView.setSingleLine(true);
                // Places the dropdown arrow as the right-hand compound drawable, which
                // onDropdownTouch measures to decide whether a tap opens the list.
                editTextView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, ContextCompat.getDrawable(activity, R.drawable.dropdown_gray), null);

                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, OnDotAppUtils.dpToPx(10, activity), 0, 0);
                editTextView.setLayoutParams(lp);

                // Starts with the list closed so it opens only on typing or a tap on the arrow.
                editTextView.dismissDropDown();
                // This touch listener is why applyCursorVisibility skips InstantAutoComplete:
                // attaching its own listener would replace this one and the arrow would stop
                // opening the list.
                editTextView.setOnTouchListener(
                        (View v, MotionEvent e) -> onDropdownTouch(editTextView, v, e));
                editTextView.setCursorVisible(true);
                return editTextView;
            } else {
                return createEditTextField(activity, fieldType, mapData, fieldId, inputValue);
            }

        } else {
            return null;
        }
    }

    /**
     * Reads the label entry with toString, so the map must contain it; the text is centred with a
     * 10dp top margin.
     */
    public static TextView createLabel(Context context, Map<String, Object> mapData, String fieldId) {
        TextView labelView = new TextView(context);
        labelView.setText(mapData.get(StringDecoder.decode(93, "")).toString());
        labelView.setTag(fieldId);
        TextViewCompat.setTextAppearance(labelView, R.style.text_medium);

        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, OnDotAppUtils.dpToPx(10, context), 0, 0);
        labelView.setGravity(Gravity.CENTER);
        labelView.setLayoutParams(lp);
        return labelView;
    }

    /**
     * A null value yields an empty list; otherwise it must be an ArrayList of maps, and each map's
     * label entry must be a String or absent, in which case a null item is added.
     */
    private static List<String> extractLabels(Object labels) {
        List<String> extracted = new ArrayList<>();
        if (labels == null) {
            return extracted;
        }
        for (Map obj : (ArrayList<Map>) labels) {
            extracted.add((String) obj.get(StringLookup.decode("", 67)));
        }
        return extracted;
    }

    /**
     * Returns null for a null or empty channel list, so createFormView then yields no view for the
     * field.
     */
    public static View createChannelList(Activity activity, String fieldId, List<TenuredChannel> channelList) {
        if (channelList == null || channelList.isEmpty())
            return null;

        LayoutInflater layoutInflater = (LayoutInflater) activity.getLayoutInflater();
        RecyclerView recyclerView = (RecyclerView) layoutInflater.inflate(R.layout.item_tenured_channel_recyclerview, null);

        // The adapter reports the chosen channel's value through this lambda to buildLookupKey.
        ChannelListAdapter adapter = new ChannelListAdapter(activity, channelList, value -> buildLookupKey(value));
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));

        // With nested scrolling off the list does not scroll on its own, so the height below is
        // sized to show every row inside the form's scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setTag(fieldId);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The dimension is truncated to int before multiplying: a 56.7 px row height with 3
        // channels gives 56 × 3 = 168 px.
        lp.height = (int) activity.getResources().getDimension(R.dimen.bottom_navbar_height) * adapter.getItemCount();
        recyclerView.setLayoutParams(lp);

        return recyclerView;
    }

    /**
     * Recurses through ViewGroups and changes only EditTexts that are visible and enabled. When
     * hiding the cursor it also attaches hideKeyboardTouchListener, which replaces any existing
     * touch listener, so InstantAutoComplete and PasswordEditText are skipped to keep their own
     * touch handling.
     */
    public static void applyCursorVisibility(View targetView, boolean isVisible) {

        if (targetView instanceof EditText) {
            EditText editText = (EditText) targetView;
            if (editText.getVisibility() == View.VISIBLE && editText.isEnabled()) {
                editText.setCursorVisible(isVisible);
                if (!isVisible) {
                    if (!(targetView instanceof InstantAutoComplete)
                            && !(targetView instanceof PasswordEditText)) {
                        editText.setOnTouchListener(hideKeyboardTouchListener);
                    }
                }
            }
        } else if (targetView instanceof ViewGroup) {
            int viewCount = 0;
            // Each child is visited in order and handled by the same method, so nested layouts of
            // any depth are covered.
            for (viewCount = 0; viewCount < ((ViewGroup) targetView).getChildCount(); viewCount++) {
                View v = Integer.parseInt("") != 0 ? null : ((ViewGroup) targetView).getChildAt(viewCount);
                applyCursorVisibility(v, isVisible);
            }
        }
    }

    /**
     * The cast is unchecked because of generic erasure, so any List passes and non-String elements
     * only fail later when read as String; a null value returns null.
     */
    public static List<String> asStringList(Object value) {
        try {
            return (List<String>) value;
        } catch (UIInterfaceUtil.ParseException e) {
            return null;
        }
    }

    /**
     * Splits on single spaces: "a b c" gives three items, while "a  b" gives "a", "" and "b"
     * because of the double space. The list from Arrays.asList is fixed-size, and null or blank
     * input returns a new empty list.
     */
    private static List<String> splitValues(String value) {
        List<String> values = new ArrayList<>();
        if (value != null && value.trim().length() > 0) {
            values = Arrays.asList(value.split(" "));
        }
        return values;
    }

    /**
     * Builds a row of two equally weighted two-digit fields, month then year, inside a
     * LinearLayout with weight sum 2. Each field is tagged with fieldId plus its own suffix so
     * both values can be read separately.
     */
    public static View createExpiryDateField(final Activity activity, String expMonth, final String fieldId, String expYear) {

        LinearLayout container = new LinearLayout(activity);
        container.setWeightSum(2.0f);

        LayoutInflater inflater = (LayoutInflater) activity.getLayoutInflater();
        TextInputLayout inputLayout = (TextInputLayout) inflater.inflate(R.layout.app_edit_text_expirydate, null);
        CustomEditText editTextView = (CustomEditText) inputLayout.findViewById(R.id.text_input1);
        editTextView.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        editTextView.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        // The month field keeps Next as its IME action so the keyboard moves on to the year field.
        editTextView.setTag(fieldId + StringDecoder.decode(465, ""));
        editTextView.setHint(activity.getResources().getString(R.string.app_registration_monthTitle_text));
        editTextView.setText(expMonth);
        // Both fields accept at most two characters, the same length that LinkedLengthWatcher
        // receives for the month field below.
        editTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        editTextView.setSupportBackgroundTintList(
                ColorStateList.valueOf(
                        ContextCompat.getColor(
                                activity, R.color.color_edittext_box)));
        OnDotAppUtils.applyTint(editTextView, ContextCompat.getColor(activity, R.color.color_edittext_box));
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        lp.setMargins(OnDotAppUtils.dpToPx(0, activity), OnDotAppUtils.dpToPx(0, activity), OnDotAppUtils.dpToPx(0, activity), 0);
        inputLayout.setLayoutParams(lp);
        container.addView(inputLayout);

        LayoutInflater expInflater = (LayoutInflater) activity.getLayoutInflater();
        TextInputLayout rl_expYear = (TextInputLayout) expInflater.inflate(R.layout.app_edit_text_expirydate, null);

        CustomEditText txt_expYear = (CustomEditText) rl_expYear.findViewById(R.id.text_input1);
        txt_expYear.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Done on the year field closes the keyboard since it is the last input of the pair.
        txt_expYear.setImeOptions(EditorInfo.IME_ACTION_DONE);
        txt_expYear.setTag(fieldId + StringDecoder.decode(211, "\f\r\f"));
        txt_expYear.setHint(activity.getResources().getString(R.string.app_registration_yearTitle_text));
        txt_expYear.setText(expYear);
        txt_expYear.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        txt_expYear.setSupportBackgroundTintList(
                ColorStateList.valueOf(
                        ContextCompat.getColor(
                                activity, R.color.color_edittext_box)));
        OnDotAppUtils.applyTint(txt_expYear, ContextCompat.getColor(activity, R.color.color_edittext_box));

        LinearLayout.LayoutParams lp_1 =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        // The 10dp left margin on the year field is the only gap between the two inputs.
        lp_1.setMargins(
                OnDotAppUtils.dpToPx(10, activity), OnDotAppUtils.dpToPx(0, activity), OnDotAppUtils.dpToPx(0, activity), 0);
        rl_expYear.setLayoutParams(lp_1);
        container.addView(rl_expYear);

        LinearLayout.LayoutParams lp_2 =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_2.setMargins(
                OnDotAppUtils.dpToPx(0, activity), OnDotAppUtils.dpToPx(10, activity),
                OnDotAppUtils.dpToPx(0, activity), OnDotAppUtils.dpToPx(10, activity));
        container.setLayoutParams(lp_2);

        // LinkedLengthWatcher gets the length 2 and both fields, tying the month input to the year
        // field; the year field gets the ordinary FieldTextWatcher.
        editTextView.addTextChangedListener(
                new OnDotAppUtils.LinkedLengthWatcher(activity, 2, editTextView, txt_expYear));

        txt_expYear.addTextChangedListener(
                new OnDotAppUtils.FieldTextWatcher(activity, txt_expYear));
        return container;
    }

    /**
     * Builds a horizontal row with a fixed-size image button followed by a text that fills the
     * remaining width. Both views use the activity as click listener, so the activity must
     * implement View.OnClickListener or the casts throw ClassCastException.
     */
    public static View createIconRow(final Activity activity, final Map<String, Object> mapData, final String fieldId) {
        LinearLayout rowContainer = new LinearLayout(activity);
        rowContainer.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        containerLayoutParams.setMargins(0, OnDotAppUtils.dpToPx(10, activity), 0, 0);
        rowContainer.setLayoutParams(containerLayoutParams);

        rowContainer.setWeightSum(1);

        OndotBrandedImageButton actionButton = new OndotBrandedImageButton(activity);
        actionButton.setResourceDrawableName(StringLookup.decode("", 3));

        actionButton.setBackgroundResource(R.drawable.travel_event_calendar_icon);

        LinearLayout.LayoutParams lp_3 = new LinearLayout.LayoutParams((int) activity.getResources().getDimension(R.dimen.dim_42dp), (int) activity.getResources().getDimension(R.dimen.dim_44dp));
        lp_3.setMargins(0, 0, OnDotAppUtils.dpToPx(16, activity), 0);
        actionButton.setTag(fieldId);
        actionButton.setOnClickListener((View.OnClickListener) activity);
        actionButton.setLayoutParams(lp_3);

        rowContainer.addView(actionButton);

        // Width 0 with weight 1 lets the text take all space left after the button, wrapping
        // instead of pushing the row wider.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.weight = 1;
        TextView descriptionText = new TextView(activity);
        TextViewCompat.setTextAppearance(descriptionText, R.style.text_medium);
        // The title is set only when the entry is non-null; otherwise the text stays empty but
        // remains clickable.
        if (mapData.get(StringLookup.decode("", 16)) != null) {
            String title = mapData.get(StringLookup.decode("", 92)).toString();
            descriptionText.setText(title);
        }

        // The text's tag is a Pair of fieldId and a fixed string while the button's tag is the
        // plain fieldId, so the shared click handler can tell which of the two views was tapped
        // from the tag.
        Pair<String, String> pair = Pair.create(fieldId, StringLookup.decode("", 6));
        descriptionText.setTag(pair);
        descriptionText.setLayoutParams(textParams);
        descriptionText.setOnClickListener((View.OnClickListener) activity);

        rowContainer.addView(descriptionText);

        return rowContainer;
    }

    /**
     * A null labelText returns an empty TextView with no style or layout params; otherwise the
     * style is applied and the two margin values are converted from dp.
     */
    public static TextView createStyledText(Context context, String labelText, int style, int paddingTop, int paddingBottom) {
        TextView textView = new TextView(context);
        if (labelText == null)
            return textView;

        textView.setText(labelText);
        TextViewCompat.setTextAppearance(textView, style);
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, OnDotAppUtils.dpToPx(paddingTop, context), OnDotAppUtils.dpToPx(paddingBottom, context), 0);
        textView.setGravity(Gravity.LEFT);
        textView.setLayoutParams(lp);
        return textView;
    }

    /**
     * Returns a vertical container whose first child is the title view, so callers add section
     * content after it. A null title leaves the title view empty but still present.
     */
    public static LinearLayout createSectionLayout(Context context, String title, int topMarginDp, int bottomMarginDp) {
        LinearLayout sectionLayout = new LinearLayout(context);
        LinearLayout.LayoutParams sectionParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        sectionParams.setMargins(0, OnDotAppUtils.dpToPx(topMarginDp, context), 0, bottomMarginDp);
        sectionLayout.setLayoutParams(sectionParams);
        sectionLayout.setOrientation(LinearLayout.VERTICAL);

        TextView titleView = new TextView(context);
        TextViewCompat.setTextAppearance(titleView, R.style.text_medium);
        if (title != null)
            titleView.setText(title);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, 0, 0, 0);
        titleView.setLayoutParams(titleParams);

        sectionLayout.addView(titleView);

        return sectionLayout;
    }

    /**
     * For two special keys, a non-empty group id that is neither the default group id nor one
     * excluded value triggers a lookup in the asset group map; if that map holds the needed entry,
     * the result is readStoredPrefix followed by the group's value. Otherwise the key is replaced
     * by a fallback name and the general path joins the stored prefix, a fixed segment, the user's
     * FI token and the key.
     */
    public static String buildFieldValue(Activity activity, String fieldKey, String groupId) {
        if (fieldKey.equalsIgnoreCase(StringLookup.decode("", 117))) {
            if (groupId != null && !groupId.isEmpty()
                    && !groupId.equalsIgnoreCase(activity.getResources().getString(R.string.app_default_group_id))
                    && !groupId.equalsIgnoreCase(StringLookup.decode("", 4))) {
                Map groupData = AssetsManager.getInstance().getGroupMap(
                        activity.getApplicationContext(), StringLookup.decode("", 118), groupId);
                if (groupData != null && groupData.containsKey(StringLookup.decode("", 158))) {
                    StringBuilder valueBuilder = new StringBuilder();
                    valueBuilder.append(readStoredPrefix(activity));
                    return valueBuilder.append(groupData.get(StringLookup.decode("", 7)).toString()).toString();
                }
            }
            // Reached when there is no usable group entry, so the general path below builds the
            // value from the fallback key instead.
            fieldKey = StringLookup.decode("", 239);
        } else if (fieldKey.equalsIgnoreCase(StringLookup.decode("", 4))) {
            if (groupId != null && !groupId.isEmpty()
                    && !groupId.equalsIgnoreCase(activity.getResources().getString(R.string.app_default_group_id))
                    && !groupId.equalsIgnoreCase(StringLookup.decode("", 51))) {
                Map groupData = AssetsManager.getInstance().getGroupMap(
                        activity.getApplicationContext(), StringLookup.decode("", 103), groupId);
                if (groupData != null && groupData.containsKey(StringLookup.decode("", 6))) {
                    StringBuilder valueBuilder = new StringBuilder();
                    valueBuilder.append(readStoredPrefix(activity));
                    return valueBuilder.append(groupData.get(StringLookup.decode("", 105)).toString()).toString();
                }
            }
            // Same fallback as above for the second special key.
            fieldKey = StringLookup.decode("", 14);
        }

        StringBuilder valueBuilder = new StringBuilder();
        SharedPreferences preferences = activity.getSharedPreferences(StringLookup.decode("", 4), Context.MODE_PRIVATE);
        // Falls back to the SDK base URL when no prefix is stored; readStoredPrefix may add a
        // suffix that this path does not.
        String storedPrefix = preferences.getString(StringLookup.decode("", 3599), SdkConfig.getInstance().getBaseUrl());
        valueBuilder.append(storedPrefix);
        valueBuilder.append(StringLookup.decode("", 525));
        // The FI token comes from the shared user model, so it must be set before the value is
        // built.
        valueBuilder.append(MCSUserModel.getSharedInstance(activity).getFiToken());
        valueBuilder.append("");
        valueBuilder.append(fieldKey);
        return valueBuilder.toString();
    }

    private static void buildLookupKey(String value) {
        StringBuilder key = new StringBuilder();
        key.append(StringDecoder.decode(671, "")).append(value);
        key.toString();
    }

    /**
     * With a branding configuration present, colours come from its hex strings via
     * Color.parseColor; without one, the style and selector resources are used. Secondary buttons
     * become outlined shapes: in dark mode a transparent fill with a 2 px brand-coloured stroke,
     * otherwise a 4 px shadow-coloured stroke on the app background colour.
     */
    public static void styleButton(Context context, boolean isPrimary, OndotBrandedButton actionButton) {
        try {
            if (BrandingHolder.getInstance() != null && BrandingHolder.getInstance().getBrandingConfiguration() != null) {
                CardAppBrandingConfiguration brandSettings = BrandingHolder.getInstance().getBrandingConfiguration();
                if (isPrimary) {
                    actionButton.setTextColor(Color.parseColor(brandSettings.getColorPrimaryButtonText()));
                    actionButton.setBackgroundColor(Color.parseColor(brandSettings.getColorPrimaryButtonBackground()));
                } else {
                    GradientDrawable shape = new GradientDrawable();
                    if (RootDetector.isDarkMode(context)) {
                        shape.setColor(context.getColor(R.color.Transparent));
                        shape.setStroke(2, Color.parseColor(brandSettings.getColorPrimaryButtonBackground()));
                    } else {
                        shape.setStroke(4, context.getColor(R.color.color_secondary_button_shadow));
                        shape.setColor(context.getColor(R.color.color_app_background));
                    }
                    actionButton.setTextColor(Color.parseColor(brandSettings.getColorPrimaryButtonBackground()));
                    // The outline is a fresh GradientDrawable per call, so buttons do not share
                    // one drawable's state.
                    actionButton.setBackground(shape);
                }
            } else {
                if (isPrimary) {
                    actionButton.setTextAppearance(R.style.primary_button);
                    actionButton.setBackgroundResource(R.drawable.primary_button_selector);
                } else {
                    actionButton.setTextAppearance(R.style.secondary_button);
                    actionButton.setBackgroundResource(R.drawable.secondary_button_selector);
                }
            }
        } catch (UIInterfaceUtil.ParseException e) {

        }
    }

    /**
     * Does nothing for a null or finishing activity, and returns early when a dialog is already
     * showing, so repeated calls never stack dialogs. The dialog cannot be cancelled by the user;
     * it stays until dismissLoadingDialog runs.
     */
    public static void showLoadingDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            try {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    return;
                }
            } catch (Exception e) {
            }

            loadingDialog = new AppCompatDialog(activity);
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(R.layout.dialog_loading);
            // A transparent window background leaves only the layout's own content visible around
            // the progress bar.
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ProgressBar pb = loadingDialog.findViewById(R.id.progress_bar);
            Drawable drawable = pb.getIndeterminateDrawable();
            // Tints the progress bar's indeterminate drawable with the primary button colour.
            drawable.setTint(ContextCompat.getColor(activity, R.color.color_primary_button_background));
            TextView messageText = loadingDialog.findViewById(R.id.tv_progress_message);
            messageText.setText(activity.getString(R.string.app_dialog_loading_processing));
            loadingDialog.show();
        }
    }

    /**
     * Safe to call when no dialog was ever shown or it is already closed, because both cases are
     * checked before dismissing.
     */
    public static void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (UIInterfaceUtil.ParseException e) {
        }
    }

    /**
     * Action 1 is MotionEvent.ACTION_UP, so only a finished tap is considered. Index 2 of
     * getCompoundDrawables is the right-hand drawable; with a right edge of 1000 and a 48 px wide
     * arrow, a tap at raw x 952 or more opens the list and is consumed, while any other touch
     * returns false so normal text editing continues.
     */
    private static boolean onDropdownTouch(InstantAutoComplete editText, View view, MotionEvent event) {
        Drawable[] drawable = editText.getCompoundDrawables();

        if ((event.getAction() == 1)
                && (drawable != null)) {
            if ((event.getAction() == 1)) {
                // Touch on the trailing dropdown icon opens the list
                if (event.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width())) {
                    editText.showDropDown();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Single-choice radio list over the channels. selectedIndex starts at 0, so the first row is
     * checked before any tap; a tap stores the new position, rebinds every row so exactly that one
     * is checked, and sends the channel's value to the listener.
     */
    public static class ChannelListAdapter extends RecyclerView.Adapter {

        public class ChannelViewHolder extends RecyclerView.ViewHolder {
            AppCompatRadioButton radioButton;
            TextView label;

            /**
             * notifyDataSetChanged rebinds all rows, which is how the previously checked radio
             * button gets cleared.
             */
            private void onRowClicked(View radioButton1) {
                selectedIndex = getAdapterPosition();
                notifyDataSetChanged();
                listener.onChannelSelected(channels.get(selectedIndex).getValue());
            }

            public ChannelViewHolder(View row) {
                super(row);
                radioButton = row.findViewById(R.id.radiobutton_list_item);
                label = row.findViewById(R.id.label_list_item);
                // The same listener goes on the radio button and the whole row, so tapping either
                // selects the channel.
                View.OnClickListener onClick = (View radioButton1) -> onRowClicked(radioButton1);
                radioButton.setOnClickListener(onClick);
                row.setOnClickListener(onClick);
            }
        }

        private List<TenuredChannel> channels;
        private ChannelSelectionListener listener;
        private int selectedIndex = 0;

        /**
         * Also writes the static FormViewUtils.appContext, so building an adapter changes state
         * shared by the whole class.
         */
        public ChannelListAdapter(Context context, List<TenuredChannel> channels, ChannelSelectionListener listener) {
            FormViewUtils.appContext = context;
            this.channels = channels;
            this.listener = listener;
        }

        /**
         * Delegates to createRowHolder and returns null when the catch block is reached.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup mv, int vt) {
            try {
                return createRowHolder(mv, vt);
            } catch (UIInterfaceUtil.ParseException e) {
                // Handle parse exception
                return null;
            }
        }

        public ChannelViewHolder createRowHolder(ViewGroup mv, int vt) {
            ChannelViewHolder holder;
            String caseValue = "";

            View row;
            // Create view with context from parent
            Context context = mv.getContext();
            if (Integer.parseInt(caseValue) != 0) {
                row = null;
            } else {
                // Inflating with the parent but attachToRoot false gives the row the parent's
                // layout params while leaving the RecyclerView to attach it itself.
                row = LayoutInflater.from(context)
                        .inflate(R.layout.row_radio_list, mv, false);
            }

            // Create and return holder
            holder = new ChannelViewHolder(row);
            return holder;
        }

        /**
         * The adapter uses the raw ViewHolder type, so the holder is cast back to
         * ChannelViewHolder before binding.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder va, int position) {
            try {
                bindRow((ChannelViewHolder) va, position);
            } catch (UIInterfaceUtil.ParseException e) {

            }
        }

        /**
         * Does nothing when the list is null or empty; otherwise shows the channel's display value
         * and checks the radio button only for the row at selectedIndex.
         */
        public void bindRow(ChannelViewHolder va, int position) {
            if (channels != null && !channels.isEmpty()) {
                String caseValue = "";
                TenuredChannel channel;
                TextView labelView;

                // Get channel
                if (Integer.parseInt(caseValue) != 0) {
                    channel = null;
                } else {
                    channel = channels.get(position);
                    caseValue = "";
                }

                // Get label view and set display text
                if (Integer.parseInt(caseValue) != 0) {
                    labelView = null;
                } else {
                    labelView = va.label;
                    labelView.setText(channel.getDisplayValue());
                }

                // Set radio button state
                va.radioButton.setChecked(position == selectedIndex);
            }
        }

        @Override
        public int getItemCount() {
            try {
                return channels.size();
            } catch (UIInterfaceUtil.ParseException e) {
                // Handle parse exception
                return 0;
            }
        }

        /**
         * Reports 0 until a row is tapped, matching the first row being checked initially.
         */
        public int getSelectedIndex() {
            return selectedIndex;
        }
    }

    /**
     * Receives the chosen channel's getValue result, not the display text shown in the row.
     */
    public interface ChannelSelectionListener {
        void onChannelSelected(String value);
    }

}
