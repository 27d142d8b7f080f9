package com.beltera.mcs.views;

import com.beltera.mcs.R;

/**
 * The screen that the forgot-username workflow opens to show its outcome; once the workflow is completed its
 * button leads back to the sign-in.
 */
public class ForgotUsernameStatusActivity extends WorkflowStatusActivity {

    @Override
    protected String getDefaultTitle() {
        return getString(R.string.app_login_forgotUsername_text);
    }
}
