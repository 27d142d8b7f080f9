/*
 * Shows a scrolling list of tips from a serializable intent extra, using TipsAdapter in a vertical
 * RecyclerView.
 */
package com.beltera.mcs.views;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.adapters.TipsAdapter;
import com.beltera.mcs.model.Tip;

import java.util.ArrayList;
import java.util.List;

public class TellMeMore extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    public void setupContent() {
        Object tips = getIntent().getSerializableExtra(StringDecoder.decode("", 35));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // A missing or non-list extra falls back to an empty list; the elements of a list are not
        // checked to be Tip.
        list.setAdapter(new TipsAdapter(tips instanceof List ? (List<Tip>) tips : new ArrayList<>()));
        replaceContent(list);
        configureTitleBar(true, false, true, getString(R.string.tell_me_more_title));
    }
}
