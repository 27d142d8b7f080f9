/*
 * Shows a code-entry screen that passes the typed code to a UserVerificationPresenter, which
 * answers through the UserVerificationView callbacks below. Subclasses reuse the whole screen by
 * overriding getTitleId(), getMessage() and isResendOffered(), which initialize() reads while it
 * builds the screen. A successful check starts the card-issuance journey with this activity as the
 * CardActivityListener. Its onLoadingComplete() then finishes the screen.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.userverification;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dcs.cardissuance.controller.UserVerificationPresenter;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannel;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardActivityListener;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.UserVerificationView;

public class VerificationTokenActivity extends DcsBaseActivity implements UserVerificationView, CardActivityListener {

    protected UserVerificationPresenter presenter;
    /**
     * Set only in initialize(). The click handlers and the error and resend callbacks all use it,
     * so none of them may run before initialize().
     */
    protected EditText codeText;

    @Override
    public void initialize() {
        // Created before the listeners below, which call into it on each tap.
        presenter = new UserVerificationPresenter(this, this);
        View view = getLayoutInflater().inflate(R.layout.dcs_activity_verification_code, null);
        replaceContent(view);
        configureTitleBar(getString(getTitleId()), DCS_DISCARD_POPUP.SHOW);
        setBackButtonEnabled(true);
        ((TextView) findViewById(R.id.verification_code_message)).setText(getMessage());
        codeText = findViewById(R.id.verification_code);
        findViewById(R.id.button_next).setOnClickListener(v -> {
            // Trimmed, so input of only spaces counts as empty. It then gets the mandatory-field
            // error instead of being submitted.
            String code = codeText.getText().toString().trim();
            if (code.isEmpty()) {
                codeText.setError(getString(R.string.dcs_error_mandatory));
            } else {
                presenter.submitUserVerification(code);
            }
        });
        View resendText = findViewById(R.id.resend_code);
        // The listener is attached even when the link is hidden, but a GONE view takes no taps, so
        // resend is reachable only when offered.
        resendText.setVisibility(isResendOffered() ? View.VISIBLE : View.GONE);
        resendText.setOnClickListener(v -> presenter.loadTenureChannels());
    }

    protected int getTitleId() {
        return R.string.dcs_token_verification_title;
    }

    protected String getMessage() {
        TenureChannel channel = (TenureChannel) getIntent().getSerializableExtra(StringDecoder.decode("", -22));
        // Tries a second intent key when the first yields no channel. With neither, the generic
        // sent message is shown; otherwise the channel's getChannel() value is formatted into the
        // other message.
        if (channel == null) {
            channel = (TenureChannel) getIntent().getSerializableExtra(StringDecoder.decode("", 465));
        }
        return channel == null ? getString(R.string.dcs_token_sent_msg)
                : getString(R.string.dcs_token_sent_to_msg, channel.getChannel());
    }

    protected boolean isResendOffered() {
        return true;
    }

    @Override
    public void showLoading(Activity activity) {
        showDcsLoadingView(activity);
    }

    @Override
    public void hideLoading() {
        dismissDcsLoadingView();
    }

    @Override
    public void onVerificationSuccess() {
        CardIssuanceManager.getInstance().startJourney(this, this);
    }

    @Override
    public void showVerificationError(int errorCode, String message) {
        codeText.setError(message);
    }

    @Override
    public void onOtpResendSuccess() {
        codeText.setText("");
    }

    @Override
    public void onLoadingComplete() {
        finish();
    }
}
