/*
 * Lets the user enter a cash amount for a card and requests an access code for it through a
 * SimpleActionController. The card id, amount and currency go out as a parameter map. onData turns
 * the reply into a CardFreeCashStatus with Gson. When an access code came back, it opens
 * ShowAccessCodeActivity; otherwise it launches CFCAccessCodeErrorActivity for a result. RESULT_OK
 * from that error screen repeats the request with whatever amount is still in the field.
 */
package com.beltera.mcs.views.cardfreecash;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.controller.SimpleActionController;
import com.beltera.mcs.model.cfc.CardFreeCashStatus;
import com.beltera.mcs.views.BaseActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class CFCSelectCashAmountActivity extends BaseActivity {

    /**
     * Request code for the error screen; onReceiveActivityResult matches it to decide whether to
     * retry.
     */
    static final int REQUEST_ERROR = 1;

    /**
     * The card id and currency keys serve both as intent extra keys and as request parameter
     * names, so they must stay identical in createIntent, setupContent and requestAccessCode.
     */
    private static final String KEY_CARD_ID = StringDecoder.decode("", 4);
    private static final String KEY_AMOUNT = StringDecoder.decode("", 3339);
    private static final String KEY_STATUS = StringDecoder.decode("", -75);
    private static final String KEY_CURRENCY = StringDecoder.decode("", 2173);
    private static final String KEY_CARD_NUMBER = StringDecoder.decode("", 54);
    /** No other code names the access-code operation, so its name is plain. */
    static final String ACCESS_CODE_REQUEST = "cardFreeCashAccessCode";

    private String cardId;
    private String currency;
    private EditText amountView;

    public static Intent createIntent(Context context, String cardId, String cardNumber, CardFreeCashStatus status, String currency) {
        Intent intent = new Intent(context, CFCSelectCashAmountActivity.class);
        intent.putExtra(KEY_CARD_ID, cardId);
        intent.putExtra(KEY_CARD_NUMBER, cardNumber);
        intent.putExtra(KEY_STATUS, status);
        intent.putExtra(KEY_CURRENCY, currency);
        return intent;
    }

    @Override
    public void setupContent() {
        cardId = getIntent().getStringExtra(KEY_CARD_ID);
        currency = getIntent().getStringExtra(KEY_CURRENCY);
        // A missing or empty currency extra falls back to the default_currency resource, so later
        // code always has currency text.
        if (TextUtils.isEmpty(currency)) {
            currency = getString(R.string.default_currency);
        }
        CardFreeCashStatus last = (CardFreeCashStatus) getIntent().getSerializableExtra(KEY_STATUS);
        View content = getLayoutInflater().inflate(R.layout.activity_cfc_select_cash_amount, null);
        replaceContent(content);
        configureTitleBar(true, false, true, getString(R.string.cfc_title));
        ((TextView) content.findViewById(R.id.cfc_currency)).setText(currency);
        amountView = content.findViewById(R.id.cfc_amount);
        // The field is prefilled only for a positive previous amount. 0 or a negative amount
        // leaves it blank.
        if (last != null && last.getAmount() > 0) {
            amountView.setText(String.valueOf(last.getAmount()));
        }
        content.findViewById(R.id.cfc_get_code).setOnClickListener(v -> requestAccessCode());
    }

    private void requestAccessCode() {
        String amount = amountView.getText().toString().trim();
        // An empty or all-space amount sends nothing. The text is not checked as a number here.
        if (TextUtils.isEmpty(amount)) {
            return;
        }
        // The controller is created on first use and reused by retries from the error screen.
        if (controller == null) {
            controller = new SimpleActionController(this, this, ACCESS_CODE_REQUEST);
        }
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_CARD_ID, cardId);
        params.put(KEY_AMOUNT, amount);
        params.put(KEY_CURRENCY, currency);
        // The loading indicator shown here is dismissed at the start of onData.
        showLoadingInBackground(this);
        controller.handleAction(controller.getActionName(), params);
    }

    @Override
    public void onData(Map<String, Object> data) {
        dismissLoading();
        Map<String, Object> answer = extractNestedMap(data);
        // The nested map is passed through a Gson tree so its keys map onto CardFreeCashStatus
        // fields. A null map gives a null status.
        CardFreeCashStatus status = answer == null ? null : new Gson().fromJson(new Gson().toJsonTree(answer), CardFreeCashStatus.class);
        // A missing status and a status with an empty access code both go to the error screen,
        // launched for a result under REQUEST_ERROR.
        if (status == null || TextUtils.isEmpty(status.getAccessCode())) {
            getDcsHelper().launch(CFCAccessCodeErrorActivity.createIntent(this, getMapText(answer, getString(R.string.app_default_group_id)),
                    null, status), REQUEST_ERROR, this);
            return;
        }
        // The amount is read again from the field, so it matches what the user sees now. finish
        // removes this screen once the code screen opens.
        startActivity(ShowAccessCodeActivity.createIntent(this, cardId, amountView.getText().toString().trim(), status, currency));
        finish();
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        super.onReceiveActivityResult(requestCode, resultCode, data);
        // Only REQUEST_ERROR with RESULT_OK retries. A cancel or any other request code leaves the
        // screen as it is.
        if (requestCode == REQUEST_ERROR && resultCode == RESULT_OK) {
            requestAccessCode();
        }
    }
}
