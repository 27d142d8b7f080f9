/*
 * Reads and writes the checked rows of a list backed by FraudAlertAdapter. Header and separator
 * rows are never reported, even if marked selected. Whether the field is optional comes from a
 * StateParameterModel tag.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.dynamicworkflow.views.adapters.FraudAlertAdapter;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValueWidget;
import com.beltera.mcs.views.fraudalert.FraudAlertItem;

import java.util.ArrayList;
import java.util.List;

/**
 * List of fraud alert transactions; its value is the list of the keys of the rows the user checked.
 */
public class FraudAlertsRecyclerView extends RecyclerView implements ValueWidget {

    public FraudAlertsRecyclerView(Context context) {
        super(context);
    }

    @Override
    public Object getValue() {
        // The result is never null: with another adapter, or with nothing checked, it is an empty
        // list.
        List<String> keys = new ArrayList<>();
        if (getAdapter() instanceof FraudAlertAdapter) {
            for (FraudAlertItem item : ((FraudAlertAdapter) getAdapter()).getItems()) {
                if (item.isSelected() && !item.isHeader() && !item.isSeparator()) {
                    keys.add(item.getKey());
                }
            }
        }
        return keys;
    }

    @Override
    public void setValue(Object value) {
        if (!(value instanceof List) || !(getAdapter() instanceof FraudAlertAdapter)) {
            return;
        }
        for (FraudAlertItem item : ((FraudAlertAdapter) getAdapter()).getItems()) {
            // Rows with a null key are always unchecked. Other rows are checked only when the
            // given list contains their key, tested with the list's equals-based contains.
            item.setSelected(item.getKey() != null && ((List<?>) value).contains(item.getKey()));
        }
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean isValid() {
        // The cast holds because getValue always builds an ArrayList. An optional list is valid
        // even when nothing is checked.
        return isOptional() || !((List<?>) getValue()).isEmpty();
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
