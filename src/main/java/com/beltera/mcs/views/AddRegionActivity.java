package com.beltera.mcs.views;

import com.beltera.mcs.R;

/** The screen that adds a region to a card's location setting, or edits the one it is handed. */
public class AddRegionActivity extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        showScreen(getString(R.string.add_region_title), getExtrasText());
    }
}
