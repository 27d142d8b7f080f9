/*
 * Supplies labels to TextItemAdapter straight from a list of strings, one row per element.
 */
package com.beltera.mcs.adapters;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

public class StringListAdapter extends TextItemAdapter {

    private List<String> items;

    public StringListAdapter(Context context, LayoutInflater inflater, int textResource, List<String> items) {
        super(context, inflater, textResource);
        // The list is kept by reference, so later changes to it are read by getSize and
        // getItemLabel.
        this.items = items;
    }

    @Override
    public String getItemLabel(int position) {
        try{
            return items.get(position);
        } catch(ArraySpinnerAdapter$Exception ignored) {

        }
        return null;
    }

    @Override
    public int getSize() {
        try {
            return items.size();
        } catch(ArraySpinnerAdapter$Exception ignored) {
        }
        return 0;
    }
}
