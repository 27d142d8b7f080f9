/*
 * Shows a help screen for users having trouble with a registration code, built from six title and
 * option rows in one inflated layout. initScreen inflates the layout, reads an OTP feature flag
 * and three boolean intent extras into fields, then calls updateRegistrationViews. That call must
 * come after the fields are set, because it reads them to pick each row's text, visibility,
 * colored spans and click handler. A support phone number is looked up from AssetsManager data,
 * falls back to a string resource, and is stored as a tag on the contact rows. Tapping option row
 * 1 or 2 finishes with result 1001 and row 5 with 1002, unless a row's listener was replaced by
 * one that opens ContactUs.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.utils.PreferenceListStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is itself the click listener for option rows 1, 2 and 5, and onClick tells them
 * apart by comparing the view against these fields.
 */
public class TellMeMoreRegistration extends BaseActivity implements View.OnClickListener {
    /**
     * Titles and options are paired by index: titleViewN is the heading and optionViewN the text
     * under it, for N from 0 to 5.
     */
    TextView titleView0;
    TextView titleView1;
    TextView titleView2;
    TextView titleView3;
    TextView titleView4;
    TextView titleView5;
    TextView optionView0;
    TextView optionView1;
    TextView optionView2;
    TextView optionView3;
    TextView optionView4;
    TextView optionView5;
    /**
     * All three flags are read from intent extras in initScreen and default to false when the
     * intent is absent or the extra is missing.
     */
    boolean wasResendRequested = false;
    boolean isRestartMode = false;
    boolean isOtpEnabled = false;

    /**
     * Starts ContactUs and swallows any exception, so a failed start leaves this screen as it is;
     * the view argument is not used.
     */
    private void openContactUs(View view) {
        try {
            Intent contactIntent = new Intent(this, ContactUs.class);
            startActivity(contactIntent);
        } catch (Exception error) {
            // ignored
        }
    }

    /**
     * Starts the same ContactUs screen with the same exception handling, and serves as the handler
     * for the rows set up in the resend branch.
     */
    private void openContactUsHelp(View view) {
        try {
            Intent contactIntent = new Intent(this, ContactUs.class);
            startActivity(contactIntent);
        } catch (Exception error) {
            // ignored
        }
    }

    /**
     * Fills every row in layered steps: a base visibility, then overrides for a repeat visit and
     * for restart mode, then the phone-number lookup, then the texts and spans for either the
     * no-resend or the resend case. Later steps can undo earlier ones, so the order matters.
     */
    private void updateRegistrationViews(boolean isInitial) {
        titleView0 = findViewById(R.id.otp_popup_title0);
        titleView1 = findViewById(R.id.otp_popup_title1);
        titleView2 = findViewById(R.id.otp_popup_title2);
        titleView3 = findViewById(R.id.otp_popup_title3);
        titleView4 = findViewById(R.id.otp_popup_title4);
        titleView5 = findViewById(R.id.otp_popup_title5);
        optionView0 = findViewById(R.id.otp_popup_option0);
        optionView1 = findViewById(R.id.otp_popup_option1);
        optionView2 = findViewById(R.id.otp_popup_option2);
        optionView3 = findViewById(R.id.otp_popup_option3);
        optionView4 = findViewById(R.id.otp_popup_option4);
        optionView5 = findViewById(R.id.otp_popup_option5);

        // Row 5 starts hidden, and only the repeat-visit block below turns it back on.
        titleView5.setVisibility(View.GONE);
        optionView5.setVisibility(View.GONE);
        // On a repeat visit, rows 0, 4 and 5 get the expired-code texts, and rows 1 to 4 are
        // hidden, which also hides the row 4 text just set.
        if (!isInitial) {
            titleView0.setText(getResources().getString(R.string.app_registration_dtpCodeExpired_text));
            optionView0.setText(getResources().getString(R.string.app_registration_dtpContactUserToResendCode_text));
            titleView4.setText(getResources().getString(R.string.app_registration_dtpDonotReceivedEmail_text));
            optionView4.setText(getResources().getString(R.string.app_registration_dtpCheckYourJunk_text));
            titleView5.setText(getResources().getString(R.string.app_registration_dtpHavingIssueRestartRegistration_text));
            optionView5.setText(getResources().getString(R.string.app_registration_dtpClickHereToRestart_text));
            titleView5.setVisibility(View.VISIBLE);
            optionView5.setVisibility(View.VISIBLE);
            titleView1.setVisibility(View.GONE);
            optionView1.setVisibility(View.GONE);
            titleView2.setVisibility(View.GONE);
            optionView2.setVisibility(View.GONE);
            titleView3.setVisibility(View.GONE);
            titleView4.setVisibility(View.GONE);
            optionView3.setVisibility(View.GONE);
            optionView4.setVisibility(View.GONE);
        }
        // Restart mode runs after the repeat-visit block, so it hides row 5 again even when that
        // block has just shown it.
        if (isRestartMode) {
            titleView3.setVisibility(View.GONE);
            optionView3.setVisibility(View.GONE);
            titleView5.setVisibility(View.GONE);
            optionView5.setVisibility(View.GONE);
        }
        // Registered before either branch runs, so a later setOnClickListener on row 1 replaces
        // this activity as its handler.
        optionView1.setOnClickListener(this);
        optionView2.setOnClickListener(this);
        optionView5.setOnClickListener(this);

        Context applicationContext = getApplicationContext();
        // The default group id from resources is passed as the last key to AssetsManager.getMap.
        String strSubGroupId = applicationContext.getString(R.string.app_default_group_id);
        AssetsManager mgr = AssetsManager.getInstance();
        Map<String, Object> mData = mgr.getMap(TellMeMoreRegistration.this, StringDecoder.decode("", 3), StringDecoder.decode("", 5), strSubGroupId);
        // The resource value is used whenever the asset data is missing or lacks the checked keys.
        String strSupportPhoneNo = getString(R.string.contact_no);
        if (mData != null && mData.containsKey(StringDecoder.decode("", 19)) && mData.get(StringDecoder.decode("", 3)) != null) {
            // The casts require the value to be an ArrayList of HashMaps, and only its first
            // element is read.
            HashMap<String, Object> dataMap = (HashMap<String, Object>)((ArrayList<HashMap<String, Object>>)mData.get(StringDecoder.decode("", 56))).get(0);
            if (dataMap != null && dataMap.containsKey(StringDecoder.decode("", 2623)) && dataMap.get(StringDecoder.decode("", 27)) != null) {
                strSupportPhoneNo = dataMap.get(StringDecoder.decode("", 513)).toString();
            }
        }

        // The no-resend branch keeps all rows, while the else branch rewrites rows 0 to 2 and
        // hides rows 3 and 5.
        if (!wasResendRequested) {
            // With OTP off, rows 3 and 4 get no click handler; with it on, both open ContactUs and
            // carry the support number as their tag.
            if (!isOtpEnabled) {
                optionView3.setOnClickListener(null);
                optionView4.setOnClickListener(null);
                if (!optionView3.getText().toString().endsWith("")) {
                    optionView3.setText(optionView3.getText().toString() + "");
                }
                if (isInitial) {
                    optionView4.setText(optionView4.getText().toString() + "");
                }
            } else {
                View.OnClickListener clickListener = view -> openContactUs(view);
                optionView3.setTag(strSupportPhoneNo);
                optionView3.setOnClickListener(clickListener);
                optionView3.setText(optionView3.getText().toString() + "");
                if (isInitial) {
                    optionView4.setTag(strSupportPhoneNo);
                    optionView4.setOnClickListener(clickListener);
                    optionView4.setText(optionView4.getText().toString() + "");
                }
            }
            // Rows 1 and 2 show the same resend text, but each gets its own SpannableString and
            // span object.
            String openContact = getString(R.string.app_registration_resendSecurityToken_text);
            SpannableString ss1=  new SpannableString(openContact);
            String strSend = getString(R.string.app_registration_send_text);
            // Only the first strSend.length() characters get the hyperlink color. For example, if
            // strSend has 4 characters and the text 30, characters 0 to 3 are colored. The strict
            // check skips the span when the text is not longer than strSend, so the span end never
            // passes the text end.
            if (openContact.length() > strSend.length()) {
                ss1.setSpan(new ForegroundColorSpan(resolveHyperlinkColor(R.attr.color_attr_app_hyperlink)), 0, strSend.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // LinkMovementMethod is set on the view before the spanned text is applied.
            optionView1.setMovementMethod(LinkMovementMethod.getInstance());
            optionView1.setText(ss1);
            String openContact2 = getString(R.string.app_registration_resendSecurityToken_text);
            SpannableString ss2=  new SpannableString(openContact2);
            if (openContact2.length() > strSend.length()) {
                ss2.setSpan(new ForegroundColorSpan(resolveHyperlinkColor(R.attr.color_attr_app_hyperlink)), 0, strSend.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            optionView2.setMovementMethod(LinkMovementMethod.getInstance());
            optionView2.setText(ss2);
            // The span starts at the first index of one marker and ends after the other marker
            // plus a third marker's length. It is only applied on a first visit with OTP on,
            // matching the case where row 4 was given the contact handler.
            if (isInitial && isOtpEnabled) {
                String openContact3 = optionView3.getText().toString();
                SpannableString ss3=  new SpannableString(openContact3);
                ss3.setSpan(new ForegroundColorSpan(resolveHyperlinkColor(R.attr.color_attr_app_hyperlink)), openContact3.indexOf(StringDecoder.decode("", 74)),openContact3.indexOf(StringDecoder.decode("", -49))+ StringDecoder.decode("", 3).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                optionView3.setText(ss3);
                String openContact4 = optionView4.getText().toString();
                SpannableString ss4=  new SpannableString(openContact4);
                ss4.setSpan(new ForegroundColorSpan(resolveHyperlinkColor(R.attr.color_attr_app_hyperlink)), openContact4.indexOf(StringDecoder.decode("", 82)),openContact4.indexOf(StringDecoder.decode("", 4))+ StringDecoder.decode("", 1701).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                optionView4.setText(ss4);
            } else {
                // In every other case, rows 3 and 4 are given back their own current text.
                optionView3.setText(optionView3.getText());
                optionView4.setText(optionView4.getText());
            }
            // Row 5 offers a new token on a first visit and a restart otherwise; its first
            // strSend.length() characters are colored the same way as rows 1 and 2.
            String htmlText = ((isInitial)?(getString(R.string.app_registration_clickHereForNewToken_text)):(getString(R.string.app_registration_dtpClickHereToRestart_text)));
            SpannableString ss5 =  new SpannableString(htmlText);
            if (htmlText.length() > strSend.length()) {
                ss5.setSpan(new ForegroundColorSpan(resolveHyperlinkColor(R.attr.color_attr_app_hyperlink)), 0, strSend.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            optionView5.setMovementMethod(LinkMovementMethod.getInstance());
            optionView5.setText(ss5);
        } else {
            // When a resend was already requested, the rows switch to phone-number troubleshooting
            // texts.
            optionView0.setText(getString(R.string.otp_help_checkoutthese));
            titleView1.setText(getString(R.string.otp_help_phone_number_not_entered_correct));
            optionView1.setText(getString(R.string.otp_help_phone_number_incorrect_contact_card_issuer));
            // Row 2 keeps whatever text it already holds, and only the leading color span is
            // added.
            SpannableString ss2 = new SpannableString(optionView2.getText());
            String strSend = getString(R.string.app_registration_send_text);
            if (optionView2.getText().length() > strSend.length()) {
                ss2.setSpan(new ForegroundColorSpan(resolveHyperlinkColor(R.attr.color_attr_app_hyperlink)), 0, strSend.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            optionView2.setMovementMethod(LinkMovementMethod.getInstance());
            optionView2.setText(ss2);
            titleView3.setVisibility(View.GONE);
            optionView3.setVisibility(View.GONE);
            titleView5.setVisibility(View.GONE);
            optionView5.setVisibility(View.GONE);
            // Replacing row 1's listener here means tapping it opens ContactUs instead of
            // returning result 1001 through onClick.
            if (isOtpEnabled) {
                View.OnClickListener clickListener = view -> openContactUsHelp(view);
                optionView1.setTag(strSupportPhoneNo);
                optionView1.setOnClickListener(clickListener);
                String openContact1 = optionView1.getText().toString();
                SpannableString ss1 = new SpannableString(openContact1);
                ss1.setSpan(new ForegroundColorSpan(resolveHyperlinkColor(R.attr.color_attr_app_hyperlink)), openContact1.indexOf(StringDecoder.decode("", 44)),openContact1.indexOf(StringDecoder.decode("", 4))+ StringDecoder.decode("", 5).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                optionView1.setText(ss1);
                optionView4.setTag(strSupportPhoneNo);
                optionView4.setOnClickListener(clickListener);
                optionView4.setText(optionView4.getText().toString() + "");
                // The span bounds are read from row 4's text after the append, so the marker
                // indexes refer to the final string.
                String openContact4 = optionView4.getText().toString();
                SpannableString ss4 = new SpannableString(openContact4);
                ss4.setSpan(new ForegroundColorSpan(resolveHyperlinkColor(R.attr.color_attr_app_hyperlink)), openContact4.indexOf(StringDecoder.decode("", 1989)),openContact4.indexOf(StringDecoder.decode("", 37))+ StringDecoder.decode("", 86).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                optionView4.setText(ss4);
            }
        }
    }


    /**
     * Nothing is refreshed on resume; the rows keep what updateRegistrationViews set.
     */
    @Override
    public void onResumeContent() {

    }

    @Override
    public void initScreen() {
        // The returned service is cast to LayoutInflater, and the layout is inflated without a
        // parent before it replaces the activity's content.
        View contentView = ((LayoutInflater) getSystemService(StringDecoder.decode("", 135))).inflate(R.layout.layout_user_reg_otp_popup,null);
        replaceContent(contentView);
        configureTitleBar(true, false, false, getResources().getString(R.string.app_registration_havingTrouble_screen_title));


        // isOtpEnabled must be set before updateRegistrationViews, which chooses handlers and
        // spans by it.
        PreferenceListStore listStore = PreferenceListStore.getInstance(TellMeMoreRegistration.this);
        isOtpEnabled = listStore.isFeatureSupported(StringDecoder.decode("", -86));
        boolean isInitial = false;
        // isInitial stays local and is passed in directly, while the other two extras go into
        // fields that updateRegistrationViews reads.
        if (getIntent() != null) {
            isInitial = getIntent().getBooleanExtra(StringDecoder.decode("", 36), false);

            wasResendRequested = getIntent().getBooleanExtra(StringDecoder.decode("", 3), false);

            isRestartMode = getIntent().getBooleanExtra(StringDecoder.decode("", 4), false);
        }
        updateRegistrationViews(isInitial);

    }

    /**
     * Only the views this activity registered for reach this method; rows 3 and 4, and row 1 once
     * its listener is replaced, go to ContactUs instead.
     */
    @Override
    public void onClick(final View view) {
        if (view == optionView1 || view == optionView2) {
            Intent resultIntent = new Intent();
            // Code 1001 comes with an empty intent and 1002 with none, so the caller can tell a
            // resend request from a restart by the code alone.
            setResult(1001, resultIntent);
            finish();
        } else if (view == optionView5){
            setResult(1002);
            finish();
        }
    }
}
