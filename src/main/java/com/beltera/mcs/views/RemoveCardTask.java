/*
 * Confirms removal of a card entry. A positive answer deletes the entry at the given index from
 * the caller's list and saves the remaining list. Once the list is empty, it closes the activity
 * with the screen value.
 */
package com.beltera.mcs.views;

import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.utils.PreferenceListStore;

import java.util.List;

class RemoveCardTask extends DialogCallback {
    final CardDetailActivity cardDetailActivity;
    final int position;
    final List cards;
    final String screen;

    public RemoveCardTask(CardDetailActivity cardDetailActivity, List cards, int position, String screen) {
        this.cardDetailActivity = cardDetailActivity;
        this.cards = cards;
        this.position = position;
        this.screen = screen;
    }

    @Override
    public void onPositive() {
        // Because position is an int, this removes by index, and it changes the list shared with
        // the caller. For example, a one-entry list with position 0 becomes empty, which triggers
        // finishWithMessage.
        this.cards.remove(this.position);
        PreferenceListStore.getInstance(this.cardDetailActivity.getApplicationContext()).setNames(this.cards);
        if (this.cards.isEmpty()) {
            this.cardDetailActivity.finishWithMessage(this.screen);
        }
    }
}
