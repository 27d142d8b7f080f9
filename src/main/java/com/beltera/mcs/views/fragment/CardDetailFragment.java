package com.beltera.mcs.views.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.beltera.mcs.R;
import com.beltera.mcs.controller.SimpleActionController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.ManageCardActivity;
import com.beltera.mcs.views.carddetail.CardDetailCardView;
import com.beltera.mcs.views.cards.CardRepository;
import com.beltera.mcs.widgets.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the user's cards, read from the database, one below the other with their state, and turns
 * a card on or off once the user confirms it.
 */
public class CardDetailFragment extends BaseMcsFragment {

    private static final String CARD_STATUS_ACTION = "updateCardStatus";

    /** True when the card detail is the app's home screen, as in single-card mode. */
    public boolean isHomeView;

    private LinearLayout cardContainer;
    private List<OndotCard> cards = new ArrayList<>();
    private CompoundButton pendingToggle;
    private OndotCard pendingCard;
    private boolean pendingChecked;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isHomeView = OnDotAppUtils.isSingleCardMode(inflater.getContext());
        ScrollView scrollView = new ScrollView(inflater.getContext());
        cardContainer = new LinearLayout(inflater.getContext());
        cardContainer.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(cardContainer);
        // BaseMcsFragment builds the base layout with its title bar and side menu; the cards go into its content.
        View baseLayout = super.onCreateView(inflater, container, savedInstanceState);
        ((ViewGroup) baseLayout.findViewById(R.id.content)).addView(scrollView);
        return baseLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestData();
    }

    @Override
    public void requestData() {
        Cursor cursor = getContext().getContentResolver().query(CardsProvider.CONTENT_URI, null, null, null, null);
        cards = cursor == null ? new ArrayList<>()
                : CardRepository.readCards(cursor, getContext(), getString(R.string.app_default_group_id));
        buildUserInterface();
    }

    @Override
    public void buildUserInterface() {
        cardContainer.removeAllViews();
        hasCard = !cards.isEmpty();
        for (int i = 0; i < cards.size(); i++) {
            CardDetailCardView cardView = new CardDetailCardView(getActivity(), cards.get(i));
            cardView.setPageDescription(i, cards.size());
            cardContainer.addView(cardView.getView());
        }
    }

    /** Shows the screen again from the database, once newly received transactions are stored. */
    public void refreshTransactions() {
        if (isAdded()) {
            requestData();
        }
    }

    /** True when the card is not operational, so it is shown with the activation overlay. */
    public boolean isBlocked(OndotCard card) {
        return card != null && card.getOperationalStatus() == 0;
    }

    /** True when the user may activate the blocked card: only its primary user may. */
    public boolean isActivatable(OndotCard card) {
        return isBlocked(card) && card.getPrimary() == 1;
    }

    /** Opens the management screen of the card, where it is activated. */
    public void onActivateCardClicked(OndotCard card) {
        Intent intent = new Intent(getActivity(), ManageCardActivity.class);
        intent.putExtra("cardId", card.getcardId());
        startActivity(intent);
    }

    /** Puts the card and its switch back to their earlier state after the on/off request failed. */
    public void onCardStatusRequestFailed() {
        if (pendingCard != null) {
            pendingCard.setIsCardOn(pendingChecked ? "0" : "1");
            pendingToggle.setChecked(!pendingChecked);
            pendingCard = null;
            pendingToggle = null;
        }
        dismissLoadingDialog();
    }

    /**
     * Handles a button of the dialog that confirms turning the card on or off: the first button sends
     * the new state of the card to the server, any other puts the switch back.
     */
    static void handleCardAction(CardDetailFragment fragment, CustomDialog dialog, CompoundButton toggle,
                                 boolean checked, OndotCard card, View v) {
        dialog.dismiss();
        if (v.getId() != R.id.button1) {
            toggle.setChecked(!checked);
            return;
        }
        card.setIsCardOn(checked ? "1" : "0");
        fragment.pendingCard = card;
        fragment.pendingToggle = toggle;
        fragment.pendingChecked = checked;
        fragment.apiCalledForCardStatus = true;
        Map<String, Object> params = new HashMap<>();
        params.put("cardId", card.getcardId());
        params.put("isCardOn", card.getisCardOn());
        new SimpleActionController(fragment.getActivity(), fragment, CARD_STATUS_ACTION)
                .handleAction(CARD_STATUS_ACTION, params);
    }
}
