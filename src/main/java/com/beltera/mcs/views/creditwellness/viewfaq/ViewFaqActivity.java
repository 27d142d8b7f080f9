/*
 * Builds the FAQ screen in code rather than from a layout: a title bar with the FAQ title, then
 * the FAQ string in a padded TextView inside a ScrollView so long text scrolls, installed through
 * replaceContent.
 */
package com.beltera.mcs.views.creditwellness.viewfaq;

import android.widget.ScrollView;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.views.BaseActivity;

/** ViewCreditScoreActivity.openFaq hands over no questions, so the screen shows the app's own FAQ text. */
public class ViewFaqActivity extends BaseActivity {

    @Override
    public void setupContent() {
        configureTitleBar(true, false, true, getString(R.string.app_credit_score_faq_title_text));
        TextView text = new TextView(this);
        int padding = (int) dpToPx(this, 16);
        text.setPadding(padding, padding, padding, padding);
        text.setText(R.string.app_credit_score_faq_text);
        ScrollView content = new ScrollView(this);
        content.addView(text);
        replaceContent(content);
    }
}
