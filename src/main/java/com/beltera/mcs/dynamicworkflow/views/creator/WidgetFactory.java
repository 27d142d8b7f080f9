/*
 * Turns a StateParameterModel into the FormWidget for its parameter type. create looks up the type
 * string with StateParameterType.get and then switches on the result. The seven text-entry types
 * build an input field and pass it through inTextLayout, while every other type returns its own
 * creator's widget directly. Every call makes new creator objects, and the only state they share
 * is the Context given to the constructor.
 */
package com.beltera.mcs.dynamicworkflow.views.creator;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.views.creator.DestinationPicker.DestinationSelectFieldCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.buttons.ActionButtonCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.datalabel.BoldDataLabelFieldCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.datalabel.DataLabelFieldsCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.datalabel.InfoLabelFieldCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.datepcikers.DatePickerFieldCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.header.AddressViewCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.header.HeaderViewCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.image.ImageFieldCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.labels.HiddenLabelFieldCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.labels.LabelFieldCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.spinner.CustomSpinnerViewCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.textfields.DynamicEditTextLayoutFactory;
import com.beltera.mcs.dynamicworkflow.views.creator.textfields.MaskedTextFieldCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.textfields.PasswordInputFactory;
import com.beltera.mcs.dynamicworkflow.views.creator.textfields.PlainTextFieldCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.textfields.PlainTextInputFactory;
import com.beltera.mcs.dynamicworkflow.views.creator.textfields.ReadOnlyTextFieldCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.textfields.TextFieldCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.FormWidget;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

public class WidgetFactory {

    /**
     * This Context is handed to every creator, and the factory holds no other state.
     */
    private final Context context;

    public WidgetFactory(Context context) {
        this.context = context;
    }

    public FormWidget create(StateParameterModel model) {
        // A null model skips the lookup. When the lookup gives no type, create returns null
        // without building anything, so callers must handle a null widget.
        StateParameterType type = model != null ? StateParameterType.get(model.getParamType()) : null;
        if (type == null) {
            return null;
        }
        // Each case builds a fresh creator, so no creator or widget is reused between calls.
        switch (type) {
            case TEXT:
                // TEXT, PLAIN_TEXT, EXPIRY_DATE, PASSWORD, MASKED_TEXT, READ_ONLY and DATE all
                // follow this pattern. The creator builds a CustomTextInputEditText, inTextLayout
                // hands it with the same model to DynamicEditTextLayoutFactory, and that factory's
                // widget is returned in place of the bare input.
                return inTextLayout(new TextFieldCreator(context).create(model), model);
            case PLAIN_TEXT:
                return inTextLayout(new PlainTextFieldCreator(context).create(model), model);
            case EXPIRY_DATE:
                // EXPIRY_DATE uses PlainTextInputFactory rather than a creator of its own.
                return inTextLayout(new PlainTextInputFactory(context).create(model), model);
            case PASSWORD:
                // PASSWORD goes to a wrapped text input, while PASSWORD_VIEW and
                // PASSWORD_CHECKLIST further down build their own widgets without the wrapper.
                return inTextLayout(new PasswordInputFactory(context).create(model), model);
            case MASKED_TEXT:
                return inTextLayout(new MaskedTextFieldCreator(context).create(model), model);
            case READ_ONLY:
                return inTextLayout(new ReadOnlyTextFieldCreator(context).create(model), model);
            case DATE:
                return inTextLayout(new DatePickerFieldCreator(context).create(model), model);
            case CARD_NUMBER:
                // From here on, each creator's widget is returned unwrapped, exactly as its create
                // gives it.
                return new CardNumberViewCreator(context).create(model);
            case CARD_ENTRY:
                return new CardEntryViewCreator(context).create(model);
            case PASSWORD_VIEW:
                return new PasswordViewCreator(context).create(model);
            case PASSWORD_CHECKLIST:
                return new PasswordViewWithVisualAidCreator(context).create(model);
            case RADIO_LIST:
                return new CustomRecyclerViewCreator(context).create(model);
            case DROPDOWN:
                return new CustomSpinnerViewCreator(context).create(model);
            case DESTINATION_SELECT:
                return new DestinationSelectFieldCreator(context).create(model);
            case LINK:
                return new HavingTroubleViewCreator(context).create(model);
            case BUTTON:
                return new ActionButtonCreator(context).create(model);
            case BOLD_LABEL:
                return new BoldDataLabelFieldCreator(context).create(model);
            case DATA_LABEL:
                return new DataLabelFieldsCreator(context).create(model);
            case INFO_LABEL:
                return new InfoLabelFieldCreator(context).create(model);
            case HEADER:
                return new HeaderViewCreator(context).create(model);
            case ADDRESS:
                return new AddressViewCreator(context).create(model);
            case ICON:
                return new ImageFieldCreator(context).create(model);
            case HIDDEN:
                return new HiddenLabelFieldCreator(context).create(model);
            case LABEL:
                return new LabelFieldCreator(context).create(model);
            // Any type without a case here gives null, the same as an unknown type string.
            default:
                return null;
        }
    }

    /**
     * The input is built before this call, so for text types the inner creator always runs first
     * and the layout factory second. A null input is passed on unchanged.
     */
    private FormWidget inTextLayout(CustomTextInputEditText input, StateParameterModel model) {
        return new DynamicEditTextLayoutFactory(context, input).create(model);
    }
}
