/*
 * Builds the main editable text widget for a state parameter, keyed by the constant that
 * StateParameterName.get returns for the model's key. Every path first shares a base setup: hint,
 * tag, optional flag, DatePickerValidator, IME next action and value. A switch then adds
 * key-specific input type, filters and validators through the private configure helpers. Date keys
 * go through DatePickerFieldCreator instead. Zip fields also wrap the focus listener so the text
 * is reformatted on blur before any earlier listener runs.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.textfields;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.datepcikers.DatePickerFieldCreator;
import com.beltera.mcs.dynamicworkflow.views.formatters.SsnFormatter;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.validators.DatePickerValidator;
import com.beltera.mcs.dynamicworkflow.views.validators.LengthValidator;
import com.beltera.mcs.dynamicworkflow.views.validators.PatternValidator;
import com.beltera.mcs.dynamicworkflow.views.validators.ZipCodeValidator;
import com.beltera.mcs.dynamicworkflow.views.validators.core.FieldValidator;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;
import com.beltera.mcs.utils.OnDotAppUtils;

public class TextFieldCreator extends ViewCreator<CustomTextInputEditText, StateParameterModel> {
    private Context context;

    public TextFieldCreator(Context context) {
        this.context = context;
    }

    @Override
    public CustomTextInputEditText create(StateParameterModel model) {
        String paramKey = model.getStateParamKey();
        // A null constant means the key matched nothing. It is returned early because switching on
        // a null enum throws NullPointerException.
        StateParameterName stateParameterName = StateParameterName.get(paramKey);

        CustomTextInputEditText customTextInputEditText = new CustomTextInputEditText(context);
        customTextInputEditText.setHint(model.getDisplayLabel());
        customTextInputEditText.setTag(model);
        customTextInputEditText.setOptional(model.isOptionalField());

        // Every widget from this method starts with a DatePickerValidator. The later cases add
        // validators on top of it and never replace it.
        customTextInputEditText.addValidators(new FieldValidator[]{new DatePickerValidator(customTextInputEditText)});
        customTextInputEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        // The value is set before the early return, so unknown keys still show their value.
        customTextInputEditText.setValue(model.getValue());
        if (stateParameterName == null) {
            return customTextInputEditText;
        }

        switch (stateParameterName) {
            case ADD_BANK_ROUTING_NUMBER:
            case SSN:
                // Routing number and SSN share the numeric setup, which takes its length bounds
                // from the model.
                return configureNumericField(model, customTextInputEditText);
            case FULL_SSN:
                // FULL_SSN ignores the model's limits and uses fixed lengths.
                return configureSsnField(customTextInputEditText);
            case AMOUNT:
                // AMOUNT uses text class with the visible-password variation, which keeps the text
                // unmasked. No validator or filter is added here.
                customTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                return customTextInputEditText;
            case EMAIL:
                return configureEmailField(model, customTextInputEditText);
            case ZIP:
                return configureZipField(model, customTextInputEditText);
            case PHONE_NUMBER:
                customTextInputEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                return customTextInputEditText;
            case OTP:
            case DIGIT_MFA_OTP:
            case RESET_OTP:
            case FORGOT_PASSD_OTP:
                // All four OTP keys share one setup that marks the widget as an OTP view.
                return configureOtpField(model, customTextInputEditText);
            case FULL_NAME:
            case CARD_LOST_REASONS:
            case LOGIN_NAME:
                // These keys get capitalized words with no extra length checks.
                customTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                return customTextInputEditText;
            case ADDRESS_LINE1:
            case ADDRESS_LINE2:
            case CITY:
            case STATE:
            case FIRST_NAME:
            case MIDDLE_NAME:
            case LAST_NAME:
            case USER_NAME:
            case FORGOT_USERNAME_INPUT:
                customTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                // Length checks are added only when the model asks for them. Without them, these
                // fields have no length cap at all.
                if (model.shouldValidateLength()) {
                    customTextInputEditText.addValidators(new FieldValidator[]{new LengthValidator(customTextInputEditText, model.getMinLength(), model.getMaxLength())});
                    customTextInputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(model.getMaxLength())});
                }
                return customTextInputEditText;
            case BANK_NAME:
            case NAME_ON_ACCOUNT:
            case ACCOUNT_NICK_NAME:
            case PAYMENT_MEMO:
            case BANK_ACCOUNT_NUMBER:
            case BANK_ACCOUNT_CONFIRMATION:
                // These keys always get both the max-length filter and the LengthValidator,
                // whatever shouldValidateLength returns. The field is single-line.
                customTextInputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(model.getMaxLength())});
                customTextInputEditText.setSingleLine(true);
                customTextInputEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                customTextInputEditText.addValidators(new FieldValidator[]{new LengthValidator(customTextInputEditText, model.getMinLength(), model.getMaxLength())});
                return customTextInputEditText;

            case DOB:
            case DATE_PICKER:
            case AUTO_PAY_START_DATE:
            case PLAN_START_DATE:
            case DATE_OF_MAKE_PAYMENT:
            case PLAN_END_DATE:
                // The widget built above is discarded and a separate widget from
                // DatePickerFieldCreator is returned for the same model.
                return new DatePickerFieldCreator(context).create(model);
            default:
                return customTextInputEditText;
        }
    }

    /**
     * Numeric OTP field: the length validator and the filter are added only when the model asks
     * for length checks.
     */
    private CustomTextInputEditText configureOtpField(StateParameterModel model, CustomTextInputEditText customTextInputEditText) {
        if (model.shouldValidateLength()) {
            customTextInputEditText.addValidators(new FieldValidator[]{new LengthValidator(customTextInputEditText, model.getMinLength(), model.getMaxLength())});
            customTextInputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(model.getMaxLength())});
        }
        customTextInputEditText.setOTPView(true);
        customTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        return customTextInputEditText;
    }

    private CustomTextInputEditText configureEmailField(StateParameterModel model, CustomTextInputEditText customTextInputEditText) {
        // The email pattern validator is always added. Length checks are added only when the model
        // requests them, so both can apply together.
        customTextInputEditText.addValidators(new FieldValidator[]{new PatternValidator(customTextInputEditText, Patterns.EMAIL_ADDRESS.toString())});
        customTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        if (model.shouldValidateLength()) {
            customTextInputEditText.addValidators(new FieldValidator[]{new LengthValidator(customTextInputEditText, model.getMinLength(), model.getMaxLength())});
            customTextInputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(model.getMaxLength())});
        }
        return customTextInputEditText;
    }

    /**
     * The zip field keeps the optional length checks, then adds the zip validator and focus-loss
     * reformatting.
     */
    private CustomTextInputEditText configureZipField(StateParameterModel model, CustomTextInputEditText customTextInputEditText) {
        if (model.shouldValidateLength()) {
            customTextInputEditText.addValidators(new FieldValidator[]{new LengthValidator(customTextInputEditText, model.getMinLength(), model.getMaxLength())});
            customTextInputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(model.getMaxLength())});
        }

        // The visible-password variation keeps the entered zip text shown as typed.
        customTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        customTextInputEditText.addValidators(new FieldValidator[]{new ZipCodeValidator(customTextInputEditText)});
        // The existing listener must be read before the new one is set. Android holds one focus
        // listener per view, so otherwise it would be lost. Any listener set later replaces this
        // wrapper and stops the reformatting.
        View.OnFocusChangeListener originalFocusListener = customTextInputEditText.getOnFocusChangeListener();
        customTextInputEditText.setOnFocusChangeListener((v, hasFocus) -> handleFocusChange(originalFocusListener, v, hasFocus));

        return customTextInputEditText;
    }

    // Reformats the entered text when the field loses focus, then passes the event on to the previous listener.
    private static void handleFocusChange(View.OnFocusChangeListener originalFocusListener, View v, boolean hasFocus) {
        if (!hasFocus) {
            EditText editText = (EditText) v;
            String text = editText.getText().toString();
            String newText = OnDotAppUtils.formatZipCode(text);
            // setText is skipped when formatting changes nothing. For example, if the formatted
            // text equals the entered text, no rewrite happens and text watchers are not triggered
            // again.
            if (!text.equals(newText)) {
                editText.setText(newText);
            }
        }

        // The earlier listener runs after reformatting, so on blur it already sees the formatted
        // text.
        if (originalFocusListener != null) {
            originalFocusListener.onFocusChange(v, hasFocus);
        }
    }

    private CustomTextInputEditText configureSsnField(CustomTextInputEditText customTextInputEditText) {
        customTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The min and max are both fixed at 11 and the filter allows 11 characters, so the model's
        // length settings play no part for FULL_SSN.
        customTextInputEditText.addValidators(new FieldValidator[]{new LengthValidator(customTextInputEditText, 11, 11)});

        customTextInputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        SsnFormatter formatter = new SsnFormatter(customTextInputEditText);
        // The same SsnFormatter instance is registered as a text watcher and also stored as the
        // widget's formatter.
        customTextInputEditText.addTextChangedListener(formatter);
        customTextInputEditText.setFormatter(formatter);
        return customTextInputEditText;
    }

    /**
     * Numeric field whose validator and filter always use the model's min and max, without
     * checking shouldValidateLength.
     */
    private CustomTextInputEditText configureNumericField(StateParameterModel model, CustomTextInputEditText customTextInputEditText) {
        customTextInputEditText.addValidators(new FieldValidator[]{new LengthValidator(customTextInputEditText, model.getMinLength(), model.getMaxLength())});
        customTextInputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(model.getMaxLength())});
        customTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        customTextInputEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // EditText widget set value
        if (model.getValue() != null) {
            customTextInputEditText.setText(String.valueOf(model.getValue()));
        }
        return customTextInputEditText;
    }
}
