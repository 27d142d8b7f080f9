/*
 * Handles the answer to a dialog that confirms switching a card on or off. A positive answer
 * records the requested state on the card and hands the card to the activity. A negative answer
 * puts the switch back and restores its accessibility text.
 */
package com.beltera.mcs.views;

import android.widget.CompoundButton;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.OndotCard;

class CardToggleTask extends DialogCallback {
    final CompoundButton toggle;
    final boolean enabled;
    final CardDetailActivity cardDetailActivity;
    final OndotCard card;

    public CardToggleTask(CardDetailActivity cardDetailActivity, CompoundButton toggle, boolean enabled, OndotCard card) {
        this.cardDetailActivity = cardDetailActivity;
        this.toggle = toggle;
        this.enabled = enabled;
        this.card = card;
    }

    @Override
    public void onPositive() {
        // The flag is set first so that updateCardState and applyCardToggle both see the new
        // value; true becomes "1" and false becomes "0".
        this.card.setIsCardOn(this.enabled ? "1" : "0");
        CardDetailActivity.updateCardState(this.cardDetailActivity, this.card);
        this.cardDetailActivity.applyCardToggle(this.card, this.enabled, StringLookup.decode(627 / 165, "lbc"));
    }

    @Override
    public void onNegative() {
        CardDetailActivity.setTogglePending(this.cardDetailActivity, true);
        // Reverts the switch to the opposite of the requested state. For example, if the user
        // tried to turn the card off (enabled false) and declined, it is checked again, so both
        // descriptions below read as checked.
        this.toggle.setChecked(!this.enabled);
        if (!this.enabled) {
            this.toggle.setContentDescription(this.cardDetailActivity.getString(R.string.toggle_button_checked));
            CardDetailActivity.getCardToggle(this.cardDetailActivity).setContentDescription(this.cardDetailActivity.getString(R.string.toggle_button_checked));
            return;
        }
        this.toggle.setContentDescription(this.cardDetailActivity.getString(R.string.toggle_button_unchecked));
        CardDetailActivity.getCardToggle(this.cardDetailActivity).setContentDescription(this.cardDetailActivity.getString(R.string.toggle_button_unchecked));
    }
}
