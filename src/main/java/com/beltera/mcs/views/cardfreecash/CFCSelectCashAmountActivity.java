package com.beltera.mcs.views.cardfreecash;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.R;
import com.beltera.mcs.model.cfc.CardFreeCashStatus;
import com.beltera.mcs.views.SimpleScreenActivity;

/** The screen where the user picks the amount of a new cardless cash code. */
public class CFCSelectCashAmountActivity extends SimpleScreenActivity {

    public static Intent createIntent(Context context, String cardId, String cardNumber, CardFreeCashStatus status, String currency) {
        Intent intent = new Intent(context, CFCSelectCashAmountActivity.class);
        intent.putExtra("cardId", cardId);
        intent.putExtra("cardNumber", cardNumber);
        intent.putExtra("currency", currency);
        if (status != null) {
            intent.putExtra("amount", status.getAmount());
        }
        return intent;
    }

    @Override
    public void setupContent() {
        showScreen(getString(R.string.cfc_title), getExtrasText());
    }
}
