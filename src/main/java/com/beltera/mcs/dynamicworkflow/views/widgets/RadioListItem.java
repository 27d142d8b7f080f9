/*
 * Row view for a RecyclerView list, built from R.layout.radio_list_item.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;

public class RadioListItem extends LinearLayout {

    public RadioListItem(Context context) {
        super(context);
        // RecyclerView.LayoutParams are used because the row is added to a RecyclerView; the row
        // fills the width and wraps its height.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflating with this view as the root attaches the layout's views directly under this
        // row.
        inflate(context, R.layout.radio_list_item, this);
    }
}
