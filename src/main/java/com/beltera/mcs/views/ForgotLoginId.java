/*
 * Shows the forgot-username title and hands off to ApiResponseController to open the
 * forgot-username status. Coming back to this activity after it has been stopped finishes it with
 * result code 100.
 */
package com.beltera.mcs.views;

import com.beltera.mcs.R;
import com.beltera.mcs.controller.ApiResponseController;

public class ForgotLoginId extends BaseActivity {

    @Override
    public void setupContent() {
        configureTitleBar(true, false, true, getString(R.string.app_login_forgotUsername_text));
        controller = new ApiResponseController(this, this);
        ((ApiResponseController) controller).openForgotUsernameStatus();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        setResult(100);
        finish();
    }
}
