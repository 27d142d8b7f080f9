/*
 * Spinner adapter over ValueItem objects that shows each item's display label rather than its
 * toString text, both in the closed spinner and in the drop-down rows.
 */
package com.beltera.mcs.dynamicworkflow.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;

import java.util.List;

public class ValueItemAdapter extends ArrayAdapter<ValueItem> {

    public ValueItemAdapter(Context context, List<ValueItem> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return showLabel(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return showLabel(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * getView and getDropDownView both let ArrayAdapter inflate or reuse the row first, and the
     * text is then overwritten here. A row that is not a TextView, or a null item, keeps whatever
     * ArrayAdapter put there.
     */
    private View showLabel(View view, int position) {
        ValueItem item = getItem(position);
        if (view instanceof TextView && item != null) {
            ((TextView) view).setText(item.getDisplayLabel());
        }
        return view;
    }
}
