/*
 * Handles a tapped transaction-alert push action: it reads the action id, label, location flag and
 * denied-transaction alert from the intent, shows the alert text, then reports the action through
 * NotificationController. When the location flag is set the report waits for LocationFinder, and
 * both a found and a failed lookup end in sendAction, with or without coordinates. The reply
 * replaces the details text, and the button closes the screen.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.NotificationController;
import com.beltera.mcs.push.actions.LocationFinder;
import com.beltera.mcs.push.model.DeniedTransactionAlertModel;

import java.util.HashMap;
import java.util.Map;

public class PushClickActivity extends BaseActivity implements LocationFinder.LocationSearchListener, View.OnClickListener {

    protected String actionOpId;
    protected String actionLabel;
    protected boolean sendLocation;
    protected DeniedTransactionAlertModel alert;
    private TextView statusView;

    /**
     * Protected so subclasses can read more extras; setupContent calls it after handlePushIntent
     * and before any of these fields is used.
     */
    protected void readExtras(Intent intent) {
        actionOpId = intent.getStringExtra(StringLookup.lookup(1537, ""));
        actionLabel = intent.getStringExtra(StringLookup.lookup(102, ""));
        // The label falls back to a second key and stays null when neither is set, which makes the
        // title use getDefaultTitle.
        if (actionLabel == null) {
            actionLabel = intent.getStringExtra(StringLookup.lookup(2079, ""));
        }
        sendLocation = intent.getBooleanExtra(StringLookup.lookup(6, ""), false);
        alert = (DeniedTransactionAlertModel) intent.getSerializableExtra(StringLookup.lookup(54, ""));
    }

    protected String getDefaultTitle() {
        return getString(R.string.app_push_action_title_text);
    }

    @Override
    public void setupContent() {
        handlePushIntent(getIntent());
        readExtras(getIntent());
        replaceContent(getLayoutInflater().inflate(R.layout.activity_forgotpass_completion, null));
        configureTitleBar(true, false, true, actionLabel != null ? actionLabel : getDefaultTitle());
        String text = getString(R.string.app_denied_transaction_text);
        // The merchant class is appended in parentheses only when non-empty, so a class of
        // Groceries gives the base text followed by " (Groceries)".
        if (alert != null && alert.getMerchantClass() != null && !alert.getMerchantClass().isEmpty()) {
            text = text + " (" + alert.getMerchantClass() + ")";
        }
        ((TextView) findViewById(R.id.review_info)).setText(text);
        statusView = findViewById(R.id.review_info_details);
        TextView doneView = findViewById(R.id.back_to_sign_btn);
        doneView.setText(R.string.app_global_ok_text);
        doneView.setOnClickListener(this);
        if (sendLocation) {
            new LocationFinder(this, this).requestLocation();
        } else {
            sendAction(null);
        }
    }

    @Override
    public void onLocationFound(Location location) {
        sendAction(location);
    }

    @Override
    public void onLocationFailed() {
        sendAction(null);
    }

    /**
     * Alert fields are sent only when an alert arrived, and latitude and longitude only with a
     * location; actionOpId is always put, even when null.
     */
    private void sendAction(Location location) {
        Map<String, Object> params = new HashMap<>();
        params.put("actionOpId", actionOpId);
        if (alert != null) {
            params.put("tid", alert.getTid());
            params.put("sid", alert.getSid());
            params.put(StringLookup.decode(301, ""), alert.getCardReferenceId());
        }
        if (location != null) {
            params.put(StringLookup.lookup(315, ""), location.getLatitude());
            params.put(StringLookup.lookup(2021, ""), location.getLongitude());
        }
        // A new controller is created for each send; onData dismisses the loading dialog before
        // showing the sent text.
        controller = new NotificationController(this, this);
        showLoadingInBackground(this);
        controller.handleAction(StringLookup.lookup(67, ""), params);
    }

    @Override
    public void onData(Map<String, Object> data) {
        dismissDialog();
        statusView.setText(R.string.push_action_sent_text);
    }

    @Override
    public void onError() {
        super.onError();
        statusView.setText(R.string.push_action_failed_text);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
