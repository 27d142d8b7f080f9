/*
 * Sends a push-provisioning request through ApiRequestController2 as soon as the screen is built,
 * reusing the forgot-password completion layout to show the outcome. A loading dialog covers the
 * request; success dismisses it and shows the added-account text, and an error runs the base
 * handling and shows the failure text. The single button only closes the screen.
 */
package com.beltera.mcs.views;

import android.view.View;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.ApiRequestController2;
import com.beltera.mcs.utils.OnDotApiUtils;

import java.util.HashMap;
import java.util.Map;

public class PaypalPushProvisioningActivity extends BaseActivity implements View.OnClickListener {

    private TextView statusView;

    @Override
    public void setupContent() {
        replaceContent(getLayoutInflater().inflate(R.layout.activity_forgotpass_completion, null));
        configureTitleBar(true, false, true, getString(R.string.app_paypal_provisioning_title_text));
        statusView = findViewById(R.id.review_info);
        TextView okView = findViewById(R.id.back_to_sign_btn);
        okView.setText(R.string.app_global_ok_text);
        okView.setOnClickListener(this);

        Map<String, Object> params = new HashMap<>();
        // The value forwarded is the intent extra under the same key used as the parameter name; a
        // missing extra puts null in the map.
        params.put(StringLookup.decode(5, ""), getIntent().getStringExtra(StringLookup.decode(5, "")));
        params.put(StringDecoder.decode("", -68), StringDecoder.decode("", 125));
        params.put(StringDecoder.decode("", 273), OnDotApiUtils.getRequestParamValue());
        controller = new ApiRequestController2(this, this);
        showLoadingInBackground(this);
        // 961 / 187 is integer division and evaluates to 5.
        controller.handleAction(StringDecoder.decode("", 961 / 187), params);
    }

    @Override
    public void onData(Map<String, Object> data) {
        dismissDialog();
        statusView.setText(R.string.paypal_account_added_text);
    }

    @Override
    public void onError() {
        super.onError();
        statusView.setText(R.string.paypal_account_failed_text);
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
