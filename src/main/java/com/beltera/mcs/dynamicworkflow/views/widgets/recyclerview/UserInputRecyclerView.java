/*
 * Single-choice list backed by RadioListAdapter, whose items may also take typed text. Both
 * validation and reading first copy the typed text from on-screen rows into the selected item,
 * then check or return it. The StateParameterModel tag decides whether the field is optional and
 * whether the value goes to a target.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;
import com.beltera.mcs.dynamicworkflow.views.adapters.RadioListAdapter;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValueWidget;

/**
 * Single-choice list of a form; its value is the chosen key, or the (typed) amount when sent to a target.
 */
public class UserInputRecyclerView extends RecyclerView implements ValueWidget {

    public UserInputRecyclerView(Context context) {
        super(context);
    }

    private ValueItem getSelectedItem() {
        // Returns the first selected item, or null when the adapter is of another type, has no
        // items, or has none selected.
        if (getAdapter() instanceof RadioListAdapter && ((RadioListAdapter) getAdapter()).getItems() != null) {
            for (ValueItem item : ((RadioListAdapter) getAdapter()).getItems()) {
                if (item.isSelected()) {
                    return item;
                }
            }
        }
        return null;
    }

    private void readTypedValue(ValueItem item) {
        // Only rows currently attached as children are scanned, and a row matches when its tag is
        // the very same item object. If the item's row is not among them, the item keeps its
        // earlier typed value.
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            if (row.getTag() == item) {
                TextView input = row.findViewById(R.id.text_input1);
                // A hidden or missing input field leaves the stored typed value as it was.
                if (input != null && input.getVisibility() == View.VISIBLE) {
                    item.setOptionalValue(input.getText().toString());
                }
            }
        }
    }

    @Override
    public Object getValue() {
        ValueItem item = getSelectedItem();
        if (item == null) {
            return null;
        }
        if (item.isUserInputAllowed()) {
            readTypedValue(item);
        }
        // In target mode the chosen key is stored on the model. The returned value is then the
        // typed text for input items and the item's value for the rest; otherwise the key itself
        // is returned.
        if (getTag() instanceof StateParameterModel && ((StateParameterModel) getTag()).isAssignValueToTarget()) {
            ((StateParameterModel) getTag()).setOptionalValue(item.getKey());
            return item.isUserInputAllowed() ? item.getOptionalValue() : item.getValue();
        }
        return item.getKey();
    }

    @Override
    public void setValue(Object value) {
        if (value == null || !(getAdapter() instanceof RadioListAdapter)) {
            return;
        }
        for (ValueItem item : ((RadioListAdapter) getAdapter()).getItems()) {
            item.setSelected(String.valueOf(value).equalsIgnoreCase(item.getKey()));
        }
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean isValid() {
        ValueItem item = getSelectedItem();
        if (item == null) {
            return false;
        }
        if (item.isUserInputAllowed()) {
            readTypedValue(item);
        }
        // An item without typed input is always valid once selected, while an input item needs
        // non-empty text.
        boolean valid = !item.isUserInputAllowed() || !TextUtils.isEmpty(item.getOptionalValue());
        item.setInputError(valid ? null : getContext().getString(R.string.app_field_required_text));
        // Refreshes the rows so the input error that was set or cleared shows; this runs on every
        // check.
        getAdapter().notifyDataSetChanged();
        return valid;
    }

    @Override
    public boolean isOptional() {
        return getTag() instanceof StateParameterModel && ((StateParameterModel) getTag()).isOptionalField();
    }

    @Override
    public View getView() {
        return this;
    }
}
