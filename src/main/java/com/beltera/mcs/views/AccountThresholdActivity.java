/*
 * Shows and edits one account's alert threshold, which is an on/off toggle plus an amount. Loader
 * 0 queries the account provider using the account number from the launching intent. For each row,
 * onCursorLoadFinished fills the account labels, queries that account's attributes and passes them
 * to bindAttributes, which fills dynamicAttributes keyed by detail display order. refreshFields
 * then maps key 1 to the toggle and key 2 to the amount. The action button runs submitThreshold,
 * which validates the amount and sends both attributes through the controller. Replies arrive in
 * onData, and toggleInProgress links the toggle's touch listener to its checked-change listener.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.controller.SimpleController;
import com.beltera.mcs.database.AccountAttributeProvider;
import com.beltera.mcs.database.AccountProvider;
import com.beltera.mcs.model.DynamicAttribute;
import com.beltera.mcs.spendinsights.utils.MapValueComparator;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.widgets.CustomEditText;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks itself for the action button, the cancel button and the toggle; onClick
 * dispatches on the view id.
 */
public class AccountThresholdActivity extends BaseActivity implements View.OnClickListener {

    private String accountId;
    private String accountNumber;
    private RelativeLayout alertAmountLayout;
    private LinearLayout deviceSettingLayout;
    /**
     * Set by a touch on the toggle and cleared by onToggleChanged or onClick, so only user taps,
     * not setChecked calls from refreshFields, drive the layout changes in onToggleChanged.
     */
    private boolean toggleInProgress;
    private ToggleButton toggleButton;
    /**
     * Keyed by detail display order, not attribute id: key 1 holds the toggle state and key 2
     * holds the amount. bindAttributes keeps the first entry stored for each key.
     */
    private HashMap<Integer, DynamicAttribute> dynamicAttributes = new HashMap<Integer, DynamicAttribute>();
    private CustomEditText amountField;
    private ImageButton clearButton;
    private TextView descriptionText;
    private TextView statusText;

    /**
     * These defaults are replaced in initStatusText by integer resources; filterAmount reads both
     * fields on every edit to build its pattern.
     */
    private int maxAmountDigits = 7;
    private int maxAmountDecimals = 2;

    /**
     * Static accessors used by the anonymous TextWatcher and by onAmountKey to reach the fields.
     */
    public static CustomEditText getAmountField(AccountThresholdActivity activity) {
        return activity.amountField;
    }

    public static ImageButton getClearButton(AccountThresholdActivity activity) {
        return activity.clearButton;
    }

    @Override
    public void initController() {
        // Creates the controller only once; submitThreshold repeats this check in case it runs
        // before this method.
        if (controller == null) {
            controller = new SimpleController(this, this);
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void initViews() {
        // inflate the screen layout
        LayoutInflater inflaterTab = (LayoutInflater) getSystemService(StringLookup.decode(234, ""));

        // embed into parent
        View layoutParent = inflaterTab.inflate(R.layout.layout_account_threshold, null);
        // Looked up on the inflated tree before replaceContent, because the handlers later set its
        // content description.
        deviceSettingLayout = layoutParent.findViewById(R.id.layout_device_setting);
        replaceContent(layoutParent);

        Intent intent = getIntent();
        // The account number is appended to the provider URI in onCreateLoader and sent in both
        // submitThreshold and requestDeleteThreshold; it is null when the extra is missing.
        accountNumber = intent.getStringExtra(
                StringLookup.decode(6, "")
        );

        // initAmountField must run before initStatusText, because initStatusText installs the
        // filter and listeners on amountField and the clear button.
        initTextInputLayoutAccessibility();
        initAmountField();
        initStatusText();

        configureTitleBar(true, true, false, getString(R.string.account_threshold_title));
        titleText.requestFocus();

        TextView titleBarText = (TextView) findViewById(R.id.titlebar_text);
        // Sets the screen reader order so the title bar text comes after the action button and the
        // logo comes after the title text.
        logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);
        titleBarText.setAccessibilityTraversalAfter(R.id.action_button);
    }

    private void initAmountField() {
        amountField = (CustomEditText) findViewById(R.id.thresholdAmount);
        clearButton = (ImageButton) findViewById(R.id.clear_text);
        amountField.setOnKeyListener(amountKeyListener);
        // A view holds only one OnKeyListener, so this lambda replaces amountKeyListener from the
        // line above, and Enter is handled by onAmountKey.
        amountField.setOnKeyListener((view, keyCode, keyEvent) -> onAmountKey(view, keyCode, keyEvent));
    }

    private void initStatusText() {
        // status Text Change
        statusText = (TextView) findViewById(R.id.status_text);

        this.descriptionText = (TextView) findViewById(R.id.text_description);
        // setFilters replaces every filter already on the field, so amountInputFilter is the only
        // input rule left.
        InputFilter filters[] = new InputFilter[1];
        filters[0] = amountInputFilter;
        amountField.setFilters(filters);
        amountField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Shows the clear button only while the field holds text, so it hides again
                    // once the last character is deleted.
                    OnDotAppUtils.setVisibilityOf(
                            !getAmountField(AccountThresholdActivity.this).getText().toString().isEmpty(),
                            getClearButton(AccountThresholdActivity.this));
                } catch (ArrayIndexOutOfBoundsException ex) {
                }
            }
        });

        // On losing focus, the typed amount is reformatted by onAmountFocusChanged.
        amountField.setOnFocusChangeListener((view, b) -> onAmountFocusChanged(view, b));

        clearButton.setOnClickListener(v -> onClearClicked(v));

        toggleButton = (ToggleButton) findViewById(R.id.toggleThresholdStatus);
        updateToggleDescription();
        alertAmountLayout = (RelativeLayout) findViewById(R.id.alert_amount_layout);
        // The touch flags a user toggle before the tap changes the checked state; onAmountTouch
        // returns false, so the toggle still handles the touch normally.
        toggleButton.setOnTouchListener((view, motionEvent) -> onAmountTouch(view, motionEvent));
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this);
        // A tap reaches both listeners. onClick applies the same layout as onToggleChanged, using
        // the final checked state, and resets the flag.
        toggleButton.setOnCheckedChangeListener(toggleCheckListener);
        toggleButton.setOnClickListener(this);
        // Read after the filter is installed, but filterAmount reads the fields when it runs, so
        // the resource values apply to every later edit.
        maxAmountDigits = getApplicationContext().getResources().getInteger(R.integer.app_accounts_maxAllowedThresholdAmountDigits_value);
        maxAmountDecimals = getApplicationContext().getResources().getInteger(R.integer.app_global_maxAllowedAmountDecimals_value);
    }

    /**
     * Consumes only the key-down of Enter, and hides the keyboard there; key-up and all other keys
     * return false so the field handles them.
     */
    private boolean onAmountKey(View v, int keyCode, KeyEvent event) {
        // If the event is a key-down event on the "enter" button
        try {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                // hide the keyboard

                setKeyboardVisible(
                        getAmountField(this), false);

                return true;
            }

        } catch (ArrayIndexOutOfBoundsException e) {
        }

        return false;
    }

    /**
     * Returns false so the touch is not consumed, and the toggle still receives the click that
     * flips it.
     */
    private boolean onAmountTouch(View view, MotionEvent motionEvent) {
        try {
            toggleInProgress = true;
        } catch (ArrayIndexOutOfBoundsException ex) {
        }
        return false;
    }

    View.OnKeyListener amountKeyListener = (view, keyCode, event) -> onEnterKey(view, keyCode, event);

    /**
     * Unlike onAmountKey, this checks no action, so both the down and up events of Enter are
     * consumed.
     */
    private boolean onEnterKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            try {
                hideKeyboard((EditText) view);
                return true;
            } catch (ArrayIndexOutOfBoundsException e) {
            }
        }
        return false;
    }

    private void hideKeyboard(EditText editText) {
        // Does nothing unless the field has focus, since the window token is only used for the
        // focused field.
        if (editText.isFocused()) {

            InputMethodManager imm = (InputMethodManager) getSystemService((StringDecoder.decode("", 90)));
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    InputFilter amountInputFilter = (source, start, end, dest, dstart, dend) -> filterAmount(source, start, end, dest, dstart, dend);

    /**
     * Follows the InputFilter contract: null accepts the edit, "" drops the inserted text, and any
     * other value replaces it. The text the edit would produce is built by splicing source into
     * dest. For example, typing "5" at the end of "12.3" gives newVal "12.35", which is checked
     * against a pattern built from maxAmountDigits - 1 and maxAmountDecimals.
     */
    private CharSequence filterAmount(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder(dest);
        sb.replace(dstart, dend, source.subSequence(start, end).toString());

        String newVal = sb.toString();
        StringBuilder str = new StringBuilder();
        str.append(StringDecoder.decode("", 159));
        str.append(maxAmountDigits - 1);
        str.append(StringDecoder.decode("", 42));
        str.append(maxAmountDecimals);
        str.append(StringDecoder.decode("", 5));
        String pattern = str.toString();
        if (!newVal.matches(pattern)) {
            // A deletion has an empty source, so returning the removed span of dest puts those
            // characters back; a deletion that would leave non-matching text is blocked, while a
            // rejected insertion is dropped.
            if (source.length() == 0) {
                return dest.subSequence(dstart, dend);
            } else {
                return "";
            }
        }
        return null;
    }

    CompoundButton.OnCheckedChangeListener toggleCheckListener = (compoundButton, b) -> onToggleChanged(compoundButton, b);

    /**
     * Acts only when toggleInProgress is set. When the toggle is on, it shows and enables the
     * amount area at full opacity. When it is off, it hides the area, clears any field error,
     * disables the field and dims the area to 0.6. Either way the row's content description joins
     * the status text, the description and the checked or unchecked word.
     */
    private void onToggleChanged(CompoundButton compoundButton, boolean isChecked) {
        if (toggleInProgress) {
            if (isChecked) {
                String description = statusText.getText().toString() + " " + descriptionText.getText().toString() + " " + getResources().getString(R.string.toggle_checked);
                deviceSettingLayout.setContentDescription(description);
                alertAmountLayout.setVisibility(View.VISIBLE);
                amountField.setEnabled(true);
                alertAmountLayout.setAlpha(1f);
            } else {
                setKeyboardVisible(amountField, true);
                String description = (statusText.getText().toString() + " " + descriptionText.getText().toString()) + " " + getResources().getString(R.string.toggle_unchecked);
                deviceSettingLayout.setContentDescription(description);
                alertAmountLayout.setVisibility(View.GONE);
                amountField.setError(null);
                amountField.setEnabled(false);
                alertAmountLayout.setAlpha(0.6f);
            }
            // Cleared so that later checked changes from code are ignored until the next touch.
            toggleInProgress = false;
        }
    }

    private void onAmountFocusChanged(View v, final boolean hasFocus) {
        // Runs only when focus leaves a non-empty field. Text that Double.parseDouble rejects
        // stays as typed, and on success the cursor moves to the end of the reformatted text.
        if (!hasFocus && !TextUtils.isEmpty(amountField.getText())) {
            try {
                double currencyDouble = Double.parseDouble(amountField.getText().toString());
                amountField.setText(new DecimalFormat(StringLookup.decode(5, "")).format(currencyDouble));
                amountField.setSelection(amountField.getText().length());
            } catch (Exception pe) {
                // leave the text as typed when it can't be parsed
            }
        }
    }

    /**
     * Builds the same row description that the toggle handlers use, from the current checked
     * state. It is called at setup, when the labels may still hold their layout text, and again at
     * the end of refreshFields once the labels are set.
     */
    private void updateToggleDescription() {
        try {
            if (toggleButton.isChecked()) {
                View view = deviceSettingLayout;
                String addThreshold = statusText.getText().toString() + " " + descriptionText.getText().toString() + " " + getResources().getString(R.string.toggle_checked);
                view.setContentDescription(addThreshold);
            } else {
                View view = deviceSettingLayout;
                String addThreshold = statusText.getText().toString() + " " + descriptionText.getText().toString() + " " + getResources().getString(R.string.toggle_unchecked);
                view.setContentDescription(addThreshold);
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
        }

    }

    /**
     * Empties the field and hides the clear button at once. It then returns both input focus and
     * accessibility focus to the field, so a screen reader announces it.
     */
    private void onClearClicked(View v) {
        amountField.setText("");
        clearButton.setVisibility(View.GONE);
        amountField.requestFocus();
        amountField.setFocusable(true);
        amountField.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        amountField.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
    }

    private void initTextInputLayoutAccessibility() {
        TextInputLayout textInputLayout = (TextInputLayout) findViewById(R.id.text_input1);
        textInputLayout.setContentDescription(getResources().getString(R.string.amount_in_dollars));
    }

    /**
     * Nine columns are requested by loader 0 and built once when the class loads;
     * onCursorLoadFinished looks them up by name with getColumnIndex.
     */
    static final String[] projection = new String[]{
            StringDecoder.decode("", 6), StringDecoder.decode("", -6), StringDecoder.decode("", -58), StringDecoder.decode("", 137),
            StringDecoder.decode("", 5), StringDecoder.decode("", 43), StringDecoder.decode("", -44), StringDecoder.decode("", 33), StringDecoder.decode("", 3)};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers loader 0, the only id that onCreateLoader and onCursorLoadFinished handle.
        initLoaders(new int[]{0});
        titleText.requestFocus();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Any other loader id gets null.
        if (id == 0) {
            // The URI is the provider's content URI with the account number appended directly; the
            // empty append adds nothing.
            Uri uri = Uri.parse(new StringBuilder().append(AccountProvider.CONTENT_URI).append("")
                    .append(accountNumber).toString());
            return new CursorLoader(this, uri, projection, null, null, null);
        }
        return null;
    }

    @Override
    public void onData(Map<String, Object> rawData) {

        // Returns early on a null reply, or when no nested map is extracted; handleSpecialCommand
        // can also consume the reply first.
        if (rawData == null)
            return;

        Map<String, Object> data = extractNestedMap(rawData);
        if (data == null)
            return;

        String account = getMapString(rawData);
        if (handleSpecialCommand(account)) {
            return;
        }
        int resultCode = getIntValue(data);
        String message = extractErrorMessage(data);

        // Exceptions from handleResult are logged at debug level and not rethrown, so a malformed
        // reply leaves the screen as it is.
        try {
            handleResult(resultCode, message, rawData);
        } catch (Exception e) {
            logger.logDebug(StringLookup.decode(3, ""), e.getMessage());
        }
    }

    private String extractErrorMessage(Map<String, Object> responseData) {
        try {
            // Uses accountId, which is set only by onCursorLoadFinished and is null before the
            // account row loads.
            return getMapText(responseData, accountId);
        } catch (ArrayIndexOutOfBoundsException ex) {

        }
        return null;
    }

    private void handleResult(int resultCode, String errorMessage, Map<String, Object> results) {
        // Codes -1 and 2 show the message page only when there is a message. Code 0 deletes and
        // closes the screen only when the reply's field equals the expected word, ignoring case.
        // Every other code is ignored.
        switch (resultCode) {
            case -1:
            case 2:
                if (errorMessage.length() > 0) {
                    showPage(errorMessage, false);
                }
                break;
            case 0:
                if (results.containsKey(StringLookup.decode(4, "")) && StringLookup.decode(5, "")
                        .equalsIgnoreCase(((((String) results
                                .get(StringLookup.decode(3, ""))))))) {
                    // The delete request goes to the controller before finish(), while the
                    // activity is still alive.
                    requestDeleteThreshold();
                    finish();
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }


    @Override
    public void onLoadFinished(Loader loader, Object data) {
        try {
            // This untyped override casts data to Cursor and delegates to the typed handler.
            onCursorLoadFinished(loader, (Cursor) data);
        } catch (ArrayIndexOutOfBoundsException ex) {
        }
    }

    @Override
    public void onCursorLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // For each account row, reads the display columns and sets accountId, so with several rows
        // the last one wins. It then fills the currency symbol, the account state text and the
        // masked type number. Finally it queries that row's attributes and passes the cursor to
        // bindAttributes.
        super.onCursorLoadFinished(loader, cursor);
        if (cursor != null) {
            if (loader.getId() == 0) {
                while (cursor.moveToNext()) {
                    String status = cursor.getString(cursor.getColumnIndex(StringLookup.decode(132, "")));
                    String type = cursor.getString(cursor.getColumnIndex(StringLookup.decode(114, "")));
                    String accountType = cursor.getString(cursor.getColumnIndex(StringLookup.decode(112, "")));
                    String categaryName = cursor.getString(cursor.getColumnIndex(StringLookup.decode(1519, "")));
                    accountId = cursor.getString(cursor.getColumnIndex(StringLookup.decode(-58, "")));

                    String numberMasked = OnDotAppUtils.getResourceString(getApplicationContext(), categaryName, StringLookup.decode(3, ""), StringLookup.decode(3111, ""), accountId);

                    String typeNumberMasked = OnDotAppUtils.getResourceString(getApplicationContext(), accountType, StringLookup.decode(177, ""), StringLookup.decode(583, ""), accountId);
                    String balance = cursor.getString(cursor.getColumnIndex(StringLookup.decode(935, "")));
                    String balanceStr = OnDotAppUtils.getCurrencySymbol(getApplicationContext(), balance, accountId);
                    ((TextView) findViewById(R.id.txtCurrencySymbol)).setText(balanceStr);

                    TextView card = ((TextView) findViewById(R.id.txtAccountState));
                    card.setText(new StringBuilder().append(numberMasked).append(" ").append(type).toString());
                    // The spoken description uses the last four characters of type, so type needs
                    // at least four characters or substring throws.
                    findViewById(R.id.txtAccountState).setContentDescription(new StringBuilder().append(numberMasked).append(" ")
                            .append(getString(R.string.account_number_masked_accessibility)).append(" ").append
                                    (CommaJoiner.toCommaSeparated(type.substring(type.length() - 4))));

                    ((TextView) findViewById(R.id.txtAccountTypeNumber)).setText(typeNumberMasked);

                    String[] selProjection = new String[]{StringLookup.decode(51, ""), StringLookup.decode(1769, "")};

                    // This query runs at once on the calling thread, with a URI built from the
                    // status column value; bindAttributes reads the cursor and closes it.
                    Cursor attrsCursor = getContentResolver().query(Uri.parse(
                            new StringBuilder().append(AccountAttributeProvider.CONTENT_URI).append("")
                                    .append(status).toString()),
                            selProjection, null, null, null);


                    bindAttributes(attrsCursor, accountId);
                }
                // Runs once after all rows are read, so the screen is refreshed from the combined
                // dynamicAttributes.
                refreshFields();
            }
        }
    }

    /**
     * Returns before reading the cursor when the asset group map for the account is missing or
     * empty. Otherwise it maps each row id to its value and collects the group entries whose key
     * matches an id, then sorts them with MapValueComparator. Entries are skipped when null, when
     * their category code differs from the expected code, or when their detail display order is
     * negative.
     */
    public void bindAttributes(Cursor cursor, String accountId) {

        AssetsManager assetsManager = AssetsManager.getInstance();
        Map<String, HashMap<String, Object>> categoryMap = (Map) assetsManager
                .getGroupMap(getApplicationContext(), StringLookup.decode(559, ""), accountId);
        if (categoryMap == null || categoryMap.size() == 0)
            return;
        ArrayList<HashMap<String, Object>> orderedAttrList = new ArrayList<HashMap<String, Object>>();
        HashMap<String, String> attrMap = new HashMap<String, String>();


        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex(StringLookup.decode(9, "")));
            String value = cursor.getString(cursor.getColumnIndex(StringLookup.decode(585, "")));

            attrMap.put(id, value);
            if (categoryMap.containsKey(id))
                orderedAttrList.add(categoryMap.get(id));
        }

        if (!cursor.isClosed())
            cursor.close();

        Collections.sort(orderedAttrList, new MapValueComparator(StringLookup.decode(6, ""), true));

        for (HashMap<String, Object> fields : orderedAttrList) {

            if (fields == null)
                continue;

            // These casts unbox, so a group entry missing the id or the display order key throws a
            // NullPointerException.
            int catId = (Integer) fields.get(StringLookup.decode(235, ""));
            String groupId = "";
            if (fields.containsKey(StringLookup.decode(-1, ""))) {
                groupId = (String) fields.get(StringLookup.decode(2009, ""));
            }
            String categoryCode = (String) fields.get(StringLookup.decode(75, ""));
            int detailDisplayOrder = (Integer) fields.get(StringLookup.decode(391, ""));
            if (!(StringLookup.decode(40, "")).equalsIgnoreCase(categoryCode))
                continue;

            if (detailDisplayOrder < 0)
                continue;

            // attrMap keys are strings, so catId is converted first; for example, catId 17 matches
            // a row whose id is "17".
            if (attrMap.containsKey(String.valueOf(catId))) {
                DynamicAttribute dynamicAttribute = new DynamicAttribute()
                        .withDynamicAttrId(catId)
                        .withDescription((String) fields.get(StringLookup.decode(3, "")))
                        .withGroupId(groupId)
                        .withListDisplayOrder((Integer) fields.get(StringLookup.decode(3, "")))
                        .withNullable((Boolean) fields.get(StringLookup.decode(114, "")))
                        .withCategoryCode(categoryCode)
                        .withType((String) fields.get(StringLookup.decode(71, "")))
                        .withDetailDisplayOrder(detailDisplayOrder)
                        .withEditable((Boolean) fields.get(StringLookup.decode(65, "")))
                        .withDisplayLabel((String) fields.get(StringLookup.decode(81, "")));

                // Only the first attribute for each display order is stored, in sorted order. If
                // two entries share order 2, the earlier one wins, and a repeat load does not
                // overwrite it.
                if (!dynamicAttributes.containsKey(detailDisplayOrder)) {
                    dynamicAttribute.setValue(attrMap.get(String.valueOf(catId)));
                    dynamicAttributes.put(detailDisplayOrder, dynamicAttribute);
                }
            }
        }
    }

    /**
     * refresh all texts values
     **/

    @SuppressLint("RestrictedApi")
    public void refreshFields() {
        // With no attributes, it disables the amount and hides both the amount area and the action
        // button. Otherwise key 2 sets the title, the description, the editable state and the
        // amount. Key 1 is applied after key 2, so its display label ends up as the title when
        // both are present.
        if (dynamicAttributes == null || dynamicAttributes.isEmpty()) {
            toggleButton.setSelected(false);
            amountField.setEnabled(false);
            alertAmountLayout.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        } else {
            if (dynamicAttributes.containsKey(2)) {
                if (dynamicAttributes.get(2).getDescription() != null) {
                    configureTitleBar(true, true, false, dynamicAttributes.get(2).getDescription());
                    if (dynamicAttributes.get(2).getDescription() != null)
                        descriptionText.setText((dynamicAttributes.get(2).getDescription()));
                }
                amountField.setEnabled(dynamicAttributes.get(2).getEditable());
                actionButton.setEnabled(dynamicAttributes.get(2).getEditable());
                toggleButton.setEnabled(dynamicAttributes.get(2).getEditable());
                // A read-only attribute dims the field, the action button and the toggle to 0.6,
                // on top of disabling them.
                if (!dynamicAttributes.get(2).getEditable()) {
                    amountField.setAlpha(0.6f);
                    actionButton.setAlpha(0.6f);
                    toggleButton.setAlpha(0.6f);
                }

                if (dynamicAttributes.get(2).getValue() != null) {
                    // A stored value that is not a number throws NumberFormatException here, and
                    // this method does not catch it.
                    double val = Double.parseDouble(dynamicAttributes.get(2).getValue().toString());
                    amountField.setText(new DecimalFormat(StringDecoder.decode("", 126)).format(val));
                    amountField.setSelection(amountField.getText().length());
                }
            }
            if (dynamicAttributes.containsKey(1)) {
                if (dynamicAttributes.get(1).getDisplayLabel() != null) {
                    configureTitleBar(true, true, false, dynamicAttributes.get(1).getDisplayLabel());
                    if (dynamicAttributes.get(1).getDisplayLabel() != null)
                        statusText.setText(dynamicAttributes.get(1).getDisplayLabel());
                }
                if (dynamicAttributes.get(1).getValue() != null) {
                    // parseBoolean is true only for "true", ignoring case, so any other stored
                    // value leaves the toggle off. toggleInProgress is false at this point, so
                    // onToggleChanged ignores this change, and the branches below set the layout
                    // themselves.
                    toggleButton.setChecked(Boolean.parseBoolean(dynamicAttributes.get(1).getValue().toString()));


                    if (!Boolean.parseBoolean(dynamicAttributes.get(1).getValue().toString())) {
                        alertAmountLayout.setAlpha(0.6f);
                        amountField.setEnabled(false);
                        alertAmountLayout.setVisibility(View.GONE);
                    } else {

                        alertAmountLayout.setAlpha(1f);
                        amountField.setEnabled(true);
                        alertAmountLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    toggleButton.setChecked(false);
                    alertAmountLayout.setVisibility(View.GONE);
                    amountField.setEnabled(false);
                }
            }

        }
        updateToggleDescription();
    }

    @Override
    public void onPostResume() {
        try {
            super.onPostResume();
            // Requests the default focus 500 milliseconds after resume.
            super.scheduleFocusDefault(500L);
        } catch (ArrayIndexOutOfBoundsException ex) {
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_button)
            submitThreshold();
        else if (v.getId() == R.id.button_cancel) {
            // The cancel button clears the amount only while the toggle is on.
            if (toggleButton.isChecked())
                amountField.setText("");
        } else if (v.getId() == R.id.toggleThresholdStatus) {
            // Sets the same layout as onToggleChanged from the final checked state, and clears the
            // touch flag whatever path the tap took.
            if (toggleButton.isChecked()) {
                String description = (statusText.getText() + " "
                        + descriptionText.getText() + " " + getResources().getString(R.string.toggle_checked));
                deviceSettingLayout.setContentDescription(description);
                alertAmountLayout.setVisibility(View.VISIBLE);
                amountField.setEnabled(true);
                alertAmountLayout.setAlpha(1f);

            } else {
                String description = (statusText.getText()
                        + " " + descriptionText.getText() + " " + getResources().getString(R.string.toggle_unchecked));
                deviceSettingLayout.
                        setContentDescription(description);
                alertAmountLayout.setVisibility(View.GONE);
                amountField.setError(null);
                amountField.setEnabled(false);

                alertAmountLayout.setAlpha(0.6f);
            }
            toggleInProgress = false;
        }
    }

    /**
     * Builds a single-account delete request: a parameter that sumPowersOfTwo combines from
     * indices 0 through 4, plus a list holding only this accountNumber.
     */
    public void requestDeleteThreshold() {
        Map<String, Object> pData = new HashMap<>();
        int[] arr = new int[5];
        arr[0] = 0;
        arr[1] = 1;
        arr[2] = 2;
        arr[3] = 3;
        arr[4] = 4;
        int param = OnDotApiUtils.sumPowersOfTwo(arr);
        pData.put(StringDecoder.decode("", 3), param);
        List<String> accountList = new ArrayList<>();
        accountList.add(accountNumber);
        pData.put(StringDecoder.decode("", -9), accountList);

        controller.handleAction(StringDecoder.decode("", 3), pData);
    }

    /**
     * The amount is validated only while the toggle is on. An empty amount shows the
     * required-field error with focus moved to the toggle, and an unparseable one shows the
     * invalid-amount error; both return without sending.
     */
    public void submitThreshold() {

        String remove$Value = amountField.getEditableText().toString().trim();
        String strippedvalue = remove$Value.replace("", "");

        // Stays 0.0 when the toggle is off; in that case it is not sent.
        Double formattedvalue1 = 0.0;
        boolean err = false;

        if (toggleButton.isChecked()) {
            if (strippedvalue == null || strippedvalue.trim().equalsIgnoreCase("")) {
                toggleButton.requestFocus();
                OnDotAppUtils.showFieldError(this, amountField,
                        getString(R.string.required_fields) + getString(R.string.validation_account_low_balance), true);
                return;
            } else if (!strippedvalue.equalsIgnoreCase("")) {
                try {
                    formattedvalue1 = OnDotAppUtils.parseAmount(strippedvalue);
                } catch (Exception e) {
                    OnDotAppUtils.showFieldError(this, amountField, getString(R.string.message_enter_valid_amount), true);
                    err = true;
                }
            }
        }
        if (err)
            return;

        // The keyboard is hidden only after validation passes, so it stays open while an error is
        // shown.
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(StringLookup.decode(2623, ""));
        inputManager.hideSoftInputFromWindow(amountField.getWindowToken(), 0);


        if (controller == null)
            controller = new SimpleController(this,
                    this);
        Map<String, Object> data = new HashMap<String, Object>();
        data.put(StringLookup.decode(39, ""), accountNumber);
        // Sends the account number and the parameter that sumPowersOfTwo returns for index 1.
        data.put(StringLookup.decode(88, ""), OnDotApiUtils.sumPowersOfTwo(new int[]{1}));

        List<Map<String, Object>> attrList = new ArrayList<Map<String, Object>>();
        if (dynamicAttributes != null && dynamicAttributes.size() > 0) {
            if (dynamicAttributes.containsKey(1)) {
                Map<String, Object> attrData = new HashMap<String, Object>();
                attrData.put(StringLookup.decode(143, ""), dynamicAttributes.get(1).getDynamicAttrId());
                // The toggle state is sent as the string "true" or "false".
                attrData.put(StringLookup.decode(121, ""), "" + toggleButton.isChecked());
                attrList.add(attrData);
            }

            // The amount is sent only with the toggle on, as the Double's string form; for
            // example, 25 becomes "25.0". If dynamicAttributes is empty, attrList is sent with no
            // entries.
            if (dynamicAttributes.containsKey(2) && toggleButton.isChecked()) {
                Map<String, Object> attrData = new HashMap<String, Object>();
                attrData.put(StringLookup.decode(105, ""), dynamicAttributes.get(2).getDynamicAttrId());
                attrData.put(StringLookup.decode(6, ""), "" + formattedvalue1);
                attrList.add(attrData);
            }
        }

        data.put(StringLookup.decode(42, ""), attrList);

        controller.handleAction(StringLookup.decode(-15, ""), data);
    }
}
