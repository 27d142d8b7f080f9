/*
 * Feeds a ViewPager2 with one ControlsAlertsFragment page per ControlAlertKey in items, each page
 * tied to its key's type. setItems diffs the old and new lists, dispatches the changes, then
 * pushes fresh keys into fragments that createFragment already built and recorded per type.
 * getItemId and containsItem share the same ordinal-based id, which the library uses to decide
 * which page fragments to keep or drop.
 */
package com.beltera.mcs.views.controlsalerts;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.beltera.mcs.views.controlsalerts.model.ControlAlertKey;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ControlsPagerAdapter extends FragmentStateAdapter {

    private final String cardId;
    private List<ControlAlertKey> items = new ArrayList<>();
    /**
     * Remembers the last fragment built for each type; createFragment overwrites the entry, and
     * nothing here removes one.
     */
    private final Map<ControlsAlertsFragment.Type, ControlsAlertsFragment> fragments = new EnumMap<>(ControlsAlertsFragment.Type.class);

    public ControlsPagerAdapter(FragmentActivity activity, String cardId) {
        super(activity);
        this.cardId = cardId;
    }

    public List<ControlAlertKey> getItems() {
        return items;
    }

    public void setItems(List<ControlAlertKey> newItems) {
        // The diff reads the old items, so it runs before the field is replaced; the copy keeps
        // later changes to the caller's list out of the adapter.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ControlAlertsDiffCallback(items, newItems));
        items = new ArrayList<>(newItems);
        diff.dispatchUpdatesTo(this);
        for (ControlAlertKey item : items) {
            ControlsAlertsFragment fragment = fragments.get(item.getType());
            if (fragment != null) {
                fragment.setKey(item);
            }
        }
    }

    @Override
    public Fragment createFragment(int position) {
        ControlAlertKey item = items.get(position);
        ControlsAlertsFragment fragment = new ControlsAlertsFragment();
        fragment.setKey(item);
        fragments.put(item.getType(), fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getType().ordinal();
    }

    @Override
    public boolean containsItem(long itemId) {
        for (ControlAlertKey item : items) {
            if (item.getType().ordinal() == itemId) {
                return true;
            }
        }
        return false;
    }
}
