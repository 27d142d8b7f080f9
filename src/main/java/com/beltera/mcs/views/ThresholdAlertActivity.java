/*
 * Edits a card's per-transaction and monthly spend limits. setupContent reads the type, card id,
 * card number and currency from the intent, picks column and request keys by type, and fills both
 * checkboxes and amounts from the card's row in CardsProvider. save collects every checked limit
 * with a valid amount and sends it with its enable bits through ApiRequestController2; a zero
 * status in the reply closes the screen with RESULT_OK.
 */
package com.beltera.mcs.views;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.beltera.mcs.KeyDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.ApiRequestController2;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.utils.OnDotApiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThresholdAlertActivity extends BaseActivity {

    /**
     * Defaults to 6 when the extra is absent; 6 selects one set of keys and any other value the
     * alternative set, both when reading and when saving.
     */
    private int type;
    private String cardId;
    private CheckBox transactionEnabled;
    private CheckBox monthlyEnabled;
    private EditText transactionAmount;
    private EditText monthlyAmount;
    /**
     * Chosen once in setupContent and reused in save, so the same keys name the columns read and
     * the settings sent.
     */
    private String transactionAmountKey;
    private String monthlyAmountKey;

    @Override
    public void setupContent() {
        type = getIntent().getIntExtra(StringLookup.lookup(5, ""), 6);
        cardId = getIntent().getStringExtra(StringLookup.lookup(95, ""));
        View content = getLayoutInflater().inflate(R.layout.activity_threshold_alert, null);
        replaceContent(content);
        configureTitleBar(true, false, true, getString(R.string.control_spend_limits));
        String cardNumber = getIntent().getStringExtra(StringDecoder.decode("", 6));
        ((TextView) content.findViewById(R.id.threshold_card)).setText(cardNumber);
        transactionEnabled = content.findViewById(R.id.threshold_transaction_enabled);
        monthlyEnabled = content.findViewById(R.id.threshold_monthly_enabled);
        transactionAmount = content.findViewById(R.id.threshold_transaction_amount);
        monthlyAmount = content.findViewById(R.id.threshold_monthly_amount);
        String currency = getIntent().getStringExtra(StringDecoder.decode("", -20));
        transactionAmount.setHint(currency);
        monthlyAmount.setHint(currency);
        content.findViewById(R.id.threshold_save).setOnClickListener(v -> save());
        transactionAmountKey = StringLookup.lookup(type == 6 ? 53 : 3, "");
        monthlyAmountKey = StringLookup.lookup(type == 6 ? 97 : 120, "");
        Cursor card = getContentResolver().query(CardsProvider.CONTENT_URI, null, StringDecoder.decode("", 989) + "?",
                new String[]{cardId}, null);
        if (card != null) {
            // Only the first matching row is used; with no row the checkboxes stay unchecked and
            // the amounts empty.
            if (card.moveToFirst()) {
                int enabled = card.getInt(card.getColumnIndex(StringLookup.lookup(type == 6 ? -83 : 31, "")));
                // Bit 6 of the stored flag drives the transaction limit and bit 9 the monthly
                // limit, the same bit numbers save sends back.
                showLimit(transactionEnabled, transactionAmount, OnDotApiUtils.isBitSet(enabled, 6),
                        card.getDouble(card.getColumnIndex(transactionAmountKey)));
                showLimit(monthlyEnabled, monthlyAmount, OnDotApiUtils.isBitSet(enabled, 9),
                        card.getDouble(card.getColumnIndex(monthlyAmountKey)));
            }
            card.close();
        }
    }

    private static void showLimit(CheckBox enabled, EditText amount, boolean on, double value) {
        enabled.setChecked(on);
        // A stored amount of 0 or less leaves the field empty; a positive one shows in double
        // form, so 25 becomes "25.0".
        if (value > 0) {
            amount.setText(String.valueOf(value));
        }
    }

    private void save() {
        List<Integer> bits = new ArrayList<>();
        Map<String, Object> settings = new HashMap<>();
        // The || stops at the first checked limit whose amount is empty or not a number, and save
        // returns without sending; the monthly limit is only checked once the transaction one
        // passed.
        if (!addLimit(transactionEnabled, transactionAmount, 6, transactionAmountKey, bits, settings)
                || !addLimit(monthlyEnabled, monthlyAmount, 9, monthlyAmountKey, bits, settings)) {
            return;
        }
        // Example: with only the transaction box checked and "25" entered, bits is [6] and
        // settings holds 25.0 under transactionAmountKey.
        int[] enabled = new int[bits.size()];
        for (int i = 0; i < enabled.length; i++) {
            enabled[i] = bits.get(i);
        }
        Map<String, Object> data = new HashMap<>();
        data.put(KeyDecoder.decode(57, ""), cardId);
        // The two types nest the same settings under different keys and send a different fixed bit
        // list, {6} or {5}, through sumPowersOfTwo.
        if (type == 6) {
            data.put(KeyDecoder.decode(25, ""), OnDotApiUtils.sumPowersOfTwo(new int[]{6}));
            settings.put(KeyDecoder.decode(-42, ""), OnDotApiUtils.sumPowersOfTwo(enabled));
            data.put(KeyDecoder.decode(765, ""), settings);
        } else {
            data.put(KeyDecoder.decode(-15, ""), OnDotApiUtils.sumPowersOfTwo(new int[]{5}));
            settings.put(KeyDecoder.decode(-35, ""), OnDotApiUtils.sumPowersOfTwo(enabled));
            data.put(KeyDecoder.decode(100, ""), settings);
        }
        if (controller == null) {
            controller = new ApiRequestController2(this, this);
        }
        showLoadingInBackground(this);
        controller.handleAction(KeyDecoder.decode(-48, ""), data);
    }

    private static boolean addLimit(CheckBox enabled, EditText amount, int bit, String key, List<Integer> bits,
                                    Map<String, Object> settings) {
        // An unchecked limit always passes and adds nothing, so unchecking both sends an empty bit
        // list.
        if (!enabled.isChecked()) {
            return true;
        }
        String value = amount.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        double parsed;
        try {
            parsed = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return false;
        }
        bits.add(bit);
        settings.put(key, parsed);
        return true;
    }

    @Override
    public void onData(Map<String, Object> data) {
        dismissLoading();
        Map<String, Object> status = extractNestedMap(data);
        // A status of 0 counts as success; any other value shows the status text, and nothing is
        // shown when that text is empty.
        if (getIntValue(status) == 0) {
            setResult(RESULT_OK);
            finish();
        } else if (getMapText(status, null).length() > 0) {
            showPage(getMapText(status, null), false);
        }
    }
}
