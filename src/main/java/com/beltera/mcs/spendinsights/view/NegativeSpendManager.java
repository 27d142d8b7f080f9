/*
 * Shows an information view when a monthly insight reports a total spend below zero, and hides it
 * otherwise. update decides visibility from the insight. show puts the negative-spend text into
 * the view when it is a TextView, then makes the view visible. A null view turns both methods into
 * no-ops.
 */
package com.beltera.mcs.spendinsights.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;

public class NegativeSpendManager {

    public enum SpendType {
        CATEGORY, TREND, WHERE
    }

    private final View infoView;

    public NegativeSpendManager(View infoView) {
        this.infoView = infoView;
    }

    public void update(Context context, SpendType type, MonthlyInsight insight, String cardId) {
        if (infoView == null) {
            return;
        }
        // A null insight, a null insights object, or a total of exactly zero all count as not
        // negative, so the view is hidden.
        if (insight != null && insight.getInsights() != null && insight.getInsights().getTotalSpend() < 0) {
            show(context, insight, cardId);
        } else {
            infoView.setVisibility(View.GONE);
        }
    }

    public void show(Context context, MonthlyInsight insight, String cardId) {
        if (infoView == null) {
            return;
        }
        // Without a context the text is left as it was, but the view is still made visible.
        if (infoView instanceof TextView && context != null) {
            ((TextView) infoView).setText(context.getString(R.string.negative_spend_info));
        }
        infoView.setVisibility(View.VISIBLE);
    }
}
