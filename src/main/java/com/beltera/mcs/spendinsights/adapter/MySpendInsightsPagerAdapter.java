/*
 * Supplies the three spend-insight tabs (what, when, where) to a ViewPager. Each page's fragment
 * is built lazily on its first getItem and cached in a field, so later calls return the same
 * instance. On the landing screen, the second and third tabs share one empty placeholder fragment.
 * Separately, instantiateItem and destroyItem keep a position-indexed map of the fragments
 * currently attached, and getFragment reads from it.
 */
package com.beltera.mcs.spendinsights.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.beltera.mcs.R;
import com.beltera.mcs.spendinsights.interfaces.InsightSelectionListener;
import com.beltera.mcs.spendinsights.interfaces.SpendCategoryListener;
import com.beltera.mcs.spendinsights.interfaces.SpendInsightsCallback;
import com.beltera.mcs.spendinsights.model.TrendGraphData;
import com.beltera.mcs.spendinsights.view.MySpendLocationClusterFragment;
import com.beltera.mcs.spendinsights.view.MySpendTrendFragment;
import com.beltera.mcs.spendinsights.view.SpendCategoryFragment;

public class MySpendInsightsPagerAdapter extends FragmentStatePagerAdapter {
    private FragmentActivity activity;
    private final TrendGraphData trendData;
    private final InsightSelectionListener insightListener;
    private final SpendCategoryListener categoryListener;
    private SpendInsightsCallback callback;
    private final boolean landingScreen;
    private String cardId;
    /**
     * Read only when the category fragment is first built, so setRecentOnly must be called before
     * the first getItem(0) to take effect.
     */
    private boolean recentOnly;
    private SpendCategoryFragment categoryFragment = null;
    private MySpendTrendFragment trendFragment = null;
    private MySpendLocationClusterFragment locationFragment = null;
    private Fragment placeholderFragment = null;

    public void setRecentOnly(boolean recentOnly) {
        try {
            this.recentOnly = recentOnly;
        } catch (MySpendInsightsPagerAdapter$NullPointerException e) {

        }
    }

    /**
     * Holds only the pages currently instantiated: entries are added in instantiateItem and
     * removed in destroyItem.
     */
    SparseArray<Fragment> fragments = new SparseArray<>();

    public Fragment getFragment(int position) {
        try {
            // Returns null for a position that is not attached, such as a tab scrolled outside the
            // retained range.
            return fragments.get(position);
        } catch (MySpendInsightsPagerAdapter$NullPointerException e) {
            return null;
        }
    }

    public MySpendInsightsPagerAdapter(FragmentActivity activity, TrendGraphData trendData,
                                       InsightSelectionListener insightListener, SpendInsightsCallback callback,
                                       SpendCategoryListener categoryListener, boolean landingScreen,
                                       String cardId) {
        // Behavior 1 is FragmentStatePagerAdapter's resume-only-current mode, so only the visible
        // tab's fragment reaches the resumed state.
        super(activity.getSupportFragmentManager(), 1);
        this.activity = activity;
        this.trendData = trendData;
        this.insightListener = insightListener;
        this.categoryListener = categoryListener;
        this.callback=callback;
        this.landingScreen=landingScreen;
        this.cardId = cardId;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (Integer.parseInt("0") == 0) {
            // Removing the entry before the superclass removes the fragment keeps getFragment from
            // returning a destroyed page.
            fragments.remove(position);
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            if (categoryFragment == null) {
                categoryFragment = new SpendCategoryFragment().configure(landingScreen,
                        Integer.parseInt("0") != 0 ? null : cardId,
                        Integer.parseInt("0") != 0 ? null : categoryListener, recentOnly);
            }
            return categoryFragment;
        } else if (position == 1) {
            // On the landing screen only the category tab has content; positions 1 and 2 both get
            // the same placeholder.
            if (landingScreen){
                if (placeholderFragment == null) {
                    placeholderFragment = new Fragment();
                }
                return placeholderFragment;
            } else {
                if (trendFragment == null) {
                    trendFragment = new MySpendTrendFragment().init(Integer.parseInt("0") != 0 ? null : trendData,
                            insightListener,
                            landingScreen);
                }
                return trendFragment;
            }
        } else {
            if (landingScreen){
                if (placeholderFragment == null) {
                    placeholderFragment = new Fragment();
                }
                return placeholderFragment;
            } else {
                if (locationFragment == null) {
                    locationFragment = new MySpendLocationClusterFragment().setCallback(callback);
                }
                return locationFragment;
            }
        }
    }


    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        try {
            // Position 0 gives the what title, position 1 the when title, and any other position
            // the where title.
            return position == 0 ? activity.getString(R.string.tab_spend_what) : ((position == 1
                    ? activity.getString(R.string.tab_spend_when)
                    : activity.getString(R.string.tab_spend_where)));
        } catch (MySpendInsightsPagerAdapter$NullPointerException e) {

        }
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // The superclass may return a fragment it already holds instead of calling getItem, so the
        // map records the returned instance.
        Object o = super.instantiateItem(collection, position);
        Fragment fragment = Integer.parseInt("0") != 0 ? null : (Fragment) o;
        fragments.put(position, fragment);
        return fragment;
    }

}
