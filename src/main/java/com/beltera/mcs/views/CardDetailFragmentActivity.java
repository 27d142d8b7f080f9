/*
 * Adds a CardDetailFragment below the card pager and switch of CardDetailActivity, and hands the
 * fragment most card work. setupContent must run first: the delegating methods use
 * cardDetailFragment without a null check. Switch confirmations go to the fragment instead of the
 * dialog, and page changes also show the newly selected card in the fragment.
 */
package com.beltera.mcs.views;

import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.views.fragment.CardDetailFragment;

public class CardDetailFragmentActivity extends CardDetailActivity {

    private CardDetailFragment cardDetailFragment;

    @Override
    public void setupContent() {
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.card_detail_fragment_container);
        // super.setupContent creates the content layout, so the container can only be added after
        // it returns.
        super.setupContent();
        // A height of 0 with weight 1 makes the container fill whatever vertical space the pager
        // and the switch leave.
        content.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // A fragment already held by the fragment manager, such as after the activity is
        // recreated, is reused instead of being added a second time.
        cardDetailFragment = (CardDetailFragment) getSupportFragmentManager()
                .findFragmentById(R.id.card_detail_fragment_container);
        if (cardDetailFragment == null) {
            cardDetailFragment = new CardDetailFragment();
            cardDetailFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.card_detail_fragment_container, cardDetailFragment).commit();
        }
    }

    @Override
    protected void confirmCardToggle(CompoundButton toggle, boolean checked, OndotCard card) {
        cardDetailFragment.confirmCardStatus(toggle, checked, card);
    }

    @Override
    public void onPageChanged(int position) {
        super.onPageChanged(position);
        // cardDetailFragment is null until setupContent assigns it, so this check skips calls that
        // arrive earlier.
        if (cardDetailFragment != null && position < getCards(this).size()) {
            cardDetailFragment.showCard(getCards(this).get(position));
        }
    }

    /**
     * Raises togglePending so that the programmatic setChecked does not start another
     * confirmation. The flag is cleared only by a listener callback, so checked is expected to
     * differ from the switch's current state.
     */
    public void restoreCardToggle(CompoundButton toggle, boolean checked) {
        setTogglePending(this, true);
        toggle.setChecked(checked);
    }

    public CardDetailFragment getCardDetailFragment() {
        return cardDetailFragment;
    }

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
