/*
 * Shows the stored cards in a swipeable pager, with an on/off switch for the selected card below
 * it. setupContent builds the layout, loads the cards through onCardsChanged and jumps to the card
 * whose id came in the intent. A user change of the switch goes through a confirmation dialog.
 * Code that sets the switch itself raises togglePending first, so the listener skips that one
 * callback. Static accessors let other classes in the package read and change the activity's
 * fields.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.adapters.CardDetailPagerAdapter;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.carousel.CarouselManager;
import com.beltera.mcs.views.cards.CardRepository;
import com.beltera.mcs.views.fragment.CardDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class CardDetailActivity extends BaseActivity {

    /**
     * Inside this class the simple name NullPointerException means this nested type, not
     * java.lang.NullPointerException.
     */
    public static class NullPointerException extends RuntimeException {
    }

    /** True once two scroll states were recorded between two idle states of the pager. */
    public boolean hasTwoCards;

    /**
     * Protected so that a subclass can append views under the pager and the switch after calling
     * super.setupContent.
     */
    protected LinearLayout content;
    private ViewPager pager;
    private CardDetailPagerAdapter adapter;
    private SwitchCompat cardToggle;
    /**
     * Replaced by a new list on every onCardsChanged, so a list obtained earlier through getCards
     * no longer tracks the pager after a reload.
     */
    private List<OndotCard> cards = new ArrayList<>();
    /**
     * Null when there are no cards; updateCardUi then hides the switch and onToggleChanged ignores
     * changes.
     */
    private OndotCard selectedCard;
    private int currentPosition;
    /**
     * One-shot flag: set just before a programmatic setChecked and cleared by the next listener
     * callback, which it swallows.
     */
    private boolean togglePending;
    /**
     * While false, the pager's touch listener returns true and consumes every touch, so the user
     * cannot swipe between cards.
     */
    private boolean pagingEnabled = true;
    /**
     * Cleared by resetPageState; this class never adds to it itself.
     */
    private final List<Integer> pageHistory = new ArrayList<>();
    private final CardManager cardManager = new CardManager();

    static class CardManager {
        /**
         * Copies the stored on/off value onto each refreshed card with the same non-null id,
         * comparing every stored card with every refreshed card. Refreshed cards with no stored
         * match keep their own value. If two stored cards share an id, the later one read wins.
         */
        void refreshCards(Context context, List<OndotCard> refreshed) {
            for (OndotCard stored : readCards(context)) {
                for (OndotCard card : refreshed) {
                    if (card.getcardId() != null && card.getcardId().equals(stored.getcardId())) {
                        card.setIsCardOn(stored.getisCardOn());
                    }
                }
            }
        }
    }

    /**
     * Queries the cards content provider and hands the cursor, with the default group id from
     * resources, to CardRepository. A null cursor gives a new empty list rather than null.
     */
    public static List<OndotCard> readCards(Context context) {
        Cursor cursor = context.getContentResolver().query(CardsProvider.CONTENT_URI, null, null, null, null);
        return cursor == null ? new ArrayList<>()
                : CardRepository.readCards(cursor, context, context.getString(R.string.app_default_group_id));
    }

    @Override
    public void setupContent() {
        // The pager and the switch must exist before onCardsChanged runs, because it sets the
        // pager's adapter and updateCardUi writes to the switch.
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.addOnPageChangeListener(new PageChangeListener(this));
        pager.setOnTouchListener((v, event) -> !pagingEnabled);
        // The pager height is 240 dp converted to pixels and truncated; at density 2.0 it is 480
        // px, and at 1.5 it is 360 px.
        content.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (240 * getResources().getDisplayMetrics().density)));
        cardToggle = new SwitchCompat(this);
        cardToggle.setOnCheckedChangeListener(this::onToggleChanged);
        content.addView(cardToggle);
        replaceContent(content);
        onCardsChanged(this);
        // With no card id in the intent, or with no matching card, the pager stays on the first
        // card. Only the first match is used.
        String cardId = getIntent().getStringExtra(StringLookup.lookup(78, ""));
        for (int i = 0; i < cards.size(); i++) {
            if (cardId != null && cardId.equals(cards.get(i).getcardId())) {
                updateCardPosition(i);
                break;
            }
        }
    }

    private void onToggleChanged(CompoundButton toggle, boolean checked) {
        // Consumes the echo of a programmatic setChecked so that it does not open the confirmation
        // dialog.
        if (togglePending) {
            togglePending = false;
            return;
        }
        if (selectedCard == null) {
            return;
        }
        confirmCardToggle(toggle, checked, selectedCard);
    }

    /**
     * Turning the card on uses CardToggleTask with true, and turning it off uses CardUntilOffTask
     * with false, each carrying the switch so the task can act on it. Subclasses can override this
     * to confirm in another way.
     */
    protected void confirmCardToggle(CompoundButton toggle, boolean checked, OndotCard card) {
        OnDotDialogUtils.showDialog(this,
                checked ? new CardToggleTask(this, toggle, true, card) : new CardUntilOffTask(this, toggle, false, card),
                getString(R.string.app_appName_value),
                getString(checked ? R.string.app_cards_turnOnConfirm_text : R.string.app_cards_turnOffConfirm_text),
                getString(R.string.app_global_ok_text), getString(R.string.app_global_cancel_text), null);
    }

    /**
     * Sends the new status through CardDetailFragment.sendCardStatus, with this activity passed
     * twice, then has accessibility services read out the given label.
     */
    public void applyCardToggle(OndotCard card, boolean enabled, String label) {
        CardDetailFragment.sendCardStatus(this, this, card.getcardId(), enabled);
        cardToggle.announceForAccessibility(label);
    }

    public void notifyController() {
        CarouselManager.get().applyCards(this, cards);
    }

    public void updateViews() {
        updateCardUi(this, true, false);
    }

    public void finishWithMessage(String message) {
        showPage(message, true);
    }

    public void onPageChanged(int position) {
        // The bounds check skips positions past the end of the current list, such as after a
        // reload returns fewer cards.
        if (position < cards.size()) {
            CarouselManager.get().showCard(cards.get(position));
        }
    }

    public void updateCardPosition(int position) {
        // Calling setCurrentItem only when the position differs avoids a redundant page change for
        // the page already shown.
        if (position != pager.getCurrentItem()) {
            pager.setCurrentItem(position);
        }
    }

    /**
     * Changes only the selected card and the switch label; the switch's checked state is left as
     * it is.
     */
    static void updateCardState(CardDetailActivity activity, OndotCard card) {
        activity.selectedCard = card;
        activity.cardToggle.setText("1".equals(card.getisCardOn()) ? R.string.app_cards_cardOn : R.string.app_cards_cardOff);
    }

    static void setTogglePending(CardDetailActivity activity, boolean pending) {
        activity.togglePending = pending;
    }

    static CompoundButton getCardToggle(CardDetailActivity activity) {
        return activity.cardToggle;
    }

    static void onCardsChanged(CardDetailActivity activity) {
        activity.cards = readCards(activity);
        activity.adapter = new CardDetailPagerAdapter(activity, activity.cards);
        activity.pager.setAdapter(activity.adapter);
        activity.currentPosition = 0;
        activity.selectedCard = activity.cards.isEmpty() ? null : activity.cards.get(0);
        updateCardUi(activity, true, false);
    }

    static List<Integer> getPageHistory(CardDetailActivity activity) {
        return activity.pageHistory;
    }

    static boolean isCardToggleable(CardDetailActivity activity) {
        // A card with operational status 0 is treated as not toggleable, and so is a null
        // selection.
        return activity.selectedCard != null && activity.selectedCard.getOperationalStatus() != 0;
    }

    static List<OndotCard> getCards(CardDetailActivity activity) {
        return activity.cards;
    }

    static CardManager getCardManager(CardDetailActivity activity) {
        return activity.cardManager;
    }

    static void setPagingEnabled(CardDetailActivity activity, boolean enabled) {
        activity.pagingEnabled = enabled;
    }

    /**
     * Paging is switched back on 300 ms later on the pager's message queue, not immediately.
     */
    static void resetPageState(CardDetailActivity activity) {
        activity.pageHistory.clear();
        activity.pager.postDelayed(() -> activity.pagingEnabled = true, 300);
    }

    static int getCurrentPage(CardDetailActivity activity) {
        return activity.currentPosition;
    }

    static void setCurrentPosition(CardDetailActivity activity, int position) {
        activity.currentPosition = position;
    }

    static void setSelectedCard(CardDetailActivity activity, OndotCard card) {
        activity.selectedCard = card;
    }

    /**
     * Shows or hides the switch, syncs its checked state with the selected card and updates its
     * label. When pageChanged is true it also announces the label. A value of "1" means on; any
     * other value, including null, means off.
     */
    static void updateCardUi(CardDetailActivity activity, boolean showToggle, boolean pageChanged) {
        OndotCard card = activity.selectedCard;
        activity.cardToggle.setVisibility(showToggle && card != null ? View.VISIBLE : View.GONE);
        if (card == null) {
            return;
        }
        boolean on = "1".equals(card.getisCardOn());
        // togglePending is raised only when the state actually changes. setChecked with the
        // current state fires no callback, so a flag raised then would swallow the user's next
        // change.
        if (activity.cardToggle.isChecked() != on) {
            activity.togglePending = true;
            activity.cardToggle.setChecked(on);
        }
        activity.cardToggle.setText(on ? R.string.app_cards_cardOn : R.string.app_cards_cardOff);
        if (pageChanged) {
            activity.pager.announceForAccessibility(activity.cardToggle.getText());
        }
    }
}
