/*
 * Shows the wallet options for one card: a Google Pay row and a PayPal section with the card's
 * linked accounts. onCreate starts loader 0, which queries CardsProvider for the card whose id
 * came from the launch intent. onCursorLoadFinished copies the row into fields and the OndotCard
 * model, then rebuilds the card header, the PayPal section and the wallet row. Taps launch
 * GooglePayActivity (request 200) or UserRegistrationActivity (request 300), and
 * onReceiveActivityResult either keeps a provisioning token for the next wallet-row bind or
 * submits the PayPal account through the controller. Controller replies reach onData, which
 * refreshes card status or opens a page; the loader callback relies on rootView, card and cardId
 * set in initViews.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.utils.AppPreferences;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.adapters.PayPalAccountAdapter;
import com.beltera.mcs.api.connector.ApiResponseCallback;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.controller.ApiRequestController2;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.interfaces.ProgressListener;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.PayPalAccount;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.MenuFlags;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.GooglePayWalletHelper;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.appraterpompt.AppRatingPrompt;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptEvent;
import com.beltera.mcs.views.deeplink.DeepLinkRouter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Of the ApiResponseCallback methods only onData acts; onProgress is the ProgressListener hook
 * that the PayPal adapter calls with the index of a tapped account.
 */
public class DigitalWalletActivity extends BaseActivity implements ApiResponseCallback, ProgressListener {
    /**
     * Replaced by a new list on every cursor row; the adapter built in updatePayPalSection
     * receives whichever list is current then, and later lists are pushed to it with setAccounts.
     */
    private List<PayPalAccount> paypalAccounts = new ArrayList<>();
    /**
     * Projection for the card query in onCreateLoader; onCursorLoadFinished finds columns by name,
     * so a column read there but absent here gets index -1 and the read fails.
     */
    static final String[] lookupKeys = {
            StringDecoder.decode("", 110),
            StringDecoder.decode("", 158),
            StringDecoder.decode("", 4),
            StringDecoder.decode("", 116),
            StringDecoder.decode("", 6),
            StringDecoder.decode("", -52),
            StringDecoder.decode("", 429),
            StringDecoder.decode("", -23),
            StringDecoder.decode("", -60),
            StringDecoder.decode("", 118),
            StringDecoder.decode("", 731),
            StringDecoder.decode("", 4)
    };
    private View rootView;

    /**
     * Created in initViews, so it is null until then, which is why onResume and onPause check it.
     */
    private GooglePayWalletHelper googlePayManager;
    /**
     * Taken from the launch intent in initViews; used as the loader URI suffix, the selection
     * argument and an extra for both child activities.
     */
    private String cardId;
    private String cardNumber;
    private String cardType;
    private String cardName;
    private String cardGroupName;
    private String cardHolderName;
    /**
     * Both flags are true only when their cursor column holds exactly 1.
     */
    private boolean payPalEligible;
    private boolean walletEligible;
    /**
     * Assigned only in updatePayPalSection when the card is PayPal eligible, so it stays null for
     * ineligible cards.
     */
    private LinearLayout paypalSectionLayout;
    private PayPalAccountAdapter paypalAdapter;
    private OndotCard card;
    /**
     * Set in onProgress when an account is chosen for removal and cleared on the next matching
     * onData reply; a refresh after that reply happens only while it is non-null.
     */
    private Integer selectedAccountIndex = null;
    /**
     * Token returned by GooglePayActivity; used at most once, by bindGooglePayState, which clears
     * it after handing it to the helper.
     */
    private String pendingProvisionToken;
    /**
     * Filled only when the card is wallet eligible or the embossed flag is set; otherwise it keeps
     * its earlier value.
     */
    private String pno;

    public DigitalWalletActivity() {
    }

    private void onGooglePayClicked(View view) {
        openGooglePayActivity();
    }

    private void onPayPalClicked(View view) {
        openRegistrationActivity();
    }
    /**
     * The row is visible only when the feature flag is supported, Google Pay is installed and the
     * card is wallet eligible; before the first cursor load walletEligible is false, so the call
     * from onBeforeLoad hides it. Called again for each cursor row.
     */
    private void updateWalletItem(View rootView) {
        RelativeLayout walletContainer = (RelativeLayout) rootView.findViewById(R.id.layout_card_details_eligible_wallet_item_container);
        LinearLayout walletLayout = (LinearLayout) rootView.findViewById(R.id.layout_card_details_eligible_wallet_item);
        if (PreferenceListStore.getInstance(getApplicationContext()).isFeatureSupported(StringLookup.lookup(75 + 89, "")) && GooglePayWalletHelper.isGooglePayInstalled(DigitalWalletActivity.this) && walletEligible) {
            final TextView googlePayText = (TextView) rootView.findViewById(R.id.text_card_details_eligible_wallet_item);
            final ImageView googlePayArrow = (ImageView) rootView.findViewById(R.id.chevron_icon_for_google_pay);
            final ShimmerFrameLayout shimmerIconContainer = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_icon_container2);

            walletContainer.setVisibility(View.VISIBLE);
            // The shimmer runs until the asynchronous token check answers and updateGooglePayRow
            // stops it.
            shimmerIconContainer.startShimmer();

            // The row text and click handling depend on whether the card can still be added to the wallet
            googlePayManager.checkTokenSelected(card.getCrdNo(), card.getPno(), (canAddPaymentToken, alreadyHasCard) ->
                    updateGooglePayRow(googlePayText, googlePayArrow, walletLayout, shimmerIconContainer, canAddPaymentToken, alreadyHasCard)
            );
        } else {
            walletContainer.setVisibility(View.GONE);
        }
    }
    /**
     * One listener instance, attached by bindGooglePayState whenever the card can still be added.
     */
    private final View.OnClickListener googlePayClickListener =
            view -> onGooglePayClicked(view);

    /**
     * Passes the card fields loaded from the cursor; any not yet loaded are sent as null.
     */
    private void openGooglePayActivity() {
        Intent intent = new Intent(DigitalWalletActivity.this, GooglePayActivity.class);
        intent.putExtra(StringDecoder.decode("", 33), UserRegistrationActivity.RegistrationState.GOOGLE_PAY);
        intent.putExtra(StringDecoder.decode("", 83), cardId);
        intent.putExtra(StringDecoder.decode("", 1085), cardNumber);
        intent.putExtra(StringDecoder.decode("", 76), pno);
        intent.putExtra(StringDecoder.decode("", 27), cardType);
        intent.putExtra(StringDecoder.decode("", 39), cardHolderName);
        intent.putExtra(StringDecoder.decode("", 4), cardName);
        // Request code 200 is the one onReceiveActivityResult reads the provisioning token for.
        getDcsHelper().launch(intent, 200, this);
    }
    @Override
    public void onInitController() {
        // The controller is created lazily here and in submitPayPalAccount and onProgress, so
        // whichever runs first builds it.
        if (controller == null)
            controller = new ApiRequestController2(DigitalWalletActivity.this, DigitalWalletActivity.this);
    }

    @Override
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringLookup.lookup(2745, "")) ;
        // Returning here leaves googlePayManager, rootView and card unset, which the loader
        // callback depends on.
        if (inflater == null)
            return;

        googlePayManager = new GooglePayWalletHelper(this);
        rootView = inflater.inflate(R.layout.activity_digital_wallet, null);
        replaceContent(rootView);
        configureTitleBar(true, true, false, getString(R.string.landing_page_digital_wallet_title));
        // Sets accessibility focus order so traversal moves from the logo and title bar into the
        // card summary row.
        logoImage.setNextFocusForwardId(R.id.row_card_summary);
        logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);
        Intent intent = getIntent();
        cardId = intent.getStringExtra(StringLookup.lookup(4, ""));
        // Empty model whose remaining fields are filled on each cursor row.
        card = new OndotCard();
        card.setcardId(cardId);
    }

    /**
     * Request code 300 is matched in onReceiveActivityResult, which reads the linked account from
     * the result and submits it.
     */
    private void openRegistrationActivity() {
        Intent intent = new Intent(DigitalWalletActivity.this, UserRegistrationActivity.class);
        intent.putExtra(StringLookup.lookup(165, ""), UserRegistrationActivity.RegistrationState.PAYPAL);
        intent.putExtra(StringLookup.lookup(72, ""), cardId);
        intent.putExtra(StringLookup.lookup(140, ""), cardNumber);
        intent.putExtra(StringLookup.lookup(5, ""), cardType);
        intent.putExtra(StringLookup.lookup(-73, ""), cardHolderName);
        intent.putExtra(StringLookup.lookup(4, ""), cardName);
        // while the user links the account at PayPal, a deep link back opens the PayPal provisioning, or
        AppPreferences.getInstance().saveCredentials(this, cardId, cardNumber);
        // Marked INACTIVE again when the request 300 result arrives.
        MCSApplicationInstance.setPayPalActivityState(MCSApplicationInstance.PayPalActivityState.ACTIVE);
        getDcsHelper().launch(intent, 300, this);
    }
    /**
     * Asks the controller to refresh the card with the current menu flags; the reply comes back
     * through onData.
     */
    private void refreshCardStatus() {
        final Map<String, Object> params = new HashMap<>();
        params.put(StringLookup.lookup(1457, ""), MenuFlags.getMenuItemFlags(this));
        controller.handleAction(StringLookup.lookup(-79, ""), params);
    }

    /**
     * False when there is no intent or the boolean extra is missing.
     */
    private boolean hasPayPalExtra() {
        return (getIntent() != null) && getIntent().getBooleanExtra(StringLookup.lookup(5, ""),false);
    }

    /**
     * Sends the linked account's name, email and commerce id to the controller; the reply arrives
     * in onData.
     */
    private void submitPayPalAccount(String fullName, String email, String commerceId) {
        if (controller == null)
            controller = new ApiRequestController2(DigitalWalletActivity.this, DigitalWalletActivity.this);

        final Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode("", 1505), fullName);
        params.put(StringDecoder.decode("", 5), email);
        params.put(StringDecoder.decode("", 5), commerceId);
        params.put(StringDecoder.decode("", -68), StringDecoder.decode("", 125));
        params.put(StringDecoder.decode("", 273), OnDotApiUtils.getRequestParamValue());
        controller.handleAction(StringDecoder.decode("", 961 / 187), params);
    }

    @Override
    public void onProgress(int accountIndex) {
        if (controller == null)
            controller = new ApiRequestController2(DigitalWalletActivity.this, DigitalWalletActivity.this);
        selectedAccountIndex = accountIndex;
        final String cardLast4 = OnDotAppUtils.getLastCharacters(cardNumber, 4);
        String cardName = com.beltera.mcs.assets.AssetsManager.getTitleValue(getApplicationContext(), cardType, this.cardName);
        String message = new StringBuilder().append(cardName).append(DigitalWalletActivity.this.getString(R.string.app_global_placeholderEndingIn_text)).append(cardLast4).toString();

        DialogCallback callback = new DialogCallback() {
            @Override
            public void onConfirm() {
                Map<String, Object> params = new HashMap<>();
                params.put(StringLookup.lookup(163, ""), getCardId(DigitalWalletActivity.this));
                // The account is looked up when the user confirms, in whatever list is current at
                // that moment.
                params.put(StringLookup.lookup(3, ""), ((PayPalAccount) getPayPalAccounts(DigitalWalletActivity.this).get(accountIndex)).getCommerceId());
                controller.handleAction(StringLookup.lookup(59 * 45, ""), params);
            }

            @Override
            public void onCancel() {
            }


            @Override
            public void onDismiss() {

            }
        };
        showAlertDialog(callback, getString(R.string.remove_card_paypal_dialog_title), String.format(getString(R.string.remove_card_paypal_dialog_body), message), getString(R.string.remove), getString(R.string.app_global_cancel_text), null);
    }

    /**
     * Runs when the helper's token check answers; after binding, the shimmer is stopped and
     * removed so the row shows static content.
     */
    private void updateGooglePayRow(final TextView googlePayText, final ImageView googlePayArrow, final LinearLayout googlePayLayout, final ShimmerFrameLayout shimmerIconContainer,final boolean canAddPaymentToken, final boolean alreadyHasCard) {
        bindGooglePayState(canAddPaymentToken, googlePayText, googlePayArrow, googlePayLayout, googlePayClickListener, true, alreadyHasCard);
        shimmerIconContainer.stopShimmer();
        shimmerIconContainer.setShimmer(null);
    }

    /**
     * When the card can be added, the row offers Google Pay with an arrow and the click listener
     * (isShown is true from its only caller). Otherwise it shows the added text with no click, and
     * if a token from GooglePayActivity is waiting and the card is not already present, the helper
     * selects that token once.
     */
    private void bindGooglePayState(boolean canAddPaymentToken, TextView googlePayText, ImageView googlePayArrow, LinearLayout googlePayLayout, View.OnClickListener clickListener, boolean isShown, boolean alreadyHasCard) {
        if (canAddPaymentToken) {
            googlePayText.setText(getString(R.string.push_provisioning_google_pay));
            googlePayArrow.setVisibility(View.GONE);
            if (isShown) {
                googlePayArrow.setVisibility(View.VISIBLE);
                googlePayLayout.setOnClickListener(clickListener);
            }
        } else {
            googlePayText.setText(getString(R.string.push_provisioning_added));
            googlePayArrow.setVisibility(View.GONE);
            googlePayLayout.setOnClickListener(null);
            if (!TextUtils.isEmpty(pendingProvisionToken) && !alreadyHasCard) {
                googlePayManager.selectTokenForType(pendingProvisionToken, pno, this);
                pendingProvisionToken = null;
            }
        }
    }
    /**
     * Rebuilt on every cursor row, including a new adapter each time. The accounts check here runs
     * before the row's JSON is parsed, so on the first load it sees the empty initial list;
     * onCursorLoadFinished applies the text and visibility again after parsing.
     */
    private void updatePayPalSection(View rootView) {
        RelativeLayout paypalContainer = (RelativeLayout) rootView.findViewById(R.id.layout_card_details_eligible_paypal_container);
        LinearLayout paypalLayout = (LinearLayout) rootView.findViewById(R.id.layout_card_details_eligible_paypal);
        if (payPalEligible) {
            boolean hasAccounts = paypalAccounts != null && !paypalAccounts.isEmpty();
            updateEligibleText(hasAccounts, rootView);
            paypalContainer.setVisibility(View.VISIBLE);
            View arrow = rootView.findViewById(R.id.chevron_icon_for_paypal);
            arrow.setVisibility(View.VISIBLE);

            paypalLayout.setOnClickListener(view -> onPayPalClicked(view));

            paypalSectionLayout = (LinearLayout) rootView.findViewById(R.id.layout_card_details_paypal_accounts);
            TextView paypalHeader = rootView.findViewById(R.id.text_card_details_paypal_accounts);
            // Spoken as the linked-accounts text followed by the heading word.
            paypalHeader.setContentDescription(getString(R.string.push_provisioning_paypal_linked_accounts) + " " + getString(R.string.heading));

            setPayPalSectionVisible(hasAccounts);
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.paypal_email_list_view);
            paypalAdapter = new PayPalAccountAdapter(getApplicationContext(), paypalAccounts);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            paypalAdapter.setListener(DigitalWalletActivity.this);
            recyclerView.setAdapter(paypalAdapter);


        } else {
            paypalContainer.setVisibility(View.GONE);
        }
    }

    /**
     * With at least one linked account the text offers adding another; with none it offers adding
     * the first.
     */
    private void updateEligibleText(boolean hasAccounts, View rootView) {
        TextView paypalText = (TextView) rootView.findViewById(R.id.text_card_details_eligible_paypal);
        paypalText.setText(hasAccounts ? R.string.push_provisioning_paypal_can_add_another : R.string.push_provisioning_paypal_can_add);
    }

    private void setPayPalSectionVisible(boolean visible) {
        if (visible) {
            paypalSectionLayout.setVisibility(View.VISIBLE);
        } else {
            paypalSectionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(Map<String, Object> metaObj, Map<String, Object> data) {
    }

    @Override
    public void onResult(String message) {
    }

    /**
     * Opens the main screen before the default back handling finishes this activity.
     */
    @Override
    public void onBackPressed() {
        DeepLinkRouter.openMainScreen(this);
        super.onBackPressed();
    }

    /**
     * Header reads card title, number prefix, last four digits. The spoken description is the
     * holder name, a separator, the title, the ending-in text and the digits passed through
     * CommaJoiner. With a null number only the holder name is used; for "4111111111111111" the
     * digits are "1111".
     */
    private void updateCardViews(String cardNum, String cardUser, String type) {
        TextView txtCardNumber = (TextView) findViewById(R.id.txtCardNumber);
        String maskedValue = cardUser;
        if (cardNum != null) {
            final String cardLast4 = OnDotAppUtils.getLastCharacters(cardNum, 4);
            // Uses the card group name from the cursor for the title, not the cardUser or type
            // text.
            String cardName = com.beltera.mcs.assets.AssetsManager.getTitleValue(getApplicationContext(), type, cardGroupName);
            txtCardNumber.setText(new StringBuilder().append(cardName).append(getString(R.string.app_card_number_prefix_text)).append(cardLast4).toString());
            maskedValue = new StringBuilder().append(cardUser).append(StringLookup.lookup(879 / 141, "")).append(cardName).append(getString(R.string.app_global_placeholderEndingIn_text)).append(CommaJoiner.toCommaSeparated(cardLast4)).toString();
        }

        ViewFlipper vfUserName = (ViewFlipper) findViewById(R.id.vfUserNames);
        OnDotAppUtils.setUserNames(this, cardUser, vfUserName, null, true);
        // Spoken description of the card row for accessibility services
        View vCardData = findViewById(R.id.vfData);
        vCardData.setContentDescription(new StringBuilder().append(getString(R.string.app_cardrow_content_description)).append(maskedValue).toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loader 0 is the card query defined in onCreateLoader.
        initLoaders(new int[]{0});
        handleIncomingIntent();
    }

    /**
     * Submits an account from intent extras only when the commerce id, full name and email are all
     * non-empty; otherwise nothing is sent. Runs from onCreate and onNewIntent.
     */
    private void handleIncomingIntent() {
        if (getIntent() != null) {

            if (getIntent().hasExtra(StringDecoder.decode("", 5 * 31))) {
                String accountCommerceId = getIntent().getStringExtra(StringDecoder.decode("", 371 / 58));
                if (!TextUtils.isEmpty(accountCommerceId)) {
                    String fullName = getIntent().getStringExtra(StringDecoder.decode("", 90 + 101));
                    String email = getIntent().getStringExtra(StringDecoder.decode("", 100));

                    if (!TextUtils.isEmpty(fullName) && !TextUtils.isEmpty(email))
                        submitPayPalAccount(fullName, email, accountCommerceId);
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        handleIncomingIntent();
    }

    /**
     * Static accessor used from the confirmation callback in onProgress.
     */
    public static String getCardId(DigitalWalletActivity DigitalWalletActivity) {
        return DigitalWalletActivity.cardId;
    }

    /**
     * Returns the raw list, so callers cast each element to PayPalAccount.
     */
    public static List getPayPalAccounts(DigitalWalletActivity DigitalWalletActivity) {
        return DigitalWalletActivity.paypalAccounts;
    }

    @Override
    public boolean isLaunchedFromLanding() {
        return hasPayPalExtra();
    }

    @Override
    public void onError(int statusCode, final String reasonPhrase) {
    }

    /**
     * Loader 0 queries CardsProvider.CONTENT_URI followed by the card id, with lookupKeys as
     * projection and the card id as selection argument; any other id goes to the base class.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case 0:
                StringBuilder b = new StringBuilder();
                b.append(CardsProvider.CONTENT_URI);
                b.append("");
                final Uri customProgramsUri = Uri.parse(b
                        .append(cardId)
                        .toString());
                return new CursorLoader(this, customProgramsUri, lookupKeys,
                        StringDecoder.decode("", -82), new String[]{cardId}, null);
        }
        return super.onCreateLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onCursorLoadFinished(loader, (Cursor) data);
    }

    @Override
    public void onCursorLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        super.onCursorLoadFinished(loader, cursor);
        if (cursor == null || loader.getId() != 0) {
            return;
        }
        while (cursor.moveToNext()) {
            cardGroupName = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 6)));
            cardType = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 27)));
            cardNumber = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 222)));
            cardHolderName = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 3)));
            String cardExp = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 561)));
            String cardGroupId = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 192)));
            int payPalElig = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", 120)));
            int crdElig = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", 41)));
            boolean pnoCardEmbrossed = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", 203))) == 1;

            cardName = cardGroupName;

            payPalEligible = payPalElig == 1;
            walletEligible = crdElig == 1;

            String cardPno = null;
            // When neither flag holds, the model gets a null pno while the pno field keeps any
            // earlier value.
            if (walletEligible || pnoCardEmbrossed) {
                cardPno = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 48)));
                pno = cardPno;
            }
            card.setcardId(cardId);
            card.setCardGroupId(cardGroupId);
            card.setcardUserName(cardHolderName);
            card.setCardNumber(cardNumber);
            card.setcardType(cardType);
            card.setCardExp(cardExp);
            card.setEligibleWithPno(walletEligible, pnoCardEmbrossed, cardPno);
            card.setPayPalEligible(payPalEligible);
            updateCardViews(cardNumber, cardHolderName, cardType);
            updatePayPalSection(rootView);

            // Linked PayPal accounts are stored as a JSON list in the card row
            String json = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 231)));
            Gson gson = new Gson();
            Type listType = new TypeToken<List<PayPalAccount>>() {
            }.getType();

            // A null or empty column gives an empty list, so the accounts section is hidden.
            if (!TextUtils.isEmpty(json)) {
                paypalAccounts = gson.fromJson(json, listType);
            } else {
                paypalAccounts = new ArrayList<>();
            }

            // The adapter and section layout exist only after updatePayPalSection ran for an
            // eligible card.
            if (paypalAdapter != null)
                paypalAdapter.setAccounts(paypalAccounts);

            boolean hasAccounts = !paypalAccounts.isEmpty();
            updateEligibleText(hasAccounts, rootView);
            if (paypalSectionLayout != null)
                setPayPalSectionVisible(hasAccounts);

            // Runs after eligibility and pno are set, so the helper checks the token for this
            // row's card.
            updateWalletItem(rootView);

        }

    }

    @Override
    public void onData(Map<String, Object> map) {
        if (map == null)
            return;

        // The meta map is used only when that value really is a Map; otherwise null goes to
        // resolveText.
        Map metaObj = (map.get(StringDecoder.decode("", 3)) instanceof Map) ? (Map) (map.get(StringDecoder.decode("", 3))): null;

        if (map.get(StringDecoder.decode("", 94)).equals(StringDecoder.decode("", 718 / 166))) {

            LinkedHashMap data = (LinkedHashMap) map.get(StringDecoder.decode("", 99));

            if (((String) data.get(StringDecoder.decode("", 43 * 43))).equalsIgnoreCase(StringDecoder.decode("", 551))) {
                if (selectedAccountIndex != null)
                    refreshCardStatus();
            } else {
                String nextPage = com.beltera.mcs.assets.AssetsManager.getInstance().resolveText(this, metaObj);
                if (!TextUtils.isEmpty(nextPage))
                    showPage(nextPage, false);
            }
            selectedAccountIndex = null;
        } else if (map.get(StringDecoder.decode("", 14)).equals(StringDecoder.decode("", 7 * 39))) {
            ArrayList listData = (ArrayList) map.get(StringDecoder.decode("", 6));
            if (!listData.isEmpty()) {
                LinkedHashMap lotteryData = (LinkedHashMap) listData.get(0);
                if (lotteryData.get(StringDecoder.decode("", 25 + 37)).equals(StringDecoder.decode("", 16))) {
                    refreshCardStatus();
                    return;
                }
            }

            String nextPage = com.beltera.mcs.assets.AssetsManager.getInstance().resolveText(this, metaObj);
            if (!TextUtils.isEmpty(nextPage))
                showPage(nextPage, false);
        }
    }
    @Override
    public void onReceiveActivityResult(int requestCode, final int resultCode, Intent resultData) {
        super.onReceiveActivityResult(requestCode, resultCode, resultData);

        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
               if (resultData != null) {
                   pendingProvisionToken = resultData.getStringExtra(StringLookup.lookup(-34, ""));
               }
            }
        } else  if (requestCode == 102) {
            String textToShow;
            if (resultCode == RESULT_OK) {

                String cardDefaultTitle = AssetsManager.getTitleValue(getApplicationContext(), cardType, cardName);
                // Needs a card number of at least four characters; for "4111111111111111"
                // substring(12) gives "1111".
                textToShow = String.format(getResources().getString(R.string.app_text_card__is_set_as_default),cardDefaultTitle, cardNumber.substring(cardNumber.length() - 4));
            } else {
                textToShow = getResources().getString(R.string.app_text_card__could_not_set_as_default);
            }

            DialogCallback dialogCallback = new DialogCallback() {
                @Override
                public void onConfirm() {
                    if (resultCode == RESULT_OK) {
                        // Counts the default-card event for the rating prompt only when the
                        // default was set.
                        AppRatingPrompt.getInstance((Context) DigitalWalletActivity.this).trackEvent(AppRatingPromptEvent.DEFAULT_CARD_SET, true);
                    }
                }
            };
            OnDotDialogUtils.showDialog(DigitalWalletActivity.this, dialogCallback, getString(R.string.app_appName_value), textToShow, getString(R.string.app_global_ok_text), null, null);
        } else if (requestCode == 300) {
            MCSApplicationInstance.setPayPalActivityState(MCSApplicationInstance.PayPalActivityState.INACTIVE);
            if (resultCode == RESULT_OK && resultData != null) {
                String fullName = resultData.getStringExtra(StringLookup.lookup(3, ""));
                String email = resultData.getStringExtra(StringLookup.lookup(3, ""));
                String commerceId = resultData.getStringExtra(StringLookup.lookup(833, ""));
                submitPayPalAccount(fullName, email, commerceId);
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        GooglePayWalletHelper helper = googlePayManager;
        if (helper != null) {
            helper.registerDataChangedListener();
        }
    }

    @Override
    public void onBeforeLoad() {
        super.onBeforeLoad();
        updateWalletItem(rootView);
    }

    @Override
    public void onPause() {
        super.onPause();
        GooglePayWalletHelper helper = googlePayManager;
        if (helper != null) {
            helper.unregisterDataChangedListener();
        }
    }
}
