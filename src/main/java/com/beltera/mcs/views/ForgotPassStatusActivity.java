package com.beltera.mcs.views;

import com.beltera.mcs.R;

/**
 * The screen that the forgot-password workflow opens to show its outcome; once the workflow is completed its
 * button leads back to the sign-in.
 */
public class ForgotPassStatusActivity extends WorkflowStatusActivity {

    @Override
    protected String getDefaultTitle() {
        return getString(R.string.app_login_forgotPassword_text);
    }
}
