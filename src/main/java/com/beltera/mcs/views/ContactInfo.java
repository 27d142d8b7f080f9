/*
 * Shows and edits the subscriber's name, phone and email, reading saved values from
 * SubscriberProvider through a CursorLoader and sending only changed fields to a
 * SettingsController. onCreate starts loader 0, onLoadFinished hands its cursor to
 * onCursorLoadFinished, and that method decrypts the values with CryptoHelper.loadSecret and fills
 * the fields through populateFields. setupViews binds the widgets, masks every input and reads two
 * feature flags into phoneEnabled and emailEnabled. Those flags decide both what is visible and
 * what populateFields and submitForm touch. onClick sends the action button to submitForm and the
 * three show/hide labels to togglePasswordVisibility.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.controller.BaseActionController;
import com.beltera.mcs.controller.SettingsController;
import com.beltera.mcs.database.SubscriberProvider;
import com.beltera.mcs.utils.CryptoHelper;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;

import java.util.HashMap;
import java.util.Map;

public class ContactInfo extends BaseActivity implements View.OnClickListener{
    /**
     * Projection handed to the CursorLoader in onCreateLoader. It stays null if the static
     * initializer catches its exception.
     */
    static String[] queryColumns;
    private EditText nameEdit;
    private EditText contactEmail;
    private EditText phoneEdit;
    private TextInputLayout emailInputLayout;
    private TextInputLayout usernameLayout;
    private TextView showName;
    private TextView showEmail;
    private TextView showNumber;
    private View emailLayout;
    private View numberLayout;
    /**
     * The three saved values start empty and are replaced by onCursorLoadFinished. submitForm
     * compares input against them with equalsIgnoreCase, so they must never be null.
     */
    private String emailValue = "";
    private String nameValue = "";
    private String phoneValue = "";
    /**
     * Set in setupViews from PreferenceListStore feature checks and false until then, so
     * populateFields leaves phone and email blank if it runs before setupViews.
     */
    boolean emailEnabled = false;
    boolean phoneEnabled = false;

    static {
        try {
            queryColumns = new String[]{com.beltera.mcs.StringLookup.lookup(-52, ""), com.beltera.mcs.StringLookup.lookup(2835, ""), com.beltera.mcs.StringLookup.lookup(40, "")};
        } catch (ContactInfo$IOException e) {
        }
    }

    /**
     * The label's current text picks the direction. A label reading the show string (ignoring
     * case) unmasks the field and switches to hide; any other text masks it again and switches
     * back to show. The keyboard is dismissed first.
     */
    private void togglePasswordVisibility(TextView showIcon, EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(com.beltera.mcs.StringLookup.lookup(!(Integer.parseInt("") != 0) ? 142 : 1, !(Integer.parseInt("") != 0) ? "" : null));
        if (Integer.parseInt("") == 0) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        if (showIcon.getText().toString().equalsIgnoreCase(getString(R.string.show))) {
            showIcon.setText(R.string.hide);
            if (Integer.parseInt("") == 0) {
                showIcon.setContentDescription(getString(R.string.hide_button));
            }
            editText.setTransformationMethod(null);
            // Moves the cursor back to the end of the text after the transformation changes, in
            // both branches.
            editText.setSelection(editText.getText().length());
        } else {
            showIcon.setText(R.string.show);
            if (Integer.parseInt("") == 0) {
                showIcon.setContentDescription(getString(R.string.show_button));
            }
            editText.setTransformationMethod(new PasswordTransformationMethod());
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Focus listeners attached at the end of setupViews. Each passes its own field to
     * clearIfEmpty.
     */
    private void onNameFocusChange(View v, boolean hasFocus) {
        try {
            clearIfEmpty(hasFocus, this.nameEdit);
        } catch (ContactInfo$IOException e) {
        }
    }

    private void onPhoneFocusChange(View v, boolean hasFocus) {
        try {
            clearIfEmpty(hasFocus, this.phoneEdit);
        } catch (ContactInfo$IOException e) {
        }
    }

    private void onEmailFocusChange(View v, boolean hasFocus) {
        try {
            clearIfEmpty(hasFocus, this.contactEmail);
        } catch (ContactInfo$IOException e) {
        }
    }

    @Override
    public void onCursorLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        super.onCursorLoadFinished(loader, cursor);
        // Only loader 0, the one onCreateLoader builds, is handled here. A null cursor leaves the
        // fields untouched.
        if (cursor != null && loader.getId() == 0) {
            // Each row overwrites all three values, so the last row wins. An empty cursor keeps
            // the previous values.
            while (cursor.moveToNext()) {
                String value = cursor.getString(cursor.getColumnIndex(com.beltera.mcs.StringDecoder.decode("", -10)));
                if (Integer.parseInt("") == 0) {
                    this.emailValue = value;
                    value = cursor.getString(cursor.getColumnIndex(com.beltera.mcs.StringDecoder.decode("", 84)));
                }
                this.phoneValue = value;
                this.nameValue = cursor.getString(cursor.getColumnIndex(com.beltera.mcs.StringDecoder.decode("", 1935)));
            }
            // Cursor.getString returns null for a null column. These values become "" so the
            // length checks below and the comparisons in submitForm cannot throw.
            if (this.emailValue == null) {
                this.emailValue = "";
            }
            if (this.nameValue == null) {
                this.nameValue = "";
            }
            if (this.phoneValue == null) {
                this.phoneValue = "";
            }
            // Only non-empty values are decrypted. The phone number is also run through
            // formatPhoneNumber, so phoneValue holds the formatted form.
            if (this.emailValue.length() > 0) {
                this.emailValue = CryptoHelper.loadSecret(null, this.emailValue, this);
            }
            if (this.phoneValue.length() > 0) {
                this.phoneValue = OnDotAppUtils.formatPhoneNumber(CryptoHelper.loadSecret(null, !(Integer.parseInt("") != 0) ? this.phoneValue : null, !(Integer.parseInt("") != 0) ? this : null), true);
            }
            populateFields(this.nameValue, this.phoneValue, this.emailValue);
        }
    }

    /**
     * Phone and email are written only when their feature is enabled, so hidden fields stay blank.
     * Name is always written, and the back image is hidden.
     */
    private void populateFields(String name, String phone, String email) {
        try {
            if (phone != null && this.phoneEnabled) {
                this.phoneEdit.setText(phone);
            }
            if (email != null && this.emailEnabled) {
                this.contactEmail.setText(email);
            }
            if (name != null) {
                this.nameEdit.setText(name);
            }
            this.backImage.setVisibility(View.GONE);
        } catch (ContactInfo$IOException e) {
        }
    }

    /**
     * Validates phone, then name, then email, stopping at the first failure with an error and
     * focus on that field. On success it builds changes (new values by key), wraps it in body, and
     * adds body and the change mask to handler. It sends handler through controller.handleAction
     * only when at least one field differs from the loaded values.
     */
    private void submitForm() {
        String phone = (!(Integer.parseInt("") != 0) ? this.phoneEdit.getEditableText().toString().trim() : null).trim();
        // An empty phone skips validation. A non-empty phone must pass isValidPhoneNumber, and
        // matches of the looked-up pattern are then removed before the number can be sent.
        if (!phone.isEmpty()) {
            if (!OnDotAppUtils.isValidPhoneNumber(phone)) {
                OnDotAppUtils.showInvalidInputError(this, this.phoneEdit, true);
                return;
            }
            phone = replaceAllMatches(phone, com.beltera.mcs.StringLookup.lookup(61, ""), "");
        }
        String email = (!(Integer.parseInt("") != 0) ? this.contactEmail.getEditableText().toString().trim() : null).trim();
        String name = (!(Integer.parseInt("") != 0) ? this.nameEdit.getEditableText().toString().trim() : null).trim();
        // Name is required, and it is checked before email so only one error shows at a time. A
        // field holding only the space set by clearIfEmpty trims to empty here.
        if (name.isEmpty()) {
            this.usernameLayout.setError(!(Integer.parseInt("") != 0) ? getString(R.string.app_contactInfo_enterFullname_text) : null);
            this.nameEdit.requestFocus();
        } else if (this.emailEnabled && email.isEmpty()) {
            this.emailInputLayout.setError(!(Integer.parseInt("") != 0) ? getString(R.string.app_contactInfo_enterEmail_text) : null);
            this.contactEmail.requestFocus();
        } else if (!this.emailEnabled || matchesPattern(email, com.beltera.mcs.StringLookup.lookup(95, ""))) {
            InputMethodManager imm = (InputMethodManager) getSystemService(com.beltera.mcs.StringLookup.lookup(!(Integer.parseInt("") != 0) ? 23 : 1, !(Integer.parseInt("") != 0) ? "" : null));
            if (!(Integer.parseInt("") != 0)) {
                imm.hideSoftInputFromWindow(this.contactEmail.getWindowToken(), 0);
            }
            Map<String, Object> handler = new HashMap<>();
            Map<String, Object> body;
            if (Integer.parseInt("") != 0) {
                body = handler;
                handler = null;
            } else {
                body = new HashMap<>();
            }
            Map<String, Object> changes = !(Integer.parseInt("") != 0) ? new HashMap<>() : null;
            // Each changed field adds its flag to this mask; nothing is sent when it stays 0.
            int value = 0;
            // The comparison ignores case, so changing only the case of the email (or of the name
            // below) adds nothing to the request.
            if (this.emailEnabled && !this.emailValue.equalsIgnoreCase(email)) {
                changes.put(com.beltera.mcs.StringLookup.lookup(23, ""), email);
                value += OnDotApiUtils.sumPowersOfTwo(!(Integer.parseInt("") != 0) ? new int[]{5} : null);
            }
            if (!this.nameValue.equalsIgnoreCase(name)) {
                changes.put(com.beltera.mcs.StringLookup.lookup(13, ""), name);
                value += OnDotApiUtils.sumPowersOfTwo(!(Integer.parseInt("") != 0) ? new int[]{4} : null);
            }
            // Compares the trimmed field text, not the stripped phone, against phoneValue, which
            // was stored formatted by formatPhoneNumber. The stripped phone is still the value
            // that is sent.
            if (this.phoneEnabled && !this.phoneValue.equalsIgnoreCase((!(Integer.parseInt("") != 0) ? this.phoneEdit.getEditableText() : null).toString().trim())) {
                changes.put(com.beltera.mcs.StringLookup.lookup(253, ""), phone);
                value += OnDotApiUtils.sumPowersOfTwo(!(Integer.parseInt("") != 0) ? new int[]{6} : null);
            }
            if (value > 0) {
                body.put(com.beltera.mcs.StringLookup.lookup(205, ""), (Object) changes);
                if (!(Integer.parseInt("") != 0)) {
                    handler.put(com.beltera.mcs.StringLookup.lookup(1995, ""), (Object) Integer.valueOf(value));
                }
                handler.put(com.beltera.mcs.StringLookup.lookup(3, ""), body);
                // Created lazily, the same way as in fetchContactInfo, so whichever runs first
                // builds the controller.
                if (this.controller == null) {
                    this.controller = new SettingsController(this, this);
                }
                this.controller.handleAction(com.beltera.mcs.StringLookup.lookup(!(Integer.parseInt("") != 0) ? -34 : 1, ""), handler);
            }
        } else {
            this.emailInputLayout.setError(!(Integer.parseInt("") != 0) ? getString(R.string.app_global_enterValidEmail_text) : null);
            this.contactEmail.requestFocus();
        }
    }

    /**
     * A field whose trimmed text is empty becomes "" when it gains focus and a single space when
     * it loses focus. Text with any non-blank character is left as is. Example: "   " losing focus
     * becomes " ", and gaining focus later turns it into "".
     */
    private void clearIfEmpty(boolean hasFocus, EditText editText) {
        boolean empty = false;
        try {
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                empty = true;
            }
            if (empty) {
                if (hasFocus) {
                    editText.setText("");
                } else {
                    editText.setText(" ");
                }
            }
        } catch (ContactInfo$IOException e) {
        }
    }

    @Override
    public void onPostResume() {
        try {
            super.onPostResume();
            // Asks the base class to move to the default focus after a delay of 500, once the
            // resume has finished.
            super.scheduleFocusDefault(500L);
        } catch (ContactInfo$IOException e) {
        }
    }

    /**
     * Requests contact info with a one-entry payload whose value comes from sumPowersOfTwo over
     * index 0. The request goes through the same lazily created controller that submitForm uses.
     */
    @Override
    public void fetchContactInfo() {
        if (this.controller == null) {
            this.controller = new SettingsController(this, this);
        }
        Map<String, Object> payload = new HashMap<>();
        payload.put(com.beltera.mcs.StringDecoder.decode("", 6), Integer.valueOf(OnDotApiUtils.sumPowersOfTwo(!(Integer.parseInt("") != 0) ? new int[]{0} : null)));
        BaseActionController baseActionController = !(Integer.parseInt("") != 0) ? this.controller : null;
        String decode = com.beltera.mcs.StringDecoder.decode("", 37 * 21);
        baseActionController.handleAction(decode, payload);
    }

    /**
     * Inflates layout_personal_info into the base content and looks up every widget. It attaches
     * FieldTextWatcher to email and name and wires the labels and action button to onClick. It
     * then shows or hides the phone and email rows by feature flag. The focus listeners go on
     * last, after all fields are found.
     */
    @Override
    @SuppressLint({"RestrictedApi"})
    public void setupViews() {
        Object inflaterService = getSystemService(com.beltera.mcs.StringDecoder.decode("", !(Integer.parseInt("") != 0) ? 177 : 1));
        View content = !(Integer.parseInt("") != 0) ? ((LayoutInflater) inflaterService).inflate(R.layout.layout_personal_info, null) : null;
        replaceContent(content);
        if (Integer.parseInt("") == 0) {
            configureTitleBar(true, true, false, getString(R.string.menu_personal_info));
        }
        this.emailLayout = findViewById(R.id.email_layout);
        if (Integer.parseInt("") == 0) {
            this.numberLayout = findViewById(R.id.number_layout);
        }
        if (Integer.parseInt("") == 0) {
            this.phoneEdit = (EditText) findViewById(R.id.contact_phone);
        }
        if (Integer.parseInt("") == 0) {
            this.contactEmail = (EditText) findViewById(R.id.app_contactus_contactEmail_value);
        }
        this.contactEmail.addTextChangedListener(!(Integer.parseInt("") != 0) ? new OnDotAppUtils.FieldTextWatcher(this, this.contactEmail) : null);
        EditText editText = !(Integer.parseInt("") != 0) ? (EditText) findViewById(R.id.text_user_name) : null;
        if (Integer.parseInt("") == 0) {
            this.nameEdit = editText;
        }
        EditText editText2 = !(Integer.parseInt("") != 0) ? this.nameEdit : null;
        if (!(Integer.parseInt("") != 0)) {
            editText2.addTextChangedListener(new OnDotAppUtils.FieldTextWatcher(this, this.nameEdit));
        }
        TextInputLayout textInputLayout = !(Integer.parseInt("") != 0) ? (TextInputLayout) findViewById(R.id.input_text_username) : null;
        if (Integer.parseInt("") == 0) {
            this.usernameLayout = textInputLayout;
        }
        EditText editText3 = !(Integer.parseInt("") != 0) ? this.nameEdit : null;
        if (!(Integer.parseInt("") != 0)) {
            // All three inputs start masked. togglePasswordVisibility unmasks one only on request.
            editText3.setTransformationMethod(new PasswordTransformationMethod());
        }
        EditText editText4 = !(Integer.parseInt("") != 0) ? this.contactEmail : null;
        if (!(Integer.parseInt("") != 0)) {
            editText4.setTransformationMethod(new PasswordTransformationMethod());
        }
        EditText editText5 = !(Integer.parseInt("") != 0) ? this.phoneEdit : null;
        if (!(Integer.parseInt("") != 0)) {
            editText5.setTransformationMethod(new PasswordTransformationMethod());
        }
        TextView textView = !(Integer.parseInt("") != 0) ? (TextView) findViewById(R.id.show_name) : null;
        if (Integer.parseInt("") == 0) {
            this.showName = textView;
        }
        (!(Integer.parseInt("") != 0) ? this.showName : null).setOnClickListener(!(Integer.parseInt("") != 0) ? this : null);
        TextView textView2 = !(Integer.parseInt("") != 0) ? (TextView) findViewById(R.id.show_email) : null;
        ContactInfo contactInfo2 = !(Integer.parseInt("") != 0) ? this : null;
        if (Integer.parseInt("") == 0) {
            contactInfo2.showEmail = textView2;
        }
        (!(Integer.parseInt("") != 0) ? this.showEmail : null).setOnClickListener(!(Integer.parseInt("") != 0) ? this : null);
        showNumber = !(Integer.parseInt("") != 0) ? (TextView) findViewById(R.id.show_number) : null;
        (!(Integer.parseInt("") != 0) ? showNumber : null).setOnClickListener(this);
        TextInputLayout textInputLayout2 = !(Integer.parseInt("") != 0) ? (TextInputLayout) findViewById(R.id.input_text_email) : null;
        if (Integer.parseInt("") == 0) {
            this.emailInputLayout = textInputLayout2;
        }
        TextInputLayout textInputLayout3 = !(Integer.parseInt("") != 0) ? (TextInputLayout) findViewById(R.id.input_text_phone) : null;
        if (!(Integer.parseInt("") != 0)) {
            this.actionButton.setVisibility(View.VISIBLE);
        }
        if (!(Integer.parseInt("") != 0)) {
            this.actionButton.setOnClickListener(this);
        }
        PreferenceListStore instance = !(Integer.parseInt("") != 0) ? PreferenceListStore.getInstance(getApplicationContext()) : null;
        // Phone gets the formatting watcher and visible layouts only when its feature is
        // supported. Otherwise its edit text, input layout and row are all set to GONE.
        this.phoneEnabled = instance.isFeatureSupported(!(Integer.parseInt("") != 0) ? com.beltera.mcs.StringDecoder.decode("", 861 / 155) : null);
        if (this.phoneEnabled) {
            EditText editText6 = !(Integer.parseInt("") != 0) ? this.phoneEdit : null;
            if (!(Integer.parseInt("") != 0)) {
                editText6.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
            }
            EditText editText7 = !(Integer.parseInt("") != 0) ? this.phoneEdit : null;
            if (!(Integer.parseInt("") != 0)) {
                editText7.setVisibility(View.VISIBLE);
                textInputLayout3.setVisibility(View.VISIBLE);
            }
            this.numberLayout.setVisibility(View.VISIBLE);
        } else {
            EditText editText8 = !(Integer.parseInt("") != 0) ? this.contactEmail : null;
            if (!(Integer.parseInt("") != 0)) {
                // With phone hidden, email is the last input, so it gets IME action 6
                // (EditorInfo.IME_ACTION_DONE).
                editText8.setImeOptions(6);
            }
            EditText editText9 = !(Integer.parseInt("") != 0) ? this.phoneEdit : null;
            if (!(Integer.parseInt("") != 0)) {
                editText9.setVisibility(View.GONE);
            }
            if (!(Integer.parseInt("") != 0)) {
                textInputLayout3.setVisibility(View.GONE);
            }
            this.numberLayout.setVisibility(View.GONE);
        }
        PreferenceListStore instance2 = !(Integer.parseInt("") != 0) ? PreferenceListStore.getInstance(getApplicationContext()) : null;
        // The email flag controls the edit text, its input layout and its row together, so all
        // three are shown or hidden at once.
        this.emailEnabled = !(Integer.parseInt("") != 0) ? instance2.isFeatureSupported(com.beltera.mcs.StringDecoder.decode("", 7)) : false;
        if (this.emailEnabled) {
            EditText editText10 = !(Integer.parseInt("") != 0) ? this.contactEmail : null;
            if (!(Integer.parseInt("") != 0)) {
                editText10.setVisibility(View.VISIBLE);
                this.emailInputLayout.setVisibility(View.VISIBLE);
            }
            this.emailLayout.setVisibility(View.VISIBLE);
        } else {
            EditText editText11 = !(Integer.parseInt("") != 0) ? this.contactEmail : null;
            if (!(Integer.parseInt("") != 0)) {
                editText11.setVisibility(View.GONE);
                this.emailInputLayout.setVisibility(View.GONE);
            }
            this.emailLayout.setVisibility(View.GONE);
        }
        // With both phone and email hidden, name is the only input and takes the done action
        // instead.
        if (!this.phoneEnabled) {
            if (!this.emailEnabled) {
                this.nameEdit.setImeOptions(6);
            }
        }
        if (!(Integer.parseInt("") != 0)) {
            // Sets the logo to be reached after the title text in accessibility traversal.
            this.logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);
        }
        if (!(Integer.parseInt("") != 0)) {
            this.nameEdit.setOnFocusChangeListener(this::onNameFocusChange);
        }
        if (!(Integer.parseInt("") != 0)) {
            this.phoneEdit.setOnFocusChangeListener(this::onPhoneFocusChange);
        }
        this.contactEmail.setOnFocusChangeListener(this::onEmailFocusChange);
    }

    /**
     * The action button is matched by id, and the three labels by object identity against the
     * stored fields. Any other view is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_button) {
            submitForm();
        } else if (v == this.showName) {
            togglePasswordVisibility(this.showName, this.nameEdit);
        } else if (v == this.showEmail) {
            togglePasswordVisibility(this.showEmail, this.contactEmail);
        } else if (v == this.showNumber) {
            togglePasswordVisibility(this.showNumber, this.phoneEdit);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts loader id 0, the only id onCreateLoader builds a loader for.
        initLoaders(!(Integer.parseInt("") != 0) ? new int[]{0} : null);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle savedInstanceState) {
        // Any other id gets no loader.
        if (id != 0) {
            return null;
        }
        try {
            // Queries every row of SubscriberProvider.CONTENT_URI with no selection or sort order,
            // which is why onCursorLoadFinished keeps the last row it reads.
            return new CursorLoader(this, SubscriberProvider.CONTENT_URI, queryColumns, null, null, null);
        } catch (ContactInfo$IOException e) {
            return null;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        try {
            onCursorLoadFinished(loader, (Cursor) data);
        } catch (ContactInfo$IOException e) {
        }
    }
}
