/*
 * Shows a credit score screen, built from a CreditScoreStatus that arrives either as a
 * launch-intent extra or later from CreditWellnessPresenter through showCreditScore. onCreate
 * creates the presenter, binds the views, reads the extra and calls refreshStatus. refreshStatus
 * draws the stored status and asks the presenter only when nothing was passed in. The
 * creditScoreStatus field is the shared state. displayStatus picks between the score group and the
 * warning group, and the info button, FAQ and terms clicks all read that same field. onData
 * handles other presenter replies by refreshing the session or showing an error message built by
 * extractMessage.
 */
package com.beltera.mcs.views.creditwellness.viewcreditscore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.model.creditwellness.CreditScoreStatus;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.LinkTextHelper;
import com.beltera.mcs.views.creditwellness.CreditWellnessPresenter;
import com.beltera.mcs.views.creditwellness.viewfaq.ViewFaqActivity;
import com.beltera.mcs.views.webview.DisplayWebPageActivity;
import com.beltera.mcs.widgets.creditscoreprogressbar.CreditScoreProgressIndicator;

import java.util.Map;

/**
 * Serves as the presenter's view and as its own click listener, so the three tappable views share
 * one onClick that dispatches on view id.
 */
public class ViewCreditScoreActivity extends com.beltera.mcs.views.BaseActivity
        implements com.beltera.mcs.views.creditwellness.CreditWellnessView, View.OnClickListener {

    private TextView                        lastUpdatedView, scoreRateView, nextUpdateDateView, faqView, termsView;
    private ImageButton                     statusInfoButton;
    private CreditScoreProgressIndicator    scoreProgressIndicator;
    private Group                           creditScoreGroup, creditScoreWarningGroup;

    /**
     * Status now on screen, set from the intent extra or by showCreditScore. Null means nothing
     * has loaded yet, and that is what makes refreshStatus ask the presenter.
     */
    private CreditScoreStatus               creditScoreStatus;
    private CreditWellnessPresenter         presenter;

    /**
     * Puts the status into the intent as an extra under a decoded key. onCreate reads the extra
     * back with getSerializableExtra and casts it, so the status must round-trip as a
     * Serializable.
     */
    public static Intent createIntent(Context context, CreditScoreStatus status)
    {
        try {
            Intent it = new Intent(context, ViewCreditScoreActivity.class);
            it.putExtra(StringDecoder.decode("", 185), status);

            return it;
        }
        catch (ArrayOutOfBoundsException e)
        {
            return null;
        }
    }

    /**
     * A score counts as present only when it is above zero. A null status, or a score of 0 or
     * below, shows the warning group instead; for example, a score of 0 goes to showNoScore.
     */
    private void displayStatus(CreditScoreStatus status) {
        if (status != null && status.getScore() > 0) {
            showScoreDetails(status);
        } else {
            showNoScore();
        }
    }

    /**
     * Sets the digits, plus a spoken description made by formatting the score into a string
     * resource, so screen readers hear a sentence and not a bare number. The indicator's change
     * listener calls this for each score it reports.
     */
    private void setScoreText(TextView view, int score)
    {
        try {
            view.setText(String.valueOf(score));
            view.setContentDescription(String.format(getString(R.string.app_text_credit_score_ada_text), String.valueOf(score)));
        }
        catch (ArrayOutOfBoundsException e)
        {

        }
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        try {
            showLoadingInBackground(this);
        }
        catch (ArrayOutOfBoundsException e)
        {
        }
    }

    /**
     * Stores the status before drawing it, so later clicks and showNoScore see the same object
     * that is on screen.
     */
    @Override
    public void showCreditScore(CreditScoreStatus status) {
        try {
            this.creditScoreStatus = status;
            displayStatus(status);
        }
        catch (ArrayOutOfBoundsException e)
        {
        }
    }

    /**
     * Maps a rating string to localized text by case-insensitive comparison against five decoded
     * values, tried in the order poor, fair, good, very good, exceptional, going by the resources
     * chosen. The first match wins. A null or unknown rating fails every equalsIgnoreCase and ends
     * with an empty string.
     */
    public static String getQualityLabel(Context context, String quality)
    {
        String qualityText = "";
        if (0 == Integer.parseInt("")) {
            qualityText = StringDecoder.decode("", 57);
        }
        if (qualityText.equalsIgnoreCase(quality))
        {
            qualityText = context.getString(R.string.app_view_credit_score_quality_poor_text);
        }
        else
        {
            String text = "";
            if (0 == Integer.parseInt("")) {
                text = StringDecoder.decode("", -62);
            }

            if (text.equalsIgnoreCase(quality))
            {
                qualityText = context.getString(R.string.app_view_credit_score_quality_fair_text);
            }
            else
            {
                text = "";
                if (0 == Integer.parseInt("")) {
                    text = StringDecoder.decode("", 4);
                }
                if (text.equalsIgnoreCase(quality))
                {
                    qualityText = context.getString(R.string.app_view_credit_score_quality_good_text);
                }
                else
                {
                    text = "";
                    if (0 == Integer.parseInt("")) {
                        text = StringDecoder.decode("", 3);
                    }
                    if (text.equalsIgnoreCase(quality))
                    {
                        qualityText = context.getString(R.string.app_view_credit_score_quality_very_good_text);
                    }
                    else
                    {
                        text = "";
                        if (0 == Integer.parseInt("")) {
                            text = StringDecoder.decode("", 697);
                        }
                        if (text.equalsIgnoreCase(quality))
                        {
                            qualityText = context.getString(R.string.app_view_credit_score_quality_exceptional_text);
                        }
                        else
                        {
                            // No match leaves an empty description, so the quality dialog shows
                            // its title with an empty body.
                            qualityText = "";
                        }
                    }
                }
            }
        }

        return qualityText;
    }

    /**
     * Needs bindViews to have filled these fields first, or setOnClickListener is called on null
     * references.
     */
    private void bindClickListeners()
    {
        try {
            this.statusInfoButton.setOnClickListener(this);
            this.faqView.setOnClickListener(this);
            this.termsView.setOnClickListener(this);
        }
        catch (ArrayOutOfBoundsException e)
        {
        }
    }

    /**
     * Hides the score group and shows the warning group, but still fills in the dates from the
     * stored status. showLastUpdated skips the dates when that status is null.
     */
    private void showNoScore() {
        try {
            creditScoreGroup.setVisibility(View.GONE);
            creditScoreWarningGroup.setVisibility(View.VISIBLE);

            showLastUpdated(this.creditScoreStatus);
        }
        catch (ArrayOutOfBoundsException e)
        {
        }
    }

    /**
     * Swaps the warning group for the score group and gives the indicator both the score and its
     * change since the last refresh. The indicator then reports score values back through the
     * listener that bindViews set, which writes the digits. The rate text and the dates are set
     * after that.
     */
    private void showScoreDetails(CreditScoreStatus status) {
        String text = "";

        if (0 == Integer.parseInt(text)) {
            creditScoreGroup.setVisibility(View.VISIBLE);
        }
        if (0 == Integer.parseInt(text)) {
            creditScoreWarningGroup.setVisibility(View.GONE);
        }

        if (0 == Integer.parseInt(text)) {
            scoreProgressIndicator.setScore(status.getScore(), status.getStatusSinceLastRefreshed());
        }

        if (0 == Integer.parseInt(text)) {
            scoreRateView.setText(status.getScoreRate());
        }
        showLastUpdated(status);
    }

    /**
     * Draws whatever is held first, which is the warning state when nothing is held. It calls the
     * presenter only when no status came with the intent, and the reply comes back through
     * showCreditScore.
     */
    private void refreshStatus() {
        displayStatus(this.creditScoreStatus);
        if (creditScoreStatus == null) {
            presenter.requestCreditScore();
        }
    }

    /**
     * Formats the last-refreshed date into a template and sets it with the registered-mark string
     * raised as superscript. It then reuses text1 for the next-refresh template and date. A null
     * status leaves both views as they were.
     */
    private void showLastUpdated(CreditScoreStatus status) {
        if (status != null) {
            String text = "", text1 = "";
            TextView textView;

            if (0 == Integer.parseInt(text)) {
                text1 = getString(R.string.app_view_credit_score_last_updated_time_text);
            }
            if (0 == Integer.parseInt(text)) {
                text1 = String.format(text1, new Object[]{status.getLastRefreshedDate()});
            }
            textView = lastUpdatedView;

            if (0 == Integer.parseInt(text)) {
                LinkTextHelper.highlightSuperscript(textView, text1, getString(R.string.app_credit_scrore_fico_score_registered));
            }

            if (0 == Integer.parseInt(text)) {
                text1 = getString(R.string.app_view_credit_score_next_update_time_text);
            }
            if (0 == Integer.parseInt(text)) {
                nextUpdateDateView.setText(String.format(text1, new Object[]{status.getNextRefreshDate()}));
            }
        }
    }

    /**
     * The activity is passed twice, as the presenter's context and as the view it reports back to.
     */
    private void createPresenter() {
        try {
            presenter = new CreditWellnessPresenter(this, this);
        }
        catch (ArrayOutOfBoundsException e)
        {
        }
    }

    /**
     * Looks up every view by id, links the indicator's score changes to the score text, attaches
     * click listeners and sets the disclaimer. It relies on the screen layout already being the
     * content view, since findViewById searches that hierarchy.
     */
    private void bindViews()
    {
        TextView scoreView = null;
        String text = "";
        if (0 == Integer.parseInt("")) {
            scoreView = findViewById(R.id.textViewCreditScore);
        }
        if (0 == Integer.parseInt(text)) {
            lastUpdatedView = findViewById(R.id.textViewLastUpdateTime);
        }

        if (0 == Integer.parseInt(text)) {
            scoreRateView = findViewById(R.id.textViewScoreStatus);
        }

        if (0 == Integer.parseInt(text)) {
            nextUpdateDateView = findViewById(R.id.textViewNextUpdateDate);
        }
        if (0 == Integer.parseInt(text)) {
            statusInfoButton = findViewById(R.id.imageButtonStatusInfo);
        }

        if (0 == Integer.parseInt(text)) {
            faqView = findViewById(R.id.viewFaq);
        }

        if (0 == Integer.parseInt(text)) {
            termsView = findViewById(R.id.viewTerms);
        }

        TextView privacyAndSafetyView = null;
        if (0 == Integer.parseInt(text)) {
            privacyAndSafetyView = findViewById(R.id.textViewDisclaimer);
        }
        if (0 == Integer.parseInt(text)) {
            scoreProgressIndicator = findViewById(R.id.progressBar);
        }

        if (0 == Integer.parseInt(text)) {
            // scoreView is assigned twice, so it is not effectively final and a lambda cannot
            // capture it. This single-assignment copy can be captured.
            TextView creditScoreView = scoreView;
            scoreProgressIndicator.setCreditScoreChangeListener(score -> setScoreText(creditScoreView, score));
        }

        if (0 == Integer.parseInt(text)) {
            creditScoreGroup = findViewById(R.id.groupCreditScore);
        }

        if (0 == Integer.parseInt(text)) {
            creditScoreWarningGroup = findViewById(R.id.groupCreditScoreWarning);
        }

        if ("".equalsIgnoreCase(text)) {
            bindClickListeners();
        }

        // The disclaimer is the app name formatted into a template, with the registered-mark
        // string raised as superscript.
        LinkTextHelper.highlightSuperscript(privacyAndSafetyView, String.format(getString(R.string.app_view_credit_score_disclaimer_text), getString(R.string.app_appName_value)), getString(R.string.app_credit_scrore_fico_score_registered));
    }

    /**
     * Does nothing unless a status with a rating is held. The title formats the raw rating into a
     * template, and the body is the localized text from getQualityLabel, which may be empty.
     */
    private void showQualityDialog()
    {
        if (this.creditScoreStatus != null && this.creditScoreStatus.getScoreRate() != null)
        {
            String text = "";
            String scoreRate = null;
            String scoreDescription = null;

            if (0 == Integer.parseInt(text)) {
                scoreRate = this.creditScoreStatus.getScoreRate();
            }

            scoreDescription = getQualityLabel(this, scoreRate);

            String promptTitle = null;
            if (0 == Integer.parseInt(text)) {
                promptTitle = getString(R.string.app_view_credit_score_quality_prompt_title_text);
            }

            if (0 == Integer.parseInt(text)) {
                promptTitle = String.format(promptTitle, new Object[] { this.creditScoreStatus.getScoreRate() });
            }

            Context context = this;
            String dismissText = getString(R.string.app_view_credit_score_quality_prompt_close_text);

            OnDotDialogUtils.showAlertDialog(context, promptTitle, scoreDescription, dismissText);
        }
    }

    private void openFaq() {
        try {
            startActivity(new Intent(this, ViewFaqActivity.class));
        }
        catch (ArrayOutOfBoundsException e)
        {
        }
    }

    /**
     * Does nothing without a status and a terms URL. The address passed to the web page screen is
     * the app's version name followed directly by the status's terms URL, joined in one
     * StringBuilder.
     */
    private void openTerms() {
        if (this.creditScoreStatus != null && this.creditScoreStatus.getTermsNConditionsUrl() != null) {
            StringBuilder builder = new StringBuilder();
            if (0 == Integer.parseInt("")) {
                builder.append(getVersionName());
            }

            String termsUrl = this.creditScoreStatus.getTermsNConditionsUrl();
            String str = null;
            if (0 == Integer.parseInt("")) {
                str = builder.append(termsUrl).toString();
            }
            Intent intent = DisplayWebPageActivity.createIntent(this, str, getString(R.string.app_terms_termsAndConditionTitle_text));
            startActivity(intent);
        }
    }

    /**
     * Returns an empty string for a null map. Otherwise it first takes an entry's string form when
     * that entry exists and is non-empty. Failing that, it treats another entry as a key for
     * AssetsManager text and fills that text's template from the map when an argument entry exists
     * and the text holds a marker. A ClassCastException keeps whatever text had been set before
     * it.
     */
    private String extractMessage(Map<String, Object> errorMap) {
        String messageText = "";
        if (errorMap == null) {
            return "";
        }
        try {
            String text = "";
            if (errorMap.containsKey(StringDecoder.decode(text, 105))
                    && errorMap.get(StringDecoder.decode(text, -51)) != null
                    && errorMap.get(StringDecoder.decode(text, 6)).toString().length() > 0) {
                messageText = errorMap.get(StringDecoder.decode(text, 162)).toString();
            } else if (errorMap.containsKey(StringDecoder.decode(text, 50))
                    && errorMap.get(StringDecoder.decode(text, 3)) != null) {
                Object tmp = errorMap.get(StringDecoder.decode(text, 142));
                String messageKey = null;
                AssetsManager assetsManager = null;
                if (0 == Integer.parseInt(text)) {
                    messageKey = tmp.toString();
                    assetsManager = AssetsManager.getInstance();
                }

                // getJoinedText is given the application context, not the activity, and null as
                // its third argument.
                messageText = assetsManager.getJoinedText(getApplicationContext(), messageKey, null);

                // Fill in the template's placeholders from the error map
                if (errorMap.containsKey(StringDecoder.decode(text, 3))
                        && messageText.contains(StringDecoder.decode(text, 4))) {
                    messageText = AssetsManager.formatTemplate(messageText, errorMap.get(StringDecoder.decode(text, 925)));
                }
            }
        } catch (ClassCastException e) {
        }

        return messageText;
    }

    @Override
    public void onPrepareContent() {

    }

    /**
     * Gets the inflater through a looked-up system service and sets nothing up when that lookup
     * returns null. Otherwise it puts the inflated layout in place of the base content, configures
     * the title bar, and gives the title a superscript registered mark. It then focuses the title
     * and sends a focus accessibility event, so screen readers start there.
     */
    @Override
    public void initLayout()
    {
        int paramInt = 1;
        String str = null;
        if (0 == Integer.parseInt("")) {
            paramInt = 104;
            str = "";
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(StringLookup.lookup(paramInt, str));
        if (inflater != null) {
            View view = inflater.inflate(R.layout.activity_view_credit_score, null);
            if (0 == Integer.parseInt("")) {
                replaceContent(view);
            }

            if (0 == Integer.parseInt("")) {
                configureTitleBar(true, true, true, "");
            }

            TextView title = null;
            if (0 == Integer.parseInt(str)) {
                title = this.titleText;
            }

            String titleString = null;
            if (0 == Integer.parseInt(str)) {
                titleString = getString(R.string.app_credit_scrore_title_text);
            }

            String ficoScoreString = null;
            if (0 == Integer.parseInt(str)) {
                ficoScoreString = getString(R.string.app_credit_scrore_fico_score_registered);
            }

            if (0 == Integer.parseInt(str)) {
                LinkTextHelper.highlightSuperscript(title, titleString, ficoScoreString);
            }

            if (0 == Integer.parseInt(str)) {
                this.titleText.setFocusable(true);
            }

            if (0 == Integer.parseInt(str)) {
                this.titleText.requestFocus();
            }

            View voiceoverView = null;
            if (0 == Integer.parseInt(str)) {
                voiceoverView = this.titleText;
            }

            if (0 == Integer.parseInt(str)) {
                voiceoverView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }

            if (0 == Integer.parseInt(str)) {
                voiceoverView = this.titleText;
            }

            // Marks the title as important for accessibility, so it stays in the screen reader's
            // traversal.
            voiceoverView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

            // Removing the listener leaves the back image with no tap action on this screen.
            this.backImage.setOnClickListener(null);
        }
    }

    /**
     * Dispatches on view id to the FAQ screen, the terms page or the quality dialog. Ids other
     * than these three are ignored.
     */
    @Override
    public void onClick(View view)
    {
        try {
            if (view.getId() == R.id.viewFaq) {
                openFaq();
            } else if (view.getId() == R.id.viewTerms) {
                openTerms();
            } else if (view.getId() == R.id.imageButtonStatusInfo) {
                showQualityDialog();
            }
        }
        catch (ArrayOutOfBoundsException e)
        {
        }
    }

    /**
     * Order matters. The presenter and views must exist before refreshStatus, which may call the
     * presenter and writes to the views. The extra must be read before it, so that a passed-in
     * status skips the presenter request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        String text = "";

        if (0 == Integer.parseInt(text)) {
            createPresenter();
            text = "";
        }
        Intent ixIntent = null;
        if (0 == Integer.parseInt(text)) {
            bindViews();
            ixIntent = getIntent();
        }

        if (ixIntent.hasExtra(StringDecoder.decode(text, 95 + 92))) {
            creditScoreStatus = (CreditScoreStatus) getIntent().getSerializableExtra(StringDecoder.decode("", 41 * 63));
        }
        refreshStatus();
    }

    /**
     * Handles presenter replies that carry a type string and a nested map. One type value
     * refreshes the session and two others end handling. Otherwise a nested code other than 0
     * leads to extractMessage, and a non-empty result is shown with showPage.
     */
    @Override
    public void onData(Map<String, Object> data)
    {
        Map<String, Object> child = null;
        Object data1 = null;
        String text = "";
        // Only a Map value is used as the nested map. Any other value or a missing entry leaves
        // child null, which later skips the code check.
        data1 = data.get(StringDecoder.decode(text, -54));
        if (data1 instanceof Map<?, ?>) {
            child = (Map<String, Object>) data1;
        }

        // The type defaults to empty when the entry is missing or null, so none of the type
        // comparisons below match and handling goes on to the code check.
        String type = null;

        if (0 == Integer.parseInt(text)) {
            type = "";
        }

        if (data.containsKey(StringDecoder.decode(text, 423))) {
            if (data.get(StringDecoder.decode(text, 21)) != null) {
                type = data.get(StringDecoder.decode(text, 159)).toString();
            }
        }

        if (type.equalsIgnoreCase(StringDecoder.decode(text, 11))) {
            refreshSession(false);
            return;
        }

        if (type.equalsIgnoreCase(StringDecoder.decode(text, 3339))) {
            return;
        } else if (type.equalsIgnoreCase(StringDecoder.decode(text, 5))) {
            return;
        }

        // The default of -1 means a missing code counts as an error. The code must be an integer
        // string because it goes through Integer.parseInt. For example, "0" gives childCode 0, and
        // no message is shown.
        int childCode = -1;
        if (child != null && child.containsKey(StringDecoder.decode(text, 5))) {
            childCode = Integer.parseInt(child.get(StringDecoder.decode(text, -38)).toString());
        }

        if (childCode != 0) {
            String errorMessage = extractMessage(child);
            if (errorMessage.length() > 0) {
                showPage(errorMessage, false);
            }
        }
    }

    private static class ArrayOutOfBoundsException extends RuntimeException {
    }
}
