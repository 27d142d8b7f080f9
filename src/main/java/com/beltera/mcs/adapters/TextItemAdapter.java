/*
 * Base class for spinner adapters whose rows are plain text. Subclasses give the row count and
 * each row's label, and this class inflates app_dropdown_text for both the closed spinner view and
 * the drop-down rows. getCount is routed to getSize, so the ArrayAdapter's own list, which the
 * constructor leaves empty, plays no part.
 */
package com.beltera.mcs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beltera.mcs.R;

public abstract class TextItemAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;

    public TextItemAdapter(Context context, LayoutInflater inflater, int textResource) {
        super(context, textResource);
        this.inflater = inflater;
    }

    public abstract int getSize();

    public abstract String getItemLabel(int index);

    @Override
    public int getCount() {
        return getSize();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call; convertView is not reused.
        View itemView = inflater.inflate(R.layout.app_dropdown_text, parent, false);
        TextView txtItemText = (TextView) itemView.findViewById(R.id.text1);
        txtItemText.setText(getItemLabel(position));

        return itemView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View itemView = inflater.inflate(R.layout.app_dropdown_text, parent, false);
        TextView txtItemText = (TextView) itemView.findViewById(R.id.text1);
        txtItemText.setText(getItemLabel(position));

        // Returns the TextView found inside the inflated layout, not the layout root that
        // getDropDownView returns.
        return txtItemText;
    }
}
