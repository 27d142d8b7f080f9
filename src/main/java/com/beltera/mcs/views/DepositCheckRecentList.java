package com.beltera.mcs.views;

import com.beltera.mcs.R;

public class DepositCheckRecentList extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        showScreen(getString(R.string.deposit_check_title), getExtrasText());
    }
}
