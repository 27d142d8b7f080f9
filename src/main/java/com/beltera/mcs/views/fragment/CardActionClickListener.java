/*
 * Holds a card detail fragment, a dialog, a toggle, a checked value and a card given at
 * construction, and on each click passes all of them plus the clicked view to the static
 * CardDetailFragment.handleCardAction.
 */
package com.beltera.mcs.views.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.widgets.CustomDialog;

public final class CardActionClickListener implements View.OnClickListener {
    public final CardDetailFragment fragment;
    public final CustomDialog handler;
    public final CompoundButton compoundButton;
    /**
     * This is the value given when the listener was built; onClick does not read the button's
     * current state.
     */
    public final boolean checked;
    public final OndotCard card;

    public CardActionClickListener(CardDetailFragment fragment, CustomDialog handler,
                                   CompoundButton compoundButton, boolean checked, OndotCard card) {
        this.fragment = fragment;
        this.handler = handler;
        this.compoundButton = compoundButton;
        this.checked = checked;
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        CardDetailFragment.handleCardAction(this.fragment, this.handler,
            this.compoundButton, this.checked, this.card, v);
    }
}
