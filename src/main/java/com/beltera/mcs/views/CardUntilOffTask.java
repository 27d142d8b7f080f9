/*
 * Follows the same dialog answer flow as the plain card toggle, with two differences: a confirmed
 * change is applied with the until-I-turn-off option text, and a declined one only flips the
 * switch back, leaving its content descriptions unchanged.
 */
package com.beltera.mcs.views;

import android.widget.CompoundButton;

import com.beltera.mcs.R;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.OndotCard;

class CardUntilOffTask extends DialogCallback {
    final CompoundButton toggle;
    final boolean enabled;
    final CardDetailActivity cardDetailActivity;
    final OndotCard card;

    public CardUntilOffTask(CardDetailActivity cardDetailActivity, CompoundButton toggle, boolean enabled, OndotCard card) {
        this.cardDetailActivity = cardDetailActivity;
        this.toggle = toggle;
        this.enabled = enabled;
        this.card = card;
    }

    @Override
    public void onPositive() {
        this.card.setIsCardOn(this.enabled ? "1" : "0");
        CardDetailActivity.updateCardState(this.cardDetailActivity, this.card);
        this.cardDetailActivity.applyCardToggle(this.card, this.enabled, this.cardDetailActivity.getString(R.string.app_cards_optionUntilITurnOff_text));
    }

    @Override
    public void onNegative() {
        // The pending flag is raised before setChecked, which undoes the user's change by setting
        // the switch to the opposite of the requested state.
        CardDetailActivity.setTogglePending(this.cardDetailActivity, true);
        this.toggle.setChecked(!this.enabled);
    }
}
