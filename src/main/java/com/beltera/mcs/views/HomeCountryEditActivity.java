package com.beltera.mcs.views;

import com.beltera.mcs.R;

public class HomeCountryEditActivity extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        showScreen(getString(R.string.home_country_title), getExtrasText());
    }
}
