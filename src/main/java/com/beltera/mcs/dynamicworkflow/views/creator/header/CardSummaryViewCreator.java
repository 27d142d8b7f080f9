/*
 * Builds a CardSummaryView from a state parameter and copies the value in only when it is a
 * CardSummaryModel. Any other value type leaves the view unfilled, but the view is still returned,
 * so this creator never gives null.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.header;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.CardSummaryModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.CardSummaryView;

public class CardSummaryViewCreator extends ViewCreator<CardSummaryView, StateParameterModel> {
    private Context context;

    public CardSummaryViewCreator(Context context) {
        this.context = context;
    }

    @Override
    public CardSummaryView create(StateParameterModel stateParameterModel) {
        CardSummaryView summaryView = new CardSummaryView(context);
        if (stateParameterModel.getValue() instanceof CardSummaryModel) {
            summaryView.setValue(stateParameterModel.getValue());
        }
        return summaryView;
    }
}
