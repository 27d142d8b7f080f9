/*
 * Shows one card's merchants in tabs backed by CardOnFilePagerAdapter and keeps the title in step
 * with the count the adapter reports. The card id comes from an extra whose key StringLookup
 * supplies.
 */
package com.beltera.mcs.views.cardonfile;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.views.BaseActivity;
import com.google.android.material.tabs.TabLayout;

public class COFMerchantActivity extends BaseActivity {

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
        // A count of 0 or less shows the bare title. A count of 3 shows the title followed by "
        // (3)".
        adapter.setCallback(count -> titleText.setText(count > 0 ? title + " (" + count + ")" : title));
        pager.setAdapter(adapter);
        ((TabLayout) content.findViewById(R.id.cof_tabs)).setupWithViewPager(pager);
    }
}
