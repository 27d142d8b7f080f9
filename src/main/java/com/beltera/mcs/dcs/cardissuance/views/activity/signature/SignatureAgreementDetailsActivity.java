/*
 * Shows the agreement text for one selected signature item in a web view, inside the base
 * activity's header and content frame. initContent sets up in a fixed order: it creates the
 * presenter, inflates and binds the layout, reads the item position and header title from the
 * launching intent, then asks the presenter for that item's terms with a progress indicator up.
 * showTerms renders the HTML it receives; the accept button finishes the screen, and the back
 * arrow or its label fall back to normal back handling.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.signature;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dcs.cardissuance.controller.SignaturePresenter;
import com.beltera.mcs.dcs.cardissuance.data.model.SignatureItem;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.SignatureAgreementView;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.widgets.AutoResizeTextView;

import java.util.ArrayList;

public class SignatureAgreementDetailsActivity extends DcsBaseActivity implements SignatureAgreementView, View.OnClickListener
{
    private WebView		webView;
    private Button 		acceptButton;
    private SignaturePresenter presenter;
    /**
     * Stays 0 when there is no intent or the extra is absent, and submitSelection treats 0 as an
     * empty list.
     */
    private int itemPosition;

    /**
     * Goodbye
     */
    private void closeScreen()
    {
        finish();
    }

    /**
     * Extract details from intent
     */
    private void readIntentDetails()
    {
        if (getIntent() != null)
        {
            // A launch without this extra falls back to 0, so it ends at the error dialog rather
            // than a terms request.
            this.itemPosition = getIntent().getIntExtra(StringDecoder.decode("", 6), 0);

            setUpHeader(true, false, getIntent().getStringExtra(StringDecoder.decode("", 3)), null, null);
        }
    }

    /**
     * Requests the agreement of the selected item, or reports an empty list
     */
    private void submitSelection()
    {
        // Position 0 stops here, so no progress indicator is shown and the presenter is never
        // called.
        if (this.itemPosition == 0)
        {
            OnDotDialogUtils.showAlertDialog(this, getString(R.string.dcs_error_dialog_title), getString(R.string.dcs_content_list_is_empty));
            return;
        }

        showProgress(this);
        this.presenter.requestTerms(this.itemPosition);
    }

    /**
     * Binds all the views, and sets any required event listeners
     */
    private void bindViews()
    {
        // Create the UI elements
        webView      	= (WebView)	    findViewById(R.id.signature_agreement_webview);
        this.acceptButton      = (Button)	findViewById(R.id.button_signature_agreement_accept);
        ImageView       imageBack       = (ImageView)findViewById(R.id.imageBack);
        AutoResizeTextView labelTextView = (AutoResizeTextView) findViewById(R.id.txtBack);

        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled before any HTML is loaded, so scripts in the terms markup can run.
        webSettings.setJavaScriptEnabled(true);

        // And listen for the click
        acceptButton.setOnClickListener(this);
        imageBack.setOnClickListener(this);
        labelTextView.setOnClickListener(this);

        // Keep the back arrow out of accessibility services
        imageBack.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    public void showSuccess()
    {
        // Nothing for now
    }

    @Override
    public void initContent()
    {
        // The presenter must exist before submitSelection calls requestTerms at the end of this
        // method.
        this.presenter = new SignaturePresenter(this, this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decode("", 4));
        View mainContentView = inflater.inflate(R.layout.activity_signature_agreement_details, null);
        setMainContent(mainContentView);

        // webView is bound before the terms are requested, so it is set if showTerms runs.
        bindViews();

        readIntentDetails();

        submitSelection();
    }

    @Override
    public void showTerms(final String html)
    {
        // A null payload leaves the web view unchanged.
        if (html != null)
        {
            webView.loadDataWithBaseURL(
                    null,
                    html,
                    StringDecoder.decode("", 143),
                    StringDecoder.decode("", 115),
                    null);
        }
    }

    public void onLoadFailed()
    {
        // Nothing for now
    }

    @Override
    public void showSignatureAgreement(String signaturesTitle, String signaturesText, ArrayList<SignatureItem> items)
    {
        // We don't need this in the details screen
    }

    @Override
    public void onClick(View v)
    {
        // The accept button is matched by reference and the back controls by view id. Any other
        // view is ignored.
        if (v == this.acceptButton)
        {
            closeScreen();
        }
        else if (v.getId() == R.id.txtBack || v.getId() == R.id.imageBack)
        {
            onBackPressed();
        }
    }
}
