/*
 * Builds a scrolling card screen: a carousel of the user's cards and, below it, a column of
 * tappable rows for one selected card, which open controls, transactions, statements, wallet,
 * travel plans, dynamic links and calls. requestData reloads the cards and the click-to-call
 * entries from the content provider, then calls buildUserInterface, which clears and rebuilds
 * every view. Because of that, showCard and refreshTransactions simply rerun requestData. Turning
 * a card on or off goes through a confirmation dialog. A confirmed change is applied to the card
 * at once and recorded in the pending fields, so onCardStatusRequestFailed can roll it back.
 */
package com.beltera.mcs.views.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.controller.ChannelController;
import com.beltera.mcs.controller.StatementController;
import com.beltera.mcs.database.ClickToCallProvider;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.clicktocall.ClickToCallModel;
import com.beltera.mcs.spendinsights.view.MySpendActivity;
import com.beltera.mcs.utils.CardControlHelper;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.CardDetailActivity;
import com.beltera.mcs.views.CardDetailBaseActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.DepositCheckRecentList;
import com.beltera.mcs.views.DigitalWalletActivity;
import com.beltera.mcs.views.ManageCardActivity;
import com.beltera.mcs.views.cardfreecash.CFCWelcomeActivity;
import com.beltera.mcs.views.clicktocall.ClickToCallInfoActivity;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.carousel.CarouselManager;
import com.beltera.mcs.views.controlsalerts.ControlsAlertsActivity;
import com.beltera.mcs.views.creditwellness.CreditWellnessPresenter;
import com.beltera.mcs.views.creditwellness.viewcreditscore.ViewCreditScoreActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLinkGroup;
import com.beltera.mcs.views.dynamiclink.uicomponent.LinkViewFactory;
import com.beltera.mcs.views.travelplan.TravelPlanActivity;
import com.beltera.mcs.widgets.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardDetailFragment extends BaseMcsFragment implements ClickToCallManager.ClickToCallListener {

    /**
     * Recomputed from single-card mode every time the view is created.
     */
    public boolean isHomeView;

    /**
     * Parent of the carousel and the option rows; it is null until onCreateView runs, which is why
     * showCard checks it before reloading.
     */
    private LinearLayout cardContainer;
    /**
     * Replaced wholesale by requestData; an empty list produces only the carousel, with no option
     * rows.
     */
    private List<OndotCard> cards = new ArrayList<>();
    /**
     * Id of the card whose rows are shown; if it matches no loaded card, buildUserInterface falls
     * back to the first card.
     */
    private String shownCardId;
    /**
     * Final list that requestData clears and refills, so every later lookup by card id sees the
     * latest provider rows.
     */
    private final List<ClickToCallModel> clickToCallModels = new ArrayList<>();
    /**
     * pendingToggle, pendingCard and pendingChecked are written together in handleCardAction and
     * describe the last confirmed status change until it fails.
     */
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
        // The base layout must contain a ViewGroup with id content, because the scroll view is
        // added to it there.
        View baseLayout = super.onCreateView(inflater, container, savedInstanceState);
        ((ViewGroup) baseLayout.findViewById(R.id.content)).addView(scrollView);
        return baseLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits until the view exists, because buildUserInterface writes into
        // cardContainer.
        requestData();
    }

    @Override
    public void requestData() {
        cards = CardDetailActivity.readCards(getContext());
        // The arguments are consulted only while no card has been chosen, so a card picked through
        // showCard survives later reloads.
        if (shownCardId == null && getArguments() != null) {
            shownCardId = getArguments().getString(StringLookup.lookup(78, ""));
        }
        clickToCallModels.clear();
        // A null cursor is tolerated: the loop and the close are both guarded, and the list stays
        // empty.
        Cursor calls = getContext().getContentResolver().query(ClickToCallProvider.CONTENT_URI, null, null, null, null);
        while (calls != null && calls.moveToNext()) {
            // Both columns are looked up by name in each row; rows for which create returns null
            // are skipped.
            ClickToCallModel model = ClickToCallModel.create(calls.getString(calls.getColumnIndex(StringLookup.lookup(20, ""))),
                    calls.getString(calls.getColumnIndex(StringLookup.lookup(116, ""))));
            if (model != null) {
                clickToCallModels.add(model);
            }
        }
        if (calls != null) {
            calls.close();
        }
        buildUserInterface();
    }

    @Override
    public void buildUserInterface() {
        // Clearing first keeps repeated calls from stacking duplicate carousels and rows.
        cardContainer.removeAllViews();
        // hasCard is not declared in this class, so it comes from the base fragment; it is
        // refreshed here from the card list.
        hasCard = !cards.isEmpty();
        View carousel = new LinearLayout(getActivity());
        ViewPager carouselPager = new ViewPager(getActivity());
        carouselPager.setId(R.id.carousel_view_pager);
        ((LinearLayout) carousel).addView(carouselPager, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        cardContainer.addView(carousel);
        CarouselManager.get().attachView(getResources().getBoolean(R.bool.app_carousel_enable), getActivity(), carousel);
        CarouselManager.get().setCards(getActivity(), cards);
        // Example: with cards A and B and shownCardId equal to B's id, only B's rows are added,
        // because the early return skips the fallback that would otherwise add A's.
        for (OndotCard card : cards) {
            if (card.getcardId() != null && card.getcardId().equals(shownCardId)) {
                addCardOptions(card);
                return;
            }
        }
        // Reached when shownCardId is null or matches no card; the first card's rows are shown
        // then.
        if (hasCard) {
            addCardOptions(cards.get(0));
        }
    }

    public void showCard(OndotCard card) {
        // Before the view exists this only records the id, and the requestData call made from
        // onViewCreated picks it up later.
        shownCardId = card.getcardId();
        if (cardContainer != null) {
            requestData();
        }
    }

    /**
     * Rows are appended in a fixed order; several are handed, along with the whole items column,
     * to CardControlHelper binding calls.
     */
    private void addCardOptions(final OndotCard card) {
        LinearLayout items = new LinearLayout(getActivity());
        items.setOrientation(LinearLayout.VERTICAL);
        cardContainer.addView(items);
        CardControlHelper helper = CardControlHelper.getInstance();
        // Each lambda captures card, so a row always acts on the card it was built for.
        LinearLayout controls = addRow(items, R.string.app_cards_controlsAndAlertPreference_text, v -> openControls(card));
        helper.attachViews(getActivity(), controls);
        helper.bindControlPreference(card, items, controls, AssetsManager.getInstance().getList(getActivity(),
                StringDecoder.decode("", -27), StringDecoder.decode("", 96), card.getCardGroupId()));
        addRow(items, R.string.app_cards_manage_card_text, v -> onActivateCardClicked(card));
        addRow(items, R.string.menu_transactions, v -> startActivity(CardDetailBaseActivity.createTransactionsIntent(getActivity(),
                card.getcardId(), card.getCrdNo(), card.getcardType(), null, card.getcardUserName(), card.getCardGroupId())));
        addRow(items, R.string.app_card_on_file_merchants_title, v -> startActivity(
                CardDetailBaseActivity.createCardOnFileIntent(getActivity(), card.getcardId(), card.getPno(), card.getCardGroupId())));
        LinearLayout wallet = addRow(items, R.string.landing_page_digital_wallet_title, v -> openDigitalWallet(card));
        helper.bindPayPalSection(card, items, wallet);
        addRow(items, R.string.view_statement_title, v -> openStatements(card));
        addRow(items, R.string.cfc_title, v -> startActivity(CFCWelcomeActivity.createIntent(getActivity(), card.getcardId(),
                card.getCrdNo(), null, card.getCurrencySymbol())));
        addRow(items, R.string.deposit_check_title, v -> startActivity(new Intent(getActivity(), DepositCheckRecentList.class)));
        addRow(items, R.string.my_spend_title, v -> openMySpend());
        LinearLayout links = addRow(items, R.string.app_cards_moreLinks_text, v -> openDynamicLinks(card, items));
        helper.bindDynamicLinkSection(card, items, links);
        LinearLayout call = addRow(items, R.string.call, v -> ClickToCallManager.getInstance().handleFeatureClick(getActivity(),
                ClickToCallManager.FEATURE_TYPE.CLICK_TO_CALL, false, cardCallModel(card), this));
        helper.bindClickToCallSection(card, clickToCallModels, items, call);
        LinearLayout creditScore = addRow(items, R.string.app_credit_scrore_title_text,
                v -> startActivity(ViewCreditScoreActivity.createIntent(getActivity(), null)));
        // The only row whose visibility is decided here; it is gone unless credit wellness is
        // enabled.
        creditScore.setVisibility(CreditWellnessPresenter.isCreditWellnessEnabled(getActivity()) ? View.VISIBLE : View.GONE);
        LinearLayout travel = addRow(items, R.string.app_cards_travelPlan_text, v -> openTravelPlans(card));
        helper.bindTravelPlanSection(getActivity(), card, items, travel);
    }

    private void openMySpend() {
        Intent intent = new Intent(getActivity(), MySpendActivity.class);
        // Sends a null string extra and two false flags under looked-up keys.
        intent.putExtra(StringLookup.lookup(2565, ""), (String) null);
        intent.putExtra(StringLookup.lookup(2145, ""), false);
        intent.putExtra(StringLookup.lookup(6, ""), false);
        startActivity(intent);
    }

    @Override
    public void onCallPermissionRequired() {
        // Request code 1 must match the check in onRequestPermissionsResult.
        requestPermissions(new String[]{StringLookup.decode(1161, "")}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the first permission for request 1 resumes the call; a denial or an
        // empty result array does nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ClickToCallManager.getInstance().onCallPermissionGranted();
        }
    }

    /**
     * Every row reuses the same icon and title ids, which are therefore unique only within one
     * row; the row itself gets a generated id. The padding of 24 is in pixels.
     */
    private LinearLayout addRow(LinearLayout parent, int titleId, View.OnClickListener listener) {
        LinearLayout row = new LinearLayout(getActivity());
        row.setId(View.generateViewId());
        ImageView icon = new ImageView(getActivity());
        icon.setId(R.id.card_control_preferences_icon);
        row.addView(icon);
        TextView title = new TextView(getActivity());
        title.setId(R.id.control_preference_title);
        title.setText(titleId);
        title.setPadding(24, 24, 24, 24);
        row.addView(title);
        row.setOnClickListener(listener);
        parent.addView(row);
        return row;
    }

    private void openControls(OndotCard card) {
        Intent intent = new Intent(getActivity(), ControlsAlertsActivity.class);
        // Decoder keys are computed inline: -32 + 55 = 23, 28 + 95 = 123, 1197 / 196 = 6 (integer
        // division) and 22 + 39 = 61.
        intent.putExtra(StringDecoder.decode("", -32 + 55), card.getcardId());
        intent.putExtra(StringDecoder.decode("", 65), card.getCrdNo());
        intent.putExtra(StringDecoder.decode("", 28 + 95), card.getcardUserName());
        intent.putExtra(StringDecoder.decode("", 1197 / 196), card.getcardType());
        intent.putExtra(StringDecoder.decode("", 5), card.getCurrencySymbol());
        intent.putExtra(StringDecoder.decode("", 22 + 39), card.getCardGroupId());
        startActivity(intent);
    }

    private void openDigitalWallet(OndotCard card) {
        Intent intent = new Intent(getActivity(), DigitalWalletActivity.class);
        intent.putExtra(StringLookup.lookup(4, ""), card.getcardId());
        startActivity(intent);
    }

    private void openStatements(OndotCard card) {
        HashMap<String, Object> account = new HashMap<>();
        // The account map holds only the card id, and the second map passed to openStatementList
        // is empty.
        account.put(StringDecoder.decode("", -25), card.getcardId());
        new StatementController(getActivity(), this, StringDecoder.decode("", 139))
                .openStatementList(getActivity(), account, new HashMap<>(), card.getcardUserName());
    }

    private void openTravelPlans(OndotCard card) {
        Intent intent = new Intent(getActivity(), TravelPlanActivity.class);
        intent.putExtra(StringDecoder.decode("", -37), card.getcardId());
        intent.putExtra(StringDecoder.decode("", -10), card.getCrdNo());
        startActivity(intent);
    }

    private void openDynamicLinks(OndotCard card, LinearLayout items) {
        // Each DynamicLinkGroup the callback delivers is added as its own section inside this
        // card's items column, using its own count.
        populateDynamicLinks(getActivity(), StringDecoder.decode("", 63), card.getcardId(), (flowId, groups, more) -> {
            for (DynamicLinkGroup group : groups) {
                LinkViewFactory.getInstance().addSection(getActivity(), group.getCount(), false, false, items, group,
                        dynamicLinkListener);
            }
        });
    }

    public void refreshTransactions() {
        // Skips reloading when the fragment is not attached, because getContext would then return
        // null.
        if (isAdded()) {
            requestData();
        }
    }

    public boolean isBlocked(OndotCard card) {
        // Operational status 0 counts as blocked; a null card is never blocked.
        return card != null && card.getOperationalStatus() == 0;
    }

    public boolean isActivatable(OndotCard card) {
        // Example: status 0 with primary 1 is activatable, while status 0 with primary 0 or status
        // 1 is not.
        return isBlocked(card) && card.getPrimary() == 1;
    }

    public void onActivateCardClicked(OndotCard card) {
        Intent intent = new Intent(getActivity(), ManageCardActivity.class);
        intent.putExtra(StringLookup.decode(-69, ""), card.getcardId());
        intent.putExtra(StringLookup.decode(63 * 15, ""), cardCallModel(card));
        startActivity(intent);
    }

    private ClickToCallModel cardCallModel(OndotCard card) {
        // Matches by card id against the list loaded in requestData.
        return ClickToCallManager.getInstance().getCardModel(card.getcardId(), clickToCallModels);
    }

    public void confirmCardStatus(CompoundButton toggle, boolean checked, OndotCard card) {
        Activity activity = getActivity();
        CustomDialog dialog = new CustomDialog(activity, activity.getString(R.string.app_global_ok_text),
                activity.getString(R.string.app_global_cancel_text));
        // Not cancelable, so the dialog closes only through a button; one listener serves both
        // buttons, and handleCardAction tells them apart by view id.
        dialog.setCancelable(false);
        // checked true shows the turn-on confirmation, and false shows the turn-off one.
        dialog.setMessage(activity.getString(checked ? R.string.app_cards_turnOnConfirm_text : R.string.app_cards_turnOffConfirm_text));
        CardActionClickListener listener = new CardActionClickListener(this, dialog, toggle, checked, card);
        dialog.setButton1(activity.getString(R.string.app_global_ok_text), listener);
        dialog.setButton2(activity.getString(R.string.app_global_cancel_text), listener);
        dialog.show();
    }

    /**
     * The host activity must be a CardDetailFragmentActivity, or the cast fails.
     */
    private void restoreToggle(CompoundButton toggle, boolean checked) {
        ((CardDetailFragmentActivity) getActivity()).restoreCardToggle(toggle, checked);
    }

    /**
     * Rolls back the change made in handleCardAction: for a failed turn-on, pendingChecked is
     * true, so the card's flag returns to "0" and the toggle to off. With nothing pending, it only
     * dismisses the loading dialog.
     */
    public void onCardStatusRequestFailed() {
        if (pendingCard != null) {
            pendingCard.setIsCardOn(pendingChecked ? "0" : "1");
            restoreToggle(pendingToggle, !pendingChecked);
            pendingCard = null;
            pendingToggle = null;
        }
        dismissLoadingDialog();
    }

    /**
     * Receives the same values that confirmCardStatus gave the dialog listener, plus the clicked
     * view. Any button other than button1 puts the toggle back to !checked and sends nothing.
     */
    static void handleCardAction(CardDetailFragment fragment, CustomDialog dialog, CompoundButton toggle,
                                 boolean checked, OndotCard card, View v) {
        dialog.dismiss();
        if (v.getId() != R.id.button1) {
            fragment.restoreToggle(toggle, !checked);
            return;
        }
        // The card is updated before the request goes out, "1" for on and "0" for off; the pending
        // fields keep what onCardStatusRequestFailed needs to undo it.
        card.setIsCardOn(checked ? "1" : "0");
        fragment.pendingCard = card;
        fragment.pendingToggle = toggle;
        fragment.pendingChecked = checked;
        fragment.apiCalledForCardStatus = true;
        toggle.setText(checked ? R.string.app_cards_cardOn : R.string.app_cards_cardOff);
        sendCardStatus(fragment.getActivity(), fragment, card.getcardId(), checked);
    }

    public static void sendCardStatus(Activity activity, AppStateListener listener, String cardId, boolean on) {
        // on maps to 1 and off to 2 in the request built by cardRequest.
        new ChannelController(activity, listener).sendRequest(StringDecoder.decode("", 16),
                ClickToCallInfoActivity.cardRequest(cardId, on ? 1 : 2));
    }
}
