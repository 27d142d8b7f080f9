package com.beltera.mcs.views;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.model.Tip;

import java.util.List;

/**
 * Shows the tips that the caller hands over, each title above its text.
 */
public class TellMeMore extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        StringBuilder text = new StringBuilder();
        Object tips = getIntent().getSerializableExtra(StringDecoder.decode("", 35));
        if (tips instanceof List) {
            for (Object item : (List<?>) tips) {
                Tip tip = (Tip) item;
                text.append(tip.getTitle()).append('\n').append(tip.getText()).append("\n\n");
            }
        }
        showScreen(getString(R.string.tell_me_more_title), text.toString().trim());
    }
}
