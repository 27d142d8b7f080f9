package com.beltera.mcs.views;

import com.beltera.mcs.R;
import com.beltera.mcs.controller.RequestListener;

/**
 * Runs the flow that recovers a forgotten username; once its screens close, answers the sign-in that opened it.
 */
public class ForgotLoginId extends BaseActivity {

    @Override
    public void setupContent() {
        configureTitleBar(true, false, true, getString(R.string.app_login_forgotUsername_text));
        controller = new RequestListener(this, this);
        ((RequestListener) controller).openForgotUsernameStatus();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        setResult(100);
        finish();
    }
}
