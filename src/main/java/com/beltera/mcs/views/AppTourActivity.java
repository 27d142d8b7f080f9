package com.beltera.mcs.views;

import com.beltera.mcs.R;

public class AppTourActivity extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        showScreen(getString(R.string.app_tour_title), getExtrasText());
    }
}
