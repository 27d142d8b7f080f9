package com.beltera.mcs.views.cardonfile;

import com.beltera.mcs.R;
import com.beltera.mcs.views.SimpleScreenActivity;

/** The screen of the merchants that keep a card on file. */
public class COFMerchantActivity extends SimpleScreenActivity {

    /** Told how many of the card's merchants wait for the user's confirmation. */
    public interface CardOnFileCallback {
        void onCountChanged(int count);
    }

    @Override
    public void setupContent() {
        showScreen(getString(R.string.app_card_on_file_merchants_title), getExtrasText());
    }
}
