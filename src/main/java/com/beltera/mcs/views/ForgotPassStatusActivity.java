/*
 * WorkflowStatusActivity variant whose default title is the forgot-password text.
 */
package com.beltera.mcs.views;

import com.beltera.mcs.R;

public class ForgotPassStatusActivity extends WorkflowStatusActivity {

    @Override
    protected String getDefaultTitle() {
        return getString(R.string.app_login_forgotPassword_text);
    }
}
