/*
 * Creates a password field configured from a state parameter model. The display label becomes the
 * hint, the model becomes the tag, and the optional flag and min/max length are copied in. Input
 * is capped at the maximum length by a filter, and left and right margins come from dimension
 * resources.
 */
package com.beltera.mcs.dynamicworkflow.views.creator;

import android.content.Context;
import android.text.InputFilter;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.PasswordView;

public class PasswordViewCreator extends ViewCreator<PasswordView, StateParameterModel> {

    private Context context;

    public PasswordViewCreator(Context context){
        super();
        this.context = context;
    }

    @Override
    public PasswordView createView(StateParameterModel model){
        PasswordView passwordView = new PasswordView(context);
        passwordView.setHintText(model.getDisplayLabel());
        passwordView.setTag(model);
        passwordView.setOptional(model.isOptionalField());
        passwordView.setLengthRange(model.getMinLength(), model.getMaxLength());
        // setFilters replaces any existing filters, so this single LengthFilter is the only one,
        // and it blocks typing past maxLength.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(model.getMaxLength());
        passwordView.setFilters(filters);

        LinearLayout.LayoutParams TPMParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // getDimension returns pixels as a float, and the int cast truncates toward zero.
        TPMParams.setMargins((int)context.getResources().getDimension(R.dimen.dim_14dp),
                0,
                (int)context.getResources().getDimension(R.dimen.dim_16dp),
                0);

        passwordView.setLayoutParams(TPMParams);

        return passwordView;
    }
}
