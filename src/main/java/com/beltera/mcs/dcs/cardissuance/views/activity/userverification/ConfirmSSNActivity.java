/*
 * Reuses the verification-code screen to confirm an SSN: it masks entry as a numeric password,
 * changes the texts and hides resend.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.userverification;

import android.text.InputType;

import com.beltera.mcs.R;

public class ConfirmSSNActivity extends VerificationTokenActivity {

    @Override
    public void initialize() {
        super.initialize();
        // Must follow super.initialize(), which assigns codeText; run earlier, this would throw a
        // NullPointerException.
        codeText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    @Override
    protected int getTitleId() {
        return R.string.dcs_confirm_ssn_title;
    }

    @Override
    protected String getMessage() {
        return getString(R.string.dcs_confirm_ssn_msg);
    }

    @Override
    protected boolean isResendOffered() {
        return false;
    }
}
