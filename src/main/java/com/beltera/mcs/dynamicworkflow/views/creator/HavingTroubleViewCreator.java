/*
 * Creates a HavingTroubleView, tags it with the model and sets its value to the model's display
 * label. When the parameter key resolves to HAVING_TROUBLE, the view keeps its default link type;
 * any other result marks it as another link type first.
 */
package com.beltera.mcs.dynamicworkflow.views.creator;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.HavingTroubleView;

public class HavingTroubleViewCreator extends ViewCreator<HavingTroubleView, StateParameterModel> {

    private Context context;

    public HavingTroubleViewCreator(Context context){
        super();
        this.context = context;
    }

    @Override
    public HavingTroubleView createView(StateParameterModel model){
        HavingTroubleView havingTroubleView = new HavingTroubleView(context);
        havingTroubleView.setTag(model);

        StateParameterName linkType = StateParameterName.get(model.getStateParamKey());
        // Calling equals on the constant keeps a null lookup result from throwing, and a null
        // result takes the else branch.
        if (StateParameterName.HAVING_TROUBLE.equals(linkType)){
            havingTroubleView.setValue(model.getDisplayLabel());
        }else{
            havingTroubleView.setOtherLinkType(true);
            havingTroubleView.setValue(model.getDisplayLabel());
        }

        return havingTroubleView;
    }
}
