package com.beltera.mcs.views;

import com.beltera.mcs.R;

/** The screen that adds a travel plan to a card, or edits the one it is handed. */
public class InternationalTravelPlan extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        showScreen(getString(R.string.international_travel_plan_title), getExtrasText());
    }
}
