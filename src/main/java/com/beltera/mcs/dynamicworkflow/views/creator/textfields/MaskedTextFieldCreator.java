/*
 * Builds an input widget for a state parameter whose digits may be hidden, choosing the setup from
 * the constant that StateParameterName.get returns for the model's key. CVV2 and SSN get a hint,
 * the model as tag, the optional flag, a length validator, a max-length filter, numeric input and
 * any preset value. CVV2 masking follows an app boolean resource, and SSN gets an SsnFormatter
 * instead. Any other key gets a bare widget.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.textfields;

import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.inputmethod.EditorInfo;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.formatters.SsnFormatter;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.validators.LengthValidator;
import com.beltera.mcs.dynamicworkflow.views.validators.core.FieldValidator;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

public class MaskedTextFieldCreator extends ViewCreator<CustomTextInputEditText, StateParameterModel> {
    private Context context;

    public MaskedTextFieldCreator(Context context){
        this.context = context;
    }

    @Override
    public CustomTextInputEditText create(StateParameterModel model) {
        // Resolves the key to a constant. A null result is handled before the switch, because
        // switching on a null enum throws NullPointerException.
        StateParameterName stateParameterName = StateParameterName.get(model.getStateParamKey());
        if(stateParameterName == null){
            // When the key matches no constant, the widget gets only a hint and the model as tag,
            // with no validators, filters, input type or value.
            CustomTextInputEditText editText = new CustomTextInputEditText(context);
            editText.setHint(model.getDisplayLabel());
            editText.setTag(model);
            return editText;
        }
        switch (stateParameterName) {
            case CVV2:
            case SSN:
                CustomTextInputEditText ssnInputTxt = new CustomTextInputEditText(context);
                ssnInputTxt.setHint(model.getDisplayLabel());
                ssnInputTxt.setTag(model);
                ssnInputTxt.setOptional(model.isOptionalField());
                // The validator takes the model's min and max. The LengthFilter below stops typing
                // past max as it happens, so with max 4 a fifth digit is dropped.
                ssnInputTxt.addValidators(new FieldValidator[]{new LengthValidator(ssnInputTxt, model.getMinLength(), model.getMaxLength())});
                ssnInputTxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(model.getMaxLength())});

                // CVV2 masking depends on a boolean resource. When it is true, number input with
                // the password variation plus the password transformation shows dots. When it is
                // false, the digits stay visible.
                if (stateParameterName.equals(StateParameterName.CVV2)) {
                    Resources resources = context.getResources();
                    if (resources.getBoolean(R.bool.app_registration_cardNumberMask_enabled)) {
                        ssnInputTxt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                        ssnInputTxt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        ssnInputTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                } else {
                    // SSN digits are never masked here and are shaped by an SsnFormatter attached
                    // to the widget.
                    ssnInputTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
                    ssnInputTxt.setFormatter(new SsnFormatter(ssnInputTxt));
                }
                ssnInputTxt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                // EditText widget set value
                if (model.getValue() != null) {
                    ssnInputTxt.setText(String.valueOf(model.getValue()));
                }

                return ssnInputTxt;
            // Every other key, listed or not, returns a new widget with no hint, tag, optional
            // flag, validators or value.
            case DATE_PICKER:
            case DOB:
            case FULL_NAME:
            case AMOUNT:
            case PAYMENT_MEMO:
            case PHONE_NUMBER:
            case USER_NAME:
            case ZIP:
            case STATE:
            case ADDRESS_LINE1:
            case ADDRESS_LINE2:
            case FIRST_NAME:
            case MIDDLE_NAME:
            case LAST_NAME:
            case CITY:
            default:
                return new CustomTextInputEditText(context);
        }
    }
}
