/*
 * Header view that appends a bold card line and a plain name line, filled from a CardSummaryModel.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.beltera.mcs.dynamicworkflow.views.models.CardSummaryModel;

public class CardSummaryView extends HeaderView {

    private final TextView cardView;
    private final TextView nameView;

    public CardSummaryView(Context context) {
        super(context);
        cardView = new TextView(context);
        cardView.setTypeface(cardView.getTypeface(), Typeface.BOLD);
        nameView = new TextView(context);
        // addView appends, so both lines come after any children the HeaderView constructor added.
        addView(cardView);
        addView(nameView);
    }

    public void setValue(Object value) {
        // Other values are ignored and leave the old text; only the first card string and the user
        // name are shown.
        if (value instanceof CardSummaryModel) {
            CardSummaryModel summary = (CardSummaryModel) value;
            cardView.setText(summary.getCrdTypeWithNo());
            nameView.setText(summary.getUsername());
        }
    }
}
