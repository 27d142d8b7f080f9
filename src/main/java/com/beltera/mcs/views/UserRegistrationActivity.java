package com.beltera.mcs.views;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.R;

/** The screen that registers a card with the app, for the app itself or for a wallet; shows the card it was handed. */
public class UserRegistrationActivity extends SimpleScreenActivity {

    /** What the registration is for. */
    public enum RegistrationState {
        NEW_REGISTRATION,
        GOOGLE_PAY,
        PAYPAL
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, UserRegistrationActivity.class);
    }

    @Override
    public void setupContent() {
        showScreen(getString(R.string.app_text_add_card), getExtrasText());
    }
}
