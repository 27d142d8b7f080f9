/*
 * Walks through the app tour one page at a time inside a layout borrowed from another screen. The
 * page index picks a title and a text from two parallel string arrays. The single button moves to
 * the next page, and on the last page it closes the screen.
 */
package com.beltera.mcs.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltera.mcs.R;

public class AppTourActivity extends BaseActivity implements View.OnClickListener {

    private String[] titles;
    private String[] texts;
    /**
     * This zero-based index reads both arrays, so texts must hold at least as many entries as
     * titles.
     */
    private int page;

    @Override
    public void setupContent() {
        replaceContent(getLayoutInflater().inflate(R.layout.activity_forgotpass_completion, null));
        configureTitleBar(true, false, true, getString(R.string.app_tour_title));
        titles = getResources().getStringArray(R.array.app_tour_page_titles);
        texts = getResources().getStringArray(R.array.app_tour_page_texts);
        findViewById(R.id.back_to_sign_btn).setOnClickListener(this);
        showPage();
    }

    private void showPage() {
        ((TextView) findViewById(R.id.review_info)).setText(titles[page]);
        ((TextView) findViewById(R.id.review_info_details)).setText(texts[page]);
        ((Button) findViewById(R.id.back_to_sign_btn)).setText(
                page == titles.length - 1 ? R.string.app_tour_done_text : R.string.app_tour_next_text);
    }

    @Override
    public void onClick(View view) {
        // With three titles, taps move page from 0 to 1 to 2, and the third tap finishes the
        // screen.
        if (page == titles.length - 1) {
            finish();
        } else {
            page++;
            showPage();
        }
    }
}
