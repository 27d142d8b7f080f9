/*
 * ViewPager2 adapter that shows one TransactionDetailFragment per transaction in the shared
 * TransactionCache. The page count is the cache count. Each page's stable id is the transaction id
 * or the reference id parsed as a long, chosen by useTransactionId. containsItem searches the
 * cache for that same id, so the pager can tell which pages still exist after the list changes.
 */
package com.beltera.mcs.views.transaction;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.beltera.mcs.TextDecoder;
import com.beltera.mcs.model.OndotTransaction;

import java.util.List;

public class TransactionPagerAdapter extends FragmentStateAdapter {
    private boolean useTransactionId;
    private FragmentActivity activity;

    public TransactionPagerAdapter(FragmentActivity fragmentActivity, boolean useTransactionId) {
        super(fragmentActivity);
        this.useTransactionId = useTransactionId;
        this.activity = fragmentActivity;
    }

    /**
     * Looks up the fragment tagged "f" followed by str, so passing "42" finds the fragment tagged
     * "f42".
     */
    public TransactionDetailFragment findFragmentByTag(String str) {
        FragmentManager manager = activity.getSupportFragmentManager();
        return (TransactionDetailFragment) manager.findFragmentByTag(new StringBuilder().append("f").append(str).toString());
    }

    @Override
    public boolean containsItem(long j) {
        for (OndotTransaction transaction : TransactionCache.getInstance().getTransactions()) {
            // Must parse the same field as getItemId, or a live page's id would not be found and
            // its fragment would be treated as removed.
            long parseLong = Long.parseLong(useTransactionId ?
                    transaction.getTransactionId() : transaction.getTransactionReferenceId());
            if (j == parseLong) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Fragment createFragment(int i) {
        Fragment fragment = new TransactionDetailFragment();
        // Integer.parseInt("0") is 0, so i2 is always 7 and a new Bundle is always created.
        int i2 = (Integer.parseInt("0") != 0 ? 10 : 7);
        Bundle bundle = null;
        Bundle bundle2 = (i2 != 0 ? new Bundle() : null);
        if (i2 != 0) {
            // The only argument the detail fragment gets is its adapter position, stored under a
            // key decoded at runtime.
            bundle2.putInt(TextDecoder.decode(93, "-1,)5+,*"), i);
            bundle = bundle2;
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        try {
            return TransactionCache.getInstance().getCount();
        } catch (TransactionPagerAdapter$ParseException e) {
            return 0;
        }
    }

    @Override
    public long getItemId(int i) {
        long j;
        try {
            List<OndotTransaction> list = TransactionCache.getInstance().getTransactions();
            // Because the parse yields 0, list.get(i) is always used here.
            OndotTransaction transaction = (Integer.parseInt("0") != 0 ? null : list.get(i));
            // The chosen id string must parse as a long, and the value returned here is what
            // containsItem later matches against.
            j = Long.parseLong(useTransactionId ? transaction.getTransactionId() : transaction.getTransactionReferenceId());
        } catch (TransactionPagerAdapter$ParseException e) {
            j = 0;
        }
        return j;
    }
}
