/*
 * Shows a card-free-cash welcome screen that lets the user either start enrollment or close the
 * screen. createIntent packs a card id, merchant name, card status and currency into the launching
 * intent. initLayout inflates the layout, reads those values back from the intent extras, falls
 * back to a default currency string when none was given, and wires the two buttons. The
 * how-it-works button launches enrollment through enrollLauncher with the same four values plus
 * false. A RESULT_OK from enrollment closes this screen, and the later button closes it directly.
 */
package com.beltera.mcs.views.cardfreecash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.model.cfc.CardFreeCashStatus;
import com.beltera.mcs.views.BaseActivity;

public class CFCWelcomeActivity extends BaseActivity implements View.OnClickListener {

    private String cardId;
    private String merchantName;
    private CardFreeCashStatus cardStatus;
    private String currency;

    private Button howItWorksButton;
    private Button laterButton;

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires.
     */
    ActivityResultLauncher<Intent> enrollLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onEnrollResult(result)
    );

    public static Intent createIntent(Context context, String cardId, String merchantName, CardFreeCashStatus cardStatus, String currency) {
        Intent intent = new Intent(context, CFCWelcomeActivity.class);
        intent.putExtra(StringDecoder.decode("", 805), cardId);
        intent.putExtra(StringDecoder.decode("", 387), merchantName);
        intent.putExtra(StringDecoder.decode("", 255), cardStatus);
        intent.putExtra(StringDecoder.decode("", 181), currency);
        return intent;
    }

    /**
     * initLayout passes the launching intent's extras here. A null bundle leaves every field
     * unchanged, and each field is set only when its key check passes.
     */
    private void restoreArguments(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        if (savedInstanceState.containsKey(StringDecoder.decode("", 399)))
            cardId = savedInstanceState.getString(StringDecoder.decode("", -42));

        if (savedInstanceState.containsKey(StringDecoder.decode("", 6)))
            currency = savedInstanceState.getString(StringDecoder.decode("", 1537));

        if (savedInstanceState.containsKey(StringDecoder.decode("", 86)))
            merchantName = savedInstanceState.getString(StringDecoder.decode("", 66));

        if (savedInstanceState.containsKey(StringDecoder.decode("", -33)))
            cardStatus = (CardFreeCashStatus) savedInstanceState.getSerializable(StringDecoder.decode("", 3));
    }

    private void setupButtons() {
        howItWorksButton = findViewById(R.id.button_how_it_works);
        howItWorksButton.setOnClickListener(this);
        laterButton = findViewById(R.id.button_later);
        laterButton.setOnClickListener(this);
    }


    /**
     * Any other result code, such as a cancelled enrollment, keeps this screen open so the user
     * can try again or choose later.
     */
    private void onEnrollResult(ActivityResult result) {

        if (result.getResultCode() == RESULT_OK) {
            finish();
            return;
        }
    }


    private void openEnrollment() {
        try {
            enrollLauncher.launch(CFCEnrollActivity.createIntent(this, cardId, merchantName, cardStatus, currency, false));
        } catch (CFCWelcomeActivity$IOException ignore) {
        }
    }

    @Override
    public void onPrepareContent() {
    }

    @Override
    public void initLayout() {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(StringDecoder.decode("", 96));
        View contentView = layoutInflater.inflate(R.layout.activity_cfc_welcome, null);
        replaceContent(contentView);
        Intent intent = getIntent();
        restoreArguments(intent.getExtras());
        // TextUtils.isEmpty is true for both null (extra absent) and "", so enrollment never
        // receives an empty currency from this screen.
        if (TextUtils.isEmpty(currency)) {
            currency = getString(R.string.default_currency);
        }

        setupButtons();
        configureTitleBar(false, false, false, "");
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by identity against the fields set in setupButtons, which initLayout
        // runs before any click can arrive.
        if (view == howItWorksButton) {
            openEnrollment();
        } else if (view == laterButton) {
            finish();
        }
    }
}
