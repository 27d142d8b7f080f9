package com.beltera.mcs.views.creditwellness.viewfaq;

import com.beltera.mcs.R;
import com.beltera.mcs.views.SimpleScreenActivity;

/** The questions and answers about the credit score. */
public class ViewFaqActivity extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        showScreen(getString(R.string.app_credit_score_faq_title_text), getString(R.string.app_credit_score_faq_text));
    }
}
