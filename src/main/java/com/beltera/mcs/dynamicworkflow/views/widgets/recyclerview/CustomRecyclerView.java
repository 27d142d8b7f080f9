/*
 * Reads and writes the chosen reason of a list backed by ReasonListAdapter, whose reason entries
 * hold the selection state. With any other adapter the value is null and setValue is ignored.
 * Whether the field is optional comes from a StateParameterModel tag.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValueWidget;
import com.beltera.mcs.views.reportloststolen.reportlostreason.ReasonListAdapter;
import com.beltera.mcs.views.reportloststolen.reportlostreason.ReasonSelectionListener;

/**
 * Single-choice list of reasons; the value is the key of the chosen reason.
 */
public class CustomRecyclerView extends RecyclerView implements ValueWidget {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    @Override
    public Object getValue() {
        // Returns the first selected reason's key, so if several are marked, only the earliest in
        // list order counts.
        if (getAdapter() instanceof ReasonListAdapter) {
            for (ReasonSelectionListener reason : ((ReasonListAdapter) getAdapter()).getReasons()) {
                if (reason.isSelected()) {
                    return reason.getKey();
                }
            }
        }
        return null;
    }

    @Override
    public void setValue(Object value) {
        if (value == null || !(getAdapter() instanceof ReasonListAdapter)) {
            return;
        }
        for (ReasonSelectionListener reason : ((ReasonListAdapter) getAdapter()).getReasons()) {
            // Every reason is rewritten, which clears the earlier choice. Matching ignores case,
            // so a value "abc" selects the key "ABC".
            reason.setSelected(String.valueOf(value).equalsIgnoreCase(reason.getKey()));
        }
        // Without this refresh the rows would not redraw with the new selection.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean isValid() {
        return getValue() != null;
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
