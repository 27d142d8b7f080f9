/*
 * Tells DiffUtil how two lists of alert keys differ. Items are matched by type and their contents
 * are compared with equals. A changed item gets the new key's data as its payload. Both lists are
 * held by reference, so they must not change while a diff is being calculated.
 */
package com.beltera.mcs.views.controlsalerts;

import androidx.recyclerview.widget.DiffUtil;

import com.beltera.mcs.views.controlsalerts.model.ControlAlertKey;

import java.util.List;

public class ControlAlertsDiffCallback extends DiffUtil.Callback {

    private final List<ControlAlertKey> oldList;
    private final List<ControlAlertKey> newList;

    public ControlAlertsDiffCallback(List<ControlAlertKey> oldList, List<ControlAlertKey> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        try {
            // Falls back to 0 when the catch clause fires, so that side is treated as empty.
            return oldList.size();
        } catch (ControlAlertDiffUtilCallback$NullPointerException e) {
            return 0;
        }
    }

    @Override
    public int getNewListSize() {
        try {
            return newList.size();
        } catch (ControlAlertDiffUtilCallback$NullPointerException e) {
            return 0;
        }
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is the type alone, so an old and a new key of equal type count as one item
        // however their data differs.
        return oldList.get(oldItemPosition).getType() == newList.get(newItemPosition).getType();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Called only for pairs that passed areItemsTheSame; a false result makes DiffUtil report
        // a change for that position.
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        try {
            // Handed to the adapter as a partial-update payload when contents differ, letting the
            // view rebind just the new data.
            return newList.get(newItemPosition).getData();
        } catch (ControlAlertDiffUtilCallback$NullPointerException e) {
            return null;
        }
    }
}
