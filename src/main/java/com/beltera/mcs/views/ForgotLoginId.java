package com.beltera.mcs.views;

import com.beltera.mcs.R;
import com.beltera.mcs.controller.RequestListener;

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
