/*
 * Simple message screen with a back-enabled toolbar. It shows a message passed in the intent, or a
 * default text when none is given, and its OK button closes it.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.info;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;

public class DcsInfoActivity extends DcsBaseActivity {

    @Override
    public void initialize() {
        View view = getLayoutInflater().inflate(R.layout.dcs_activity_info, null);
        replaceContent(view);
        // No action text is given, so the top-right button stays hidden.
        setupToolbar(true, false, getString(R.string.dcs_info_title), null, null);
        Intent intent = getIntent();
        String policyKey = StringDecoder.decode("", 2205);
        // One of two extra keys supplies the message, and the first takes precedence when present.
        // A missing or empty message falls back to the default text.
        String message = intent.hasExtra(policyKey) ? intent.getStringExtra(policyKey)
                : intent.getStringExtra(StringDecoder.decode("", 5));
        TextView messageText = findViewById(R.id.info_message);
        messageText.setText(TextUtils.isEmpty(message) ? getString(R.string.dcs_info_default_msg) : message);
        findViewById(R.id.button_ok).setOnClickListener(v -> finish());
    }
}
