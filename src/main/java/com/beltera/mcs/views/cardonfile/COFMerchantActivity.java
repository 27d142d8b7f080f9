package com.beltera.mcs.views.cardonfile;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.views.BaseActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * The screen of the merchants that keep a card on file: CardDetailBaseActivity.openCardOnFileMerchant
 * opens it with the card. The automatic-payment and other tabs list the card's stored merchants
 * (CardOnFilePagerAdapter and its COFMerchantListsFragment pages); the number of merchants waiting for
 * the user's confirmation is shown in the title.
 */
public class COFMerchantActivity extends BaseActivity {

    /** Told how many of the card's merchants wait for the user's confirmation. */
    public interface CardOnFileCallback {
        void onCountChanged(int count);
    }

    @Override
    public void setupContent() {
        String cardId = getIntent().getStringExtra(StringLookup.lookup(4, ""));
        View content = getLayoutInflater().inflate(R.layout.activity_cof_merchants, null);
        replaceContent(content);
        String title = getString(R.string.app_card_on_file_merchants_title);
        configureTitleBar(true, false, true, title);
        ViewPager pager = content.findViewById(R.id.cof_pager);
        CardOnFilePagerAdapter adapter = new CardOnFilePagerAdapter(this, cardId, null, getSupportFragmentManager());
        adapter.setCallback(count -> titleText.setText(count > 0 ? title + " (" + count + ")" : title));
        pager.setAdapter(adapter);
        ((TabLayout) content.findViewById(R.id.cof_tabs)).setupWithViewPager(pager);
    }
}
