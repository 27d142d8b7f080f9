/*
 * When the dialog button is clicked, removes the entry at position from the list and saves the
 * remaining names to PreferenceListStore. If the list is then empty, it notifies the activity with
 * label.
 */
package com.beltera.mcs.spendinsights.view;

import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.utils.PreferenceListStore;

import java.util.List;

class RemoveItemTask extends DialogCallback {

    final LandingScreenActivity activity;

    final List items;

    final int position;

    final String label;

    public RemoveItemTask(LandingScreenActivity activity, List items, int position, String label) {
        this.activity = activity;
        this.items = items;
        this.position = position;
        this.label = label;
    }

    @Override
    public void onButtonClick() {
        // Because position is an int, this removes by index. An out-of-range index throws before
        // anything is saved.
        items.remove(position);
        PreferenceListStore.getInstance(activity.getApplicationContext()).setNames(items);

        if (items.isEmpty()) {
            activity.onItemsCleared(label);
        }
    }

}
