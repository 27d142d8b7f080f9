/*
 * Full-screen card scanner that returns a scanned card number and expiry to the screen that opened
 * it. initViews builds the layout, connects the DyScanView result listener and wires up the two
 * text buttons. The lifecycle overrides pass pause, resume and destroy to that same scan view
 * after the superclass runs. A successful scan puts the formatted number and the expiry into a
 * result intent and finishes, while the manual-entry button finishes without one.
 */
package com.beltera.mcs.views.scancard;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dyneti.android.dyscan.CreditCard;
import com.dyneti.android.dyscan.DyScanView;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.views.BaseActivity;

import java.util.Objects;

public class ScanActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initViews() {
        initLayout();
    }

    @Override
    public void onPrepareContent() {
    }

    public void initLayout() {
        // Keep the scanned card out of screenshots
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // The service named by the decoded key is cast to LayoutInflater, and requireNonNull makes
        // a missing service fail here with a NullPointerException rather than at inflate.
        LayoutInflater inflater = ((LayoutInflater) getSystemService(StringLookup.decode(103, "")));
        Objects.requireNonNull(inflater);
        View view = ((LayoutInflater) inflater).inflate(R.layout.app_scan_card, null);

        replaceContent(view);
        showTitle();
        initScanView();
        setupEnterManuallyButton();
        setupFlipCardButton();
    }

    private void showTitle() {
        try {
            configureTitleBar(true, false, true, getString(R.string.app_text_scan_card_title));

        } catch (ScanActivity$IOException e) {
        }
    }

    /**
     * Set in initScanView, and the click handler and lifecycle overrides dereference it, so they
     * depend on initViews having run first.
     */
    private DyScanView scanView;

    private void initScanView() {
        this.scanView = findViewById(R.id.dyscanview);
        // Called without any check of its own, so callers must already hold the camera permission;
        // ScanController requests it before launching this screen.
        scanView.onPermissionsGranted();
        scanView.setResultListener(new DyScanView.DyScanResultListener() {
            @Override
            public void onSuccess(CreditCard card) {
                Intent result = new Intent();
                result.putExtra(StringDecoder.decode("", 783), formatCardNumber(ScanActivity.this, card.getCardNumber()));

                // The first two characters of the year string are dropped, so month 11 and year
                // 2027 give "11" + "27" = "1127". A year of one character stores an empty value
                // instead.
                String expiryYear = String.valueOf(card.getExpiryYear());
                int expiryMonth = card.getExpiryMonth();
                String month = "" + expiryMonth;
                if (expiryMonth < 10) {
                    month = "" + month;
                }
                
                if (expiryYear.length() > 1)
                    result.putExtra(StringDecoder.decode("", 2107), month + "" + expiryYear.substring(2));
                else
                    result.putExtra(StringDecoder.decode("", 51), "");

                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onFailure(int errorCode) {
                StringDecoder.decode("", 118);
            }
        });
    }

    /**
     * Returns the input unchanged when the mask flag resource is true. When it is false, every
     * match of the decoded pattern is replaced by the decoded text plus a space. Null comes back
     * only when the catch branch runs.
     */
    private String maskCardNumber(String input)
    {
        try {
            if (!getResources ().getBoolean (R.bool.app_registration_cardNumberMask_enabled))
                input = input.replaceAll(StringDecoder.decode("", 4), StringDecoder.decode("", 713) + " ");

            return input;
        } catch (ScanActivity$IOException e) { }
        return null;
    }

    public static String formatCardNumber(ScanActivity input, String cardNumber)
    {
        try {
            return input.maskCardNumber(cardNumber);
        } catch (ScanActivity$IOException e) { }
        return null;
    }

    public void setupEnterManuallyButton() {
        TextView enterManually = (TextView) findViewById(R.id.enter_manually);

        enterManually.setOnClickListener(this);
    }

    public void setupFlipCardButton() {
        TextView flipCard = (TextView) findViewById(R.id.flip_card_frame);

        flipCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Finishing without setResult gives the caller the default canceled result, so no card
        // data goes back.
        if (v.getId() == R.id.enter_manually) {
            finish();
        } else if (v.getId() == R.id.flip_card_frame) {
            // Each tap flips the scan orientation. The label and its top icon are then swapped by
            // comparing the current text with the vertical prompt, which keeps the text and icon
            // paired.
            if (!scanView.isVertical())
                scanView.setVertical(true);
            else
                scanView.setVertical(false);
            CharSequence text = ((TextView) v).getText();
            if (text.equals(getResources().getString(R.string.app_tap_here_if_card_vertical))) {
                ((TextView) v).setText(getResources().getString(R.string.app_tap_here_if_card_horizontal));
                ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_horizontal_card), null, null);
            } else {
                ((TextView) v).setText(getResources().getString(R.string.app_tap_here_if_card_vertical));
                ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_vertical_card), null, null);
            }
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            scanView.onPause();
        } catch (ScanActivity$IOException e) { }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            scanView.onResume();
        } catch (ScanActivity$IOException e) { }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            scanView.onDestroy();
        } catch (ScanActivity$IOException e) { }
    }
}
