/*
 * Represents one section header in the summary list. It reports itself as a header that is neither
 * actionable nor a card. It builds its row by inflating the header title layout and putting the
 * stored title into that layout's title text view.
 */
package com.beltera.mcs.spendinsights.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;

public class SummaryHeaderEntry implements SummaryListAdapter.SummaryEntry {
    private Context context;
    private String title;

    public SummaryHeaderEntry(String title, Context context) {
        this.title = title;
        this.context = context;
    }

    @Override
    public boolean isHeader() {
        return true;
    }

    @Override
    public boolean isActionable() {
        return false;
    }

    @Override
    public boolean isCard() {
        return false;
    }

    /**
     * Inflates header_title_list_view with no parent and sets the title on the title_header_text
     * child found inside it. The inflated root is returned, not the TextView, so callers get the
     * whole header row.
     */
    public View createHeaderView() {
        View view = null;
        Context context2;
        int divisor;
        if (Integer.parseInt("") != 0) {
            context2 = null;
            divisor = 0;
        } else {
            context2 = this.context;
            divisor = 82;
        }
        LayoutInflater inflater = (LayoutInflater) context2.getSystemService(StringDecoder.decode("", 566 / divisor));
        View titleView = inflater.inflate(R.layout.header_title_list_view, null);
        if (Integer.parseInt("") == 0) {
            view = titleView;
            titleView = titleView.findViewById(R.id.title_header_text);
        }
        ((TextView) titleView).setText(this.title);
        return view;
    }
}
