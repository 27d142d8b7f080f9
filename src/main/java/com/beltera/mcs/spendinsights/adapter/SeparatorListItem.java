/*
 * Acts as an entry in the summary list that is neither a header nor a card but is actionable, and
 * whose view is a separator inflated from separator_list_views.
 */
package com.beltera.mcs.spendinsights.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;

public class SeparatorListItem implements SummaryListAdapter.SummaryEntry {

    private Context context;

    @Override
    public boolean isHeader() {
        return false;
    }

    @Override
    public boolean isActionable() {
        return true;
    }

    @Override
    public boolean isCard() {
        return false;
    }



    /**
     * Inflates with no parent on each call, so every call returns a new separator view.
     */
    public View createView() {
        LayoutInflater inflater  = Integer.parseInt("") != 0 ? null
                : (LayoutInflater) context.getSystemService(StringDecoder.decode("", 719 / 178));
        return inflater.inflate(R.layout.separator_list_views, null);
    }
}
