/*
 * Tab adapter for the transaction list screen, with one TransactionListFragment page per entry in
 * titleIds: purchases alone, or purchases and fees when showFeeOption is set. getItem builds each
 * page with a 1-based type and the shared listener, then records it in fragments so
 * updateFragmentData can push new component lists to the page of a given type. Because
 * getItemPosition reports every page as gone, each notifyDataSetChanged recreates the pages and
 * refills fragments. The listener is copied into each page when it is created, so setListener
 * should run before pages are built.
 */
package com.beltera.mcs.views.transaction;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.beltera.mcs.R;
import com.beltera.mcs.views.ViewComponent;

import java.util.ArrayList;

public class TransactionTypePagerAdapter extends FragmentStatePagerAdapter {
    private final FragmentActivity context;
    private boolean showFeeOption;
    /**
     * Default single title, which initTitles replaces in the constructor.
     */
    private int[] titleIds = new int[]{R.string.app_transaction_purchases_option_text};
    private boolean detailed;

    protected TransactionTypeListener listener;
    ArrayList<TransactionListFragment> fragments;

    public interface TransactionTypeListener {
        void onSelected(int i);
        void onRangeChanged(int listType, int firstVisibleItem, int visibleItemCount, int totalItemCount, boolean b);
    }

    public void setListener(TransactionTypeListener listener) {
        try {
            this.listener = listener;
        } catch (TransactionTypePagerAdapter$ArrayOutOfBoundsException e) {
        }
    }

    /**
     * Picks titles from showFeeOption alone, so it must run after that field is set, as the
     * constructor does.
     */
    private void initTitles() {
        if (showFeeOption) {
            int[] ids = new int[2];
            ids[0] = R.string.app_transaction_purchases_option_text;
            ids[1] = R.string.app_transaction_fee_option_text;
            titleIds = ids;
        } else {
            titleIds = new int[]{R.string.app_transaction_purchases_option_text};
        }
    }

    public void updateFragmentData(int i, ArrayList<ViewComponent> list) {
        // i is the 1-based page type from getItem, so type 2 uses fragments.get(1). The list holds
        // the latest fragment getItem created for each page.
        if (fragments.size() >= i && fragments.get(i - 1) != null) {
            fragments.get(i - 1).setTransactions(list);
        }
    }

    public TransactionTypePagerAdapter(FragmentActivity activity, boolean showFeeOption, FragmentManager fragmentManager, boolean detailed) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page reaches
        // the resumed state.
        super(fragmentManager, 1);
        this.fragments = new ArrayList<>();
        this.context = activity;
        this.showFeeOption = showFeeOption;
        this.detailed = detailed;
        fragments.clear();
        initTitles();
    }

    @Override
    public int getCount() {
        int i;
        try {
            i = this.titleIds.length;
        } catch (TransactionTypePagerAdapter$ArrayOutOfBoundsException e) {
            i = 0;
        }
        return i;
    }

    @Override
    public Fragment getItem(int i) {
        // Converts the 0-based position to the 1-based type: position 1 becomes type 2, the page
        // titled with the fee text.
        i++;
        TransactionListFragment fragment = TransactionListFragment.newInstance(i, detailed);
        fragment.setListener(listener);
        // Each created fragment replaces the one stored for its page, so recreated pages take the
        // place of the old ones.
        while (fragments.size() < i) {
            fragments.add(null);
        }
        fragments.set(i - 1, fragment);
        return fragment;
    }

    @Override
    public int getItemPosition(Object obj) {
        // -2 is POSITION_NONE, which makes the pager drop and recreate every page on each data
        // change instead of keeping old fragments.
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        CharSequence charSequence;
        try {
            charSequence = this.context.getResources().getString(this.titleIds[i]);
        } catch (TransactionTypePagerAdapter$ArrayOutOfBoundsException e) {
            charSequence = null;
        }
        return charSequence;
    }
}
