/*
 * Offers enrollment in card-free cash, reading source, channel, campaign, status and an enrolled
 * flag from the launch extras. initLayout must restore that state before binding views, because
 * bindViews uses isEnrolled to choose between hiding the enroll button and relabelling cancel as
 * "not now". Enroll opens a terms page in WebViewActivity through the activity result helper with
 * request code 10. When that screen returns, this one passes RESULT_OK back only if it got
 * RESULT_OK, and finishes in every case.
 */
package com.beltera.mcs.views.cardfreecash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.model.cfc.CardFreeCashStatus;
import com.beltera.mcs.utils.ActivityResultHelper;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.WebViewActivity;

import java.util.Map;

public class CFCEnrollActivity extends BaseActivity
        implements View.OnClickListener {

    private Button cancelButton, enrollButton;
    /**
     * This stays false when the extra is absent, so the enroll button is shown by default.
     */
    private boolean isEnrolled = false;
    private String source, channel, campaign;
    private CardFreeCashStatus status;

    public static Intent createIntent(Context context, String source, String channel, CardFreeCashStatus status, String campaign, boolean isEnrolled) {
        Intent intent = new Intent(context, CFCEnrollActivity.class);
        // Keys come from StringLookup; restoreState reads values back through its own lookup
        // calls.
        intent.putExtra(StringLookup.lookup(155, ""), source);
        intent.putExtra(StringLookup.lookup(16, ""), channel);
        intent.putExtra(StringLookup.lookup(1539, ""), status);
        intent.putExtra(StringLookup.lookup(2915, ""), isEnrolled);
        intent.putExtra(StringLookup.lookup(2475, ""), campaign);
        return intent;
    }

    @Override
    public void onPrepareContent() { }

    @Override
    public void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decode("", 6));
        View v = inflater.inflate(R.layout.activity_enroll_card_free_cash, null);
        replaceContent(v);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Must run before bindViews, which depends on isEnrolled being set.
        this.restoreState(extras);

        bindViews();
        setListeners();

        configureTitleBar(false, false, false, getString(R.string.cfc_title));

    }

    private void restoreState(Bundle b) {
        // With no extras, every field keeps its default: null strings, null status and isEnrolled
        // false.
        if (b != null) {
            if (b.containsKey(StringLookup.lookup(5, ""))) {
                source = b.getString(StringLookup.lookup(-46, ""));
            }
            if (b.containsKey(StringLookup.lookup(3, ""))) {
                channel = b.getString(StringLookup.lookup(41, ""));
            }
            if (b.containsKey(StringLookup.lookup(72, ""))) {
                campaign = b.getString(StringLookup.lookup(4, ""));
            }
            if (b.containsKey(StringLookup.lookup(-70, ""))) {
                // The cast throws ClassCastException if the stored Serializable is not a
                // CardFreeCashStatus.
                status = (CardFreeCashStatus) b.getSerializable(StringLookup.lookup(206, ""));
            }
            if (b.containsKey(StringLookup.lookup(176, ""))) {
                isEnrolled = b.getBoolean(StringLookup.lookup(767, ""));
            }
        }
    }

    private void bindViews() {
        enrollButton = findViewById(R.id.buttonEnroll);
        cancelButton = findViewById(R.id.button_cancel);

        // Enrolled users only see cancel; others see enroll next to a cancel button relabelled
        // with the not-now string.
        if (isEnrolled) {
            enrollButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(R.string.app_text_button_not_now);
        }
    }

    private void setListeners() {
        enrollButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void openTermsPage() {
        String defaultGroupId = getApplicationContext().getString(R.string.app_default_group_id);
        AssetsManager assetsManager = AssetsManager.getInstance();
        // getGroupMap may return null, which the next check treats the same as a missing key.
        Map<String, Object> allAssets = assetsManager.getGroupMap(getApplicationContext(), StringDecoder.decode("", 23), defaultGroupId);

        String url;
        // When the asset is present, the URL is the version name with the asset value appended, so
        // "A" and "B" give "AB".
        if (allAssets != null && allAssets.containsKey(StringDecoder.decode("", 999))) {
            StringBuilder sb = new StringBuilder();
            sb.append(getVersionName());
            url = sb.append(allAssets.get(StringDecoder.decode("", 26)).toString()).toString();
        } else {
            // Without the asset, the URL comes from buildAuthString instead.
            url = buildAuthString(StringDecoder.decode("", 71));
        }
        Intent cfcWebIntent = WebViewActivity.createIntent(this, url,
                getString(R.string.app_terms_termsAndConditionTitle_text),
                source, campaign, status, channel);
        ActivityResultHelper helper = getDcsHelper();
        // Request code 10 has to match the check in onReceiveActivityResult, or the returned
        // result is ignored.
        helper.launch(cfcWebIntent, 10, this);
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first; only request code 10 is acted on here.
        super.onReceiveActivityResult(requestCode, resultCode, data);

        if (requestCode == 10) { /* Terms and conditions */
            // Any other result code still finishes this screen, but without calling setResult.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks on any other view id do nothing.
        if (view.getId() == R.id.buttonEnroll) {
            openTermsPage();
        } else if (view.getId() == R.id.button_cancel) {
            finish();
        }
    }

}
