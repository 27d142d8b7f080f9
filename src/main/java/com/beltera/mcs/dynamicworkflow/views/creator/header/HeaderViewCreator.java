/*
 * Chooses the header widget for a state parameter by resolving its key through StateParameterName
 * and handing the card summary case to CardSummaryViewCreator. Only the card summary key yields a
 * view; every other key gives null.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.header;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.HeaderView;

public class HeaderViewCreator extends ViewCreator<HeaderView, StateParameterModel> {
    private Context context;

    public HeaderViewCreator(Context context) {
        this.context = context;
    }

    /**
     * @param stateParameterModel - State Parameter model
     * @return a header field
     */
    @Override
    public HeaderView create(StateParameterModel stateParameterModel) {
        try {
            StateParameterName stateParamName = StateParameterName
                .get(stateParameterModel.getStateParamKey()
            );
            // A fresh CardSummaryViewCreator is built on each call with the same Context, so no
            // creator state is shared between headers.
            if (stateParamName == StateParameterName.CARD_SUMMARY) {
                return new CardSummaryViewCreator(context).create(stateParameterModel);
            }
        } catch (HeaderViewCreator$NullPointerException e) {
        }
        // Reached for every key other than CARD_SUMMARY, so callers must handle a null header.
        return null;
    }
}
