/*
 * Creates a password field that also shows password guidelines, configured like the plain password
 * creator. The label becomes the hint, the model becomes the tag, and the optional flag and
 * min/max length are copied in. A max-length input filter is applied, and left and right margins
 * come from the dim_14dp and dim_16dp resources.
 */
package com.beltera.mcs.dynamicworkflow.views.creator;

import android.content.Context;
import android.text.InputFilter;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.PasswordViewWithVisualAid;
import com.beltera.mcs.utils.OnDotAppUtils;

public class PasswordViewWithVisualAidCreator extends ViewCreator<PasswordViewWithVisualAid, StateParameterModel> {

    private final Context context;

    public PasswordViewWithVisualAidCreator(Context context){
        super();
        this.context = context;
    }

    @Override
    public PasswordViewWithVisualAid createView(StateParameterModel model) {
        PasswordViewWithVisualAid passwordView = new PasswordViewWithVisualAid(context);
        passwordView.setHintText(model.getDisplayLabel());
        passwordView.setTag(model);

        passwordView.setOptional(model.isOptionalField());
        passwordView.setLengthRange(model.getMinLength(), model.getMaxLength());
        // setFilters replaces existing filters, so this LengthFilter alone stops input beyond
        // maxLength.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(model.getMaxLength());
        passwordView.setFilters(filters);

        LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        passwordParams.setMargins(
                (int)context.getResources().getDimension(R.dimen.dim_14dp),
                0,
                (int)context.getResources().getDimension(R.dimen.dim_16dp),
                0);

        passwordView.setLayoutParams(passwordParams);

        // The guideline content is fetched from OnDotAppUtils with this creator's context each
        // time a view is built.
        passwordView.setPwdGuideLines(OnDotAppUtils.getPwdGuideLines(context));

        return passwordView;
    }
}
