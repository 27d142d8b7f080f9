/*
 * WorkflowStatusActivity variant whose default title is the forgot-username text.
 */
package com.beltera.mcs.views;

import com.beltera.mcs.R;

public class ForgotUsernameStatusActivity extends WorkflowStatusActivity {

    @Override
    protected String getDefaultTitle() {
        return getString(R.string.app_login_forgotUsername_text);
    }
}
