package com.beltera.mcs.views;

import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.views.fragment.CardDetailFragment;

/**
 * The home card screen: the cards and their switch (CardDetailActivity), and below them the card
 * detail fragment with the card's rows; the intent's extras are handed to the fragment.
 */
public class CardDetailFragmentActivity extends CardDetailActivity {

    private CardDetailFragment cardDetailFragment;

    @Override
    public void setupContent() {
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.card_detail_fragment_container);
        super.setupContent();
        content.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        cardDetailFragment = (CardDetailFragment) getSupportFragmentManager()
                .findFragmentById(R.id.card_detail_fragment_container);
        if (cardDetailFragment == null) {
            cardDetailFragment = new CardDetailFragment();
            cardDetailFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.card_detail_fragment_container, cardDetailFragment).commit();
        }
    }

    /** On the home card screen the card fragment confirms the switch (CardActionClickListener) and sends it. */
    @Override
    protected void confirmCardToggle(CompoundButton toggle, boolean checked, OndotCard card) {
        cardDetailFragment.confirmCardStatus(toggle, checked, card);
    }

    /** The rows below follow the card of the pager's new page. */
    @Override
    public void onPageChanged(int position) {
        super.onPageChanged(position);
        if (cardDetailFragment != null && position < getCards(this).size()) {
            cardDetailFragment.showCard(getCards(this).get(position));
        }
    }

    /** Puts the switch to the given state without asking again. */
    public void restoreCardToggle(CompoundButton toggle, boolean checked) {
        setTogglePending(this, true);
        toggle.setChecked(checked);
    }

    public CardDetailFragment getCardDetailFragment() {
        return cardDetailFragment;
    }

    /** Shows the transactions again, once newly received ones are stored. */
    public void refreshTransactionList() {
        cardDetailFragment.refreshTransactions();
    }

    public void onCardStatusRequestFailed() {
        cardDetailFragment.onCardStatusRequestFailed();
    }

    public boolean isBlocked(OndotCard card) {
        return cardDetailFragment.isBlocked(card);
    }

    public boolean isActivatable(OndotCard card) {
        return cardDetailFragment.isActivatable(card);
    }

    public void onActivateCardClicked(OndotCard card) {
        cardDetailFragment.onActivateCardClicked(card);
    }
}
