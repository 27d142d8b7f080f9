/*
 * Image form widget whose picture is chosen from the key of a StateParameterModel, with the
 * model's display label as its content description.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.FormWidget;

public class ImageViewField extends AppCompatImageView implements FormWidget {

    public ImageViewField(Context context) {
        super(context);
    }

    public void setValue(StateParameterModel model) {
        // Only the two icon names set an image, and any other name leaves the current drawable
        // unchanged. The content description is replaced with the model's display label in every
        // case.
        StateParameterName name = StateParameterName.get(model.getStateParamKey());
        if (name == StateParameterName.PAYMENT_AUTO_PAY_ICON) {
            setImageResource(R.drawable.payment_payoff_autopay_icon);
        } else if (name == StateParameterName.PAYMENT_PAY_ICON) {
            setImageResource(R.drawable.payment_payoff_onetime_icon);
        }
        setContentDescription(model.getDisplayLabel());
    }

    @Override
    public View getView() {
        return this;
    }
}
