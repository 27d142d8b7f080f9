/*
 * Reuses the verification token screen to ask for a date of birth. It keeps the parent's setup,
 * switches the code field to a date keyboard, supplies its own title and message and turns off the
 * resend option.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.userverification;

import android.text.InputType;

import com.beltera.mcs.R;

public class ConfirmDOBActivity extends VerificationTokenActivity {

    @Override
    public void initialize() {
        super.initialize();
        // Set after the parent's initialize, so the date input type is what stays on the field.
        codeText.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
    }

    @Override
    protected int getTitleId() {
        return R.string.dcs_confirm_dob_title;
    }

    @Override
    protected String getMessage() {
        return getString(R.string.dcs_confirm_dob_msg);
    }

    @Override
    protected boolean isResendOffered() {
        return false;
    }
}
