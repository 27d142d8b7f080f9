/*
 * Pages two merchant list fragments and feeds them one shared list of merchants loaded from
 * MyMerchantProvider. getItem creates each page's fragment and records it. Creating the second
 * page starts a CursorLoader filtered by types. When the cursor arrives, onMerchantsLoaded
 * rebuilds the merchant list, stamps each entry with cardType and pushes it with the callback to
 * every recorded fragment. setCallback must run before loading finishes, or the fragments receive
 * the old or null callback.
 */
package com.beltera.mcs.views.cardonfile;

import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.database.MyMerchantProvider;
import com.beltera.mcs.views.cardonfile.model.COFMerchant;

import java.util.ArrayList;

public class CardOnFilePagerAdapter extends FragmentPagerAdapter
        implements LoaderManager.LoaderCallbacks {
    /**
     * Two titles, so getCount is 2. Index 0 titles the first page and index 1 the second.
     */
    private static final int[] TITLE_IDS = new int[]{R.string.app_automatic_payment_option_text, R.string.app_other_payment_option_text};
    /**
     * Columns requested from the provider; the rows are then turned into merchants by
     * COFMerchantDetailsActivity.fromCursor.
     */
    static final String[] PROJECTION = new String[]{StringDecoder.decode("", 5),
            StringDecoder.decode("", 6), StringDecoder.decode("", 5),
            StringDecoder.decode("", 3591),
            StringDecoder.decode("", -16),
            StringDecoder.decode("", -46),
            StringDecoder.decode("", 315),
            StringDecoder.decode("", 136),
            StringDecoder.decode("", 35),
            StringDecoder.decode("", 819), StringDecoder.decode("", 136),
            StringDecoder.decode("", 103), StringDecoder.decode("", 159),
            StringDecoder.decode("", 6),
            StringDecoder.decode("", 115)};
    COFMerchantActivity.CardOnFileCallback callback;
    /**
     * Filled by getItem and cleared only in the constructor; notifyFragments pushes data to each
     * entry.
     */
    ArrayList<COFMerchantListsFragment> fragments = new ArrayList<>();
    private final FragmentActivity activity;
    private String types = StringLookup.decode(35, "");
    private String cardType;
    private ArrayList<COFMerchant> merchants = new ArrayList<>();

    public CardOnFilePagerAdapter(FragmentActivity fa, String types, String cardType,
                                  FragmentManager fragmentManager) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page reaches
        // the resumed state.
        super(fragmentManager, 1);
        activity = fa;
        this.types = types;
        fragments.clear();
        this.cardType = cardType;
    }

    /**
     * Sets the callback handed to the merchant list fragments along with the loaded merchants.
     */
    public void setCallback(COFMerchantActivity.CardOnFileCallback callback) {

        try {
            this.callback = callback;
        } catch (COFMerchantTypePagerAdapter$NullPointerException ignored) {
        }
    }

    public void loadMerchants() {
        int loaderId = 0;
        LoaderManager loaderManager = LoaderManager.getInstance(activity);
        // Id 0 matches the checks in onCreateLoader and onMerchantsLoaded. initLoader reuses an
        // existing loader with this id and redelivers its last cursor instead of querying again.
        loaderManager.initLoader(loaderId, null, this);
    }

    public void onMerchantsLoaded(Loader<Cursor> loader, Cursor cursor) {
        int id = loader.getId();
        if (id == 0) {
            if (cursor != null) {
                // Clearing first makes a reload replace the list rather than append to it. A null
                // cursor keeps the old list but still notifies.
                merchants.clear();
                // rewind a cursor that was already read to the end
                if (!cursor.isClosed() && cursor.isAfterLast()) {
                    cursor.moveToFirst();
                    cursor.moveToPrevious();
                }

                while (cursor.moveToNext()) {
                    COFMerchant merchant = COFMerchantDetailsActivity.fromCursor(cursor);
                    merchant.setCardType(cardType);
                    merchants.add(merchant);
                }

            }

            // Runs even when the cursor is null, so fragments receive the current list either way.
            notifyFragments();
        }
    }

    private void notifyFragments() {
        try {
            for (COFMerchantListsFragment fragment : fragments) {
                // Every fragment gets the same list instance and the current callback.
                fragment.updateMerchants(merchants, callback);
            }
        } catch (COFMerchantTypePagerAdapter$NullPointerException e) {

        }
    }

    @Override
    public int getCount() {
        return TITLE_IDS.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Pages are numbered from 1, so positions 0 and 1 become 1 and 2. Loading starts at page
        // 2, when both fragments are already recorded.
        int adjustedPosition = position + 1;
        COFMerchantListsFragment fragment = COFMerchantListsFragment.newInstance(adjustedPosition,
                types);
        fragments.add(fragment);
        // start loading once the last page has been created
        if (adjustedPosition >= 2) {
            loadMerchants();
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        try {
            return activity.getResources().getString(
                    TITLE_IDS[position]);
        } catch (COFMerchantTypePagerAdapter$NullPointerException e) {
            return null;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id,
                                         Bundle args) {
        if (id == 0) {
            try {
                // The selection is a decoded prefix followed by types, with no selection arguments
                // and no sort order.
                return new CursorLoader(activity, MyMerchantProvider.CONTENT_URI,
                        PROJECTION, StringDecoder.decode("", 117) + types, null, null);
            } catch (COFMerchantTypePagerAdapter$NullPointerException e) {
                return null;
            }
        }

        return null;
    }

    @Override
    public void onLoadFinished(Loader loader,
                               Object o) {
        try {
            // The raw LoaderCallbacks interface hands over an Object, which is cast back to the
            // Cursor built by onCreateLoader.
            onMerchantsLoaded(loader, (Cursor) o);
        } catch (COFMerchantTypePagerAdapter$NullPointerException e) {

        }
    }

    @Override
    public void onLoaderReset(Loader loader) { }
}
