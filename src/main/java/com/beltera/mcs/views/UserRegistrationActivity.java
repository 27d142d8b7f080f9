/*
 * Card registration form whose layout and result depend on a RegistrationState read from the
 * intent. setupContent reads the state and the card details, each from the first of two keys
 * present, pre-fills and locks the card number, and shows either name and email fields for PAYPAL
 * or username and password fields otherwise. A shared text watcher re-evaluates four password
 * rules into the guideline list and the view model, and submit reads that flag. submit sends the
 * form through an ApiRequestController and keeps the map in lastRequest, which onData uses to
 * build the result and the help screen's result can resend or discard.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.ApiRequestController;
import com.beltera.mcs.views.usermgmt.GuidelineItem;
import com.beltera.mcs.views.usermgmt.PwdGuidelineAdapter;
import com.beltera.mcs.views.viewmodels.PwdGuidelineViewModel;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserRegistrationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only PAYPAL changes behaviour; GOOGLE_PAY is handled exactly like NEW_REGISTRATION
     * everywhere in this class.
     */
    public enum RegistrationState {
        NEW_REGISTRATION,
        GOOGLE_PAY,
        PAYPAL
    }

    private static final int REQUEST_HAVING_TROUBLE = 1001;

    /**
     * Result code returned when a card is added without an incoming card id.
     */
    static final int RESULT_CARD_ADDED = 1013;

    private RegistrationState registrationState = RegistrationState.NEW_REGISTRATION;
    private String cardId;
    private EditText cardNumberView;
    private EditText monthView;
    private EditText yearView;
    private EditText fullNameView;
    private EditText emailView;
    private EditText usernameView;
    private EditText passwordView;
    private EditText confirmView;
    private List<GuidelineItem> guidelines;
    private PwdGuidelineAdapter guidelineAdapter;
    private PwdGuidelineViewModel guidelineModel;
    /**
     * The last map sent, kept so that onData can read the entered name and email, and so that the
     * help screen can trigger a resend.
     */
    private Map<String, Object> lastRequest;

    public static Intent createIntent(Context context) {
        return new Intent(context, UserRegistrationActivity.class);
    }

    @Override
    public void setupContent() {
        Intent intent = getIntent();
        // The state may arrive under either of two keys, and the first non-null value wins. A
        // value that is not a RegistrationState is ignored, which leaves NEW_REGISTRATION.
        Serializable state = intent.getSerializableExtra(StringDecoder.decode("", 611));
        if (state == null) {
            state = intent.getSerializableExtra(StringLookup.lookup(165, ""));
        }
        if (state instanceof RegistrationState) {
            registrationState = (RegistrationState) state;
        }
        cardId = extra(intent, StringDecoder.decode("", 2), StringLookup.lookup(72, ""));
        String cardNumber = extra(intent, StringDecoder.decode("", 285), StringLookup.lookup(140, ""));
        String holderName = extra(intent, StringDecoder.decode("", 207), StringLookup.lookup(-73, ""));

        replaceContent(getLayoutInflater().inflate(R.layout.activity_user_registration, null));
        configureTitleBar(true, false, true, getString(R.string.app_text_add_card));
        cardNumberView = findViewById(R.id.reg_card_number);
        monthView = findViewById(R.id.reg_expiry_month);
        yearView = findViewById(R.id.reg_expiry_year);
        fullNameView = findViewById(R.id.reg_full_name);
        emailView = findViewById(R.id.reg_email);
        usernameView = findViewById(R.id.reg_username);
        passwordView = findViewById(R.id.reg_password);
        confirmView = findViewById(R.id.reg_confirm_password);
        // A passed card number is shown read-only. The reset in onReceiveActivityResult checks
        // isEnabled so that this locked value survives.
        if (cardNumber != null) {
            cardNumberView.setText(cardNumber);
            cardNumberView.setEnabled(false);
        }
        boolean paypal = registrationState == RegistrationState.PAYPAL;
        fullNameView.setText(holderName);
        setVisible(paypal, fullNameView, emailView);
        // The guideline list is hidden together with the password fields in PAYPAL mode.
        setVisible(!paypal, usernameView, passwordView, confirmView, findViewById(R.id.reg_pwd_guidelines));

        guidelineModel = new ViewModelProvider(this).get(PwdGuidelineViewModel.class);
        // The order is fixed: checkPassword updates these by index 0 to 3 as length, letter, digit
        // and match.
        guidelines = Arrays.asList(new GuidelineItem(getString(R.string.reg_rule_length_text)),
                new GuidelineItem(getString(R.string.reg_rule_letter_text)),
                new GuidelineItem(getString(R.string.reg_rule_number_text)),
                new GuidelineItem(getString(R.string.reg_rule_match_text)));
        guidelineAdapter = new PwdGuidelineAdapter(this);
        guidelineAdapter.setItems(guidelines);
        RecyclerView guidelineList = findViewById(R.id.reg_pwd_guidelines);
        guidelineList.setLayoutManager(new LinearLayoutManager(this));
        guidelineList.setAdapter(guidelineAdapter);
        // Both password fields share one watcher, so the match rule is recomputed when either
        // field changes.
        TextWatcher passwordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkPassword();
            }
        };
        passwordView.addTextChangedListener(passwordWatcher);
        confirmView.addTextChangedListener(passwordWatcher);
        findViewById(R.id.reg_submit).setOnClickListener(this);
        findViewById(R.id.reg_having_trouble).setOnClickListener(this);
    }

    /**
     * Returns the value under key, or the value under otherKey when the first is absent.
     */
    private static String extra(Intent intent, String key, String otherKey) {
        String value = intent.getStringExtra(key);
        return value != null ? value : intent.getStringExtra(otherKey);
    }

    private static void setVisible(boolean visible, View... views) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void checkPassword() {
        String password = passwordView.getText().toString();
        // Length must be 8 to 20 inclusive. For example, "abc12345" is 8 characters and meets the
        // length, letter and digit rules, and the match rule then depends only on the confirm
        // field holding exactly the same text.
        guidelines.get(0).setMet(password.length() >= 8 && password.length() <= 20);
        guidelines.get(1).setMet(password.matches(".*[A-Za-z].*"));
        guidelines.get(2).setMet(password.matches(".*[0-9].*"));
        guidelines.get(3).setMet(!password.isEmpty() && password.equals(confirmView.getText().toString()));
        // Confirmed only when all four rules hold. It is stored in the view model, where submit
        // reads it.
        boolean confirmed = true;
        for (GuidelineItem item : guidelines) {
            confirmed &= item.isMet();
        }
        guidelineModel.setConfirmed(confirmed);
        guidelineAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.reg_submit) {
            submit();
        } else if (view.getId() == R.id.reg_having_trouble) {
            Intent intent = new Intent(this, TellMeMoreRegistration.class);
            intent.putExtra(StringDecoder.decode("", 36), true);
            // Launched with REQUEST_HAVING_TROUBLE so that onReceiveActivityResult handles only
            // this screen's result.
            getDcsHelper().launch(intent, REQUEST_HAVING_TROUBLE, this);
        }
    }

    private void submit() {
        Map<String, Object> params = new HashMap<>();
        if (cardId != null) {
            params.put(StringLookup.decode(301, ""), cardId);
        }
        params.put("cardNumber", cardNumberView.getText().toString().trim());
        params.put("expiryMonth", monthView.getText().toString().trim());
        params.put("expiryYear", yearView.getText().toString().trim());
        boolean complete;
        if (registrationState == RegistrationState.PAYPAL) {
            params.put("fullName", fullNameView.getText().toString().trim());
            params.put("email", emailView.getText().toString().trim());
            // containsValue("") rejects the form if any trimmed field is blank, including the card
            // number and expiry fields.
            complete = !params.containsValue("");
        } else {
            params.put(StringDecoder.decode("", 221), usernameView.getText().toString().trim());
            // Completeness is checked before the password is added, so the password is covered
            // only by the guideline flag, whose length rule already rejects an empty value.
            complete = !params.containsValue("") && guidelineModel.isConfirmed();
            // Unlike the other fields, the password is sent untrimmed.
            params.put(StringDecoder.decode("", 1325), passwordView.getText().toString());
        }
        if (!complete) {
            // An incomplete form shows the message and stays on the screen without sending.
            showPage(getString(R.string.reg_fields_missing_text), false);
            return;
        }
        sendRegistration(params);
    }

    private void sendRegistration(Map<String, Object> params) {
        // Stored before sending so that the same map can be resent or read back in onData.
        lastRequest = params;
        // A controller created earlier is reused on resend.
        if (controller == null) {
            controller = new ApiRequestController(this, this);
        }
        showLoadingInBackground(this);
        controller.handleAction(StringLookup.lookup(135, ""), params);
    }

    @Override
    public void onData(Map<String, Object> data) {
        dismissDialog();
        Intent result = new Intent();
        if (registrationState == RegistrationState.PAYPAL) {
            // DigitalWalletActivity reads the name and the email under the same key
            result.putExtra(StringLookup.lookup(3, ""), (String) lastRequest.get("fullName"));
            result.putExtra(StringLookup.lookup(3, ""), (String) lastRequest.get("email"));
            // The commerce id comes from the response, converted with toString; it is null when
            // the response or the value is missing.
            Object commerceId = data == null ? null : data.get(StringLookup.lookup(833, ""));
            result.putExtra(StringLookup.lookup(833, ""), commerceId == null ? null : commerceId.toString());
            setResult(RESULT_OK, result);
        } else if (cardId != null) {
            result.putExtra(StringDecoder.decode("", 3009), cardId);
            setResult(RESULT_OK, result);
        } else {
            // A new card returns RESULT_CARD_ADDED with a flag and the confirmation text for the
            // caller to show.
            result.putExtra(StringDecoder.decode("", 1891), true);
            result.putExtra(StringDecoder.decode("", 6), getString(R.string.reg_card_added_text));
            setResult(RESULT_CARD_ADDED, result);
        }
        finish();
    }

    @Override
    public void onError() {
        super.onError();
        // super.onError runs first, and then the failure message is shown on this screen.
        showPage(getString(R.string.reg_failed_text), false);
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_HAVING_TROUBLE) {
            return;
        }
        // Result 1001 resends the last request, but only if one was sent. Result 1002 discards it
        // and clears the form.
        if (resultCode == 1001 && lastRequest != null) {
            sendRegistration(lastRequest);
        } else if (resultCode == 1002) {
            lastRequest = null;
            // The holder name field is not in this list, so it keeps its value.
            for (EditText field : new EditText[]{monthView, yearView, usernameView, passwordView, confirmView, emailView}) {
                field.setText("");
            }
            // A card number that was pre-filled and locked is kept.
            if (cardNumberView.isEnabled()) {
                cardNumberView.setText("");
            }
        }
    }
}
