/*
 * Drives a screen for pushing a stored card into a digital wallet. onCreate registers loader 0
 * over the cards provider, and initViews shows a wallet-selection fragment, asks the Google Pay
 * helper for the active wallet id and sends device info to the presenter. A card reference id
 * arriving in showCardReferenceId becomes selectedCardId; once the cursor arrives, onCursorLoaded
 * builds that card and either reveals the eligible wallet options or reports a result through
 * submitCardDetails. Clicks push wallet fragments onto the back stack, tracked by atStartScreen,
 * and activity results for request codes 200, 102 and 110 continue token selection, show a
 * default-card dialog or retry the wallet query.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.pushprovisioning;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.controller.ApiRequestController2;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.dcs.cardissuance.controller.PushProvisioningPresenter;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.fragment.pushprovisioning.GooglePayFragment;
import com.beltera.mcs.dcs.cardissuance.views.fragment.pushprovisioning.SamsungPayFragment;
import com.beltera.mcs.dcs.cardissuance.views.fragment.pushprovisioning.SelectDigitalWalletFragment;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardActivityListener;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardUpdateListener;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.GooglePayWalletHelper;
import com.beltera.mcs.utils.MenuFlags;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.InAppPushProvisioningActivity;

import java.util.HashMap;
import java.util.Map;

public class DcsPushProvisioningActivity extends DcsBaseActivity implements CardUpdateListener, CardActivityListener {

    /**
     * Projection passed to the CursorLoader in onCreateLoader, built once from looked-up strings;
     * if a lookup throws, the array stays null and the loader receives a null projection.
     */
    static String[] cardQueryColumns;

    static {
        try {
            cardQueryColumns = new String[]{StringLookup.lookup(6, ""),
                    StringLookup.lookup(66, ""),
                    StringLookup.lookup(55, ""),
                    StringLookup.lookup(67, ""),
                    StringLookup.lookup(15, ""),
                    StringLookup.lookup(32, ""),
                    StringLookup.lookup(9, ""),
                    StringLookup.lookup(87, ""),
                    StringLookup.lookup(3, ""),
                    StringLookup.lookup(7, ""),
                    StringLookup.lookup(3233, ""),
                    StringLookup.lookup(5, "")};
        } catch (ParseException ex) {
        }
    }

    private PushProvisioningPresenter provisioningController;
    /**
     * True while only the selection fragment is showing, so back leaves through exitSetup instead
     * of popping a fragment; onClick clears it and onBackPressed restores it when the back stack
     * empties.
     */
    private boolean atStartScreen = true;
    private FragmentManager fragmentManager;
    private SelectDigitalWalletFragment statusFragment;
    private View loadingView;
    private GooglePayWalletHelper walletSession;
    /**
     * Set only by a successful request in handleWalletResult; checkWalletUnchanged compares each
     * refreshed id against it.
     */
    private String activeWalletId;
    private OndotCard currentCard;
    /**
     * Reference id accepted in showCardReferenceId; readCardFromCursor returns the loaded card
     * whose id equals it.
     */
    private String selectedCardId;

    /**
     * Static entry so the dialog callback in onReceiveActivityResult can restart the journey on
     * this activity.
     */
    public static void initiateSetupFrom(DcsPushProvisioningActivity activity) {
        activity.runSetupFlow();
    }

    /**
     * A success stores the wallet id. On failure, only the first request (hasAppeared false, from
     * initViews) with status 15002 asks the helper to create a wallet. The retry after request
     * code 110 passes true, so a second failure does not start wallet creation again.
     */
    private void handleWalletResult(boolean hasAppeared, Task<String> walletTask) {
        if (walletTask.isSuccessful()) {
            activeWalletId = walletTask.getResult();
            return;
        }
        Exception ex = walletTask.getException();
        if (!hasAppeared && ex instanceof ApiException) {
            int code = ((ApiException) ex).getStatusCode();
            if (code == 15002) { // create a wallet; the result comes back with request code 110
                walletSession.createWallet(this, 110);
            }
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so if the first and the refreshed request both
     * failed the screen stays open; a stored id "A" followed by a failed refresh (null) or a
     * different id finishes the activity.
     */
    private void checkWalletUnchanged(Task<String> walletTask) {
        String updatedId = walletTask.isSuccessful() ? walletTask.getResult() : null;
        if (!TextUtils.equals(updatedId, activeWalletId)) {
            finish();
        }
    }

    /**
     * Forwards all six values unchanged to the presenter, in the order given.
     */
    private void submitCardDetails(String cardId, String cardNumber, String expiryDate, String cvv, String walletId, String extra) {
        try {
            provisioningController.sendProvisioningResult(cardId, cardNumber, expiryDate, cvv, walletId, extra);
        } catch (ParseException e) {
        }
    }

    @Override
    public void onCursorLoaded(Loader<Cursor> cursorLoader, Cursor cursor) {
        super.onCursorLoaded(cursorLoader, cursor);
        if (cursor == null) return;

        if (cursorLoader.getId() == 0 && selectedCardId != null && currentCard == null) {
            currentCard = readCardFromCursor(cursor);

            if (currentCard == null) {
                submitCardDetails(StringLookup.lookup(4, ""), StringLookup.lookup(357, ""), "",
                        StringLookup.lookup(20, ""), "", "");

            } else if (currentCard.isEligibleWallet() || currentCard.isEligibleSamsung()) {
                showEligibleOptions();

            } else {
                submitCardDetails(StringLookup.lookup(-11, ""), StringLookup.lookup(-32, ""), "",
                        StringLookup.lookup(713, ""), "", "");
            }
        }
    }

    /**
     * Reads every remaining row into cards keyed by id, so a later row with the same id replaces
     * the earlier one. Returns null when selectedCardId matches no row or the cursor is already
     * past its rows.
     */
    private OndotCard readCardFromCursor(Cursor cardCursor) {
        HashMap<String, OndotCard> cardsById = new HashMap<String, OndotCard>();

        while (cardCursor.moveToNext()) {
            String id = cardCursor.getString(cardCursor.getColumnIndex(StringLookup.lookup(1505, "")));
            String number = cardCursor.getString(cardCursor.getColumnIndex(StringLookup.lookup(3, "")));
            String holderName = cardCursor.getString(cardCursor.getColumnIndex(StringLookup.lookup(212, "")));
            String type = cardCursor.getString(cardCursor.getColumnIndex(StringLookup.lookup(89, "")));
            String statusValue = cardCursor.getString(cardCursor.getColumnIndex(StringLookup.lookup(-60, "")));

            // An empty status column maps to one looked-up value and any other text to another, so
            // setIsCardOn receives one of exactly two strings.
            String status = statusValue.equalsIgnoreCase("") ? StringLookup.lookup(95, "") : StringLookup.lookup(3, "");
            String groupId = cardCursor.getString(cardCursor.getColumnIndex(StringLookup.lookup(4, "")));

            String currency = cardCursor.getString(cardCursor.getColumnIndex(StringLookup.lookup(1083, "")));
            // The raw currency column is replaced by a symbol resolved against the card's group
            // id.
            currency = OnDotAppUtils.getCurrencySymbol(this, currency, groupId);

            boolean isEligible = (cardCursor.getInt(cardCursor.getColumnIndex(StringLookup.lookup(4, ""))) == 1);
            boolean isEligibleSamsung = (cardCursor.getInt(cardCursor.getColumnIndex(StringLookup.lookup(5, ""))) == 1);
            // The display name is read only when at least one eligibility column equals 1;
            // otherwise the card gets null.
            String panDisplayName = (isEligible || isEligibleSamsung)
                    ? cardCursor.getString(cardCursor.getColumnIndex(StringLookup.lookup(243, "")))
                    : null;

            int statusCode = cardCursor.getInt(cardCursor.getColumnIndex(StringLookup.lookup(5, "")));

            OndotCard card = new OndotCard();
            card.init();
            card.setcardId(id);
            card.setCardNumber(number);
            card.setcardUserName(holderName);
            card.setcardType(type);
            card.setIsCardOn(status);
            card.setCardGroupId(groupId);
            card.setCurrencySymbol(currency);
            card.setEligibleWithPno(isEligible, isEligibleSamsung, panDisplayName);
            card.setOperationalStatus(statusCode);
            cardsById.put(id, card);
        }
        return cardsById.get(selectedCardId);
    }

    private void showStatusMessage(String statusText) {
        try {
            showDcsMessage(statusText, DcsBaseActivity.DCS_DISCARD_POPUP.HIDE);
        } catch (ParseException ex) {
        }
    }

    /**
     * Builds the reference string as a looked-up prefix followed by the device info, e.g. prefix
     * "P" and device info "D" give "PD", and sends it to the presenter.
     */
    public void sendDeviceInfo() {
        StringBuilder deviceRefId = new StringBuilder();
        String prefix = StringLookup.lookup(1457, "");
        deviceRefId.append(prefix).append(DcsManager.getInstance().getDeviceInfo(this));
        provisioningController.requestCardRefId(deviceRefId.toString());
    }

    /**
     * Makes the inflated view visible (initViews left it INVISIBLE) and passes 0, the value of
     * View.VISIBLE, to each wallet row the card is eligible for.
     */
    private void showEligibleOptions() {
        loadingView.setVisibility(View.VISIBLE);
        if (currentCard.isEligibleWallet()) {
            statusFragment.setGooglePayVisibility(0);
        }
        if (currentCard.isEligibleSamsung()) {
            statusFragment.setSamsungPayVisibility(0);
        }
    }

    /**
     * Passes this activity twice to the manager; ParseException is swallowed, so a failing start
     * leaves the screen as it is.
     */
    private void runSetupFlow() {
        try {
            CardIssuanceManager.getInstance().startJourney(this, this);
        } catch (ParseException e) {
        }
    }

    /**
     * Does nothing until onCursorLoaded has set currentCard. The child activity runs under request
     * code 200, whose result onReceiveActivityResult hands to selectTokenForType.
     */
    private void launchInAppProvisioning() {
        if (currentCard == null) return;

        Intent provisioningIntent = new Intent(this, InAppPushProvisioningActivity.class);
        provisioningIntent.putExtra(StringLookup.lookup(1849, ""), currentCard.getcardId());
        provisioningIntent.putExtra(StringLookup.lookup(81, ""), currentCard.getCrdNo());
        provisioningIntent.putExtra(StringLookup.lookup(305, ""), currentCard.getPno());
        provisioningIntent.putExtra(StringLookup.lookup(-17, ""), currentCard.getcardType());
        provisioningIntent.putExtra(StringLookup.lookup(119, ""), currentCard.getcardUserName());
        provisioningIntent.putExtra(StringLookup.lookup(-74, ""), currentCard.getCardGroupId());
        provisioningIntent.putExtra(StringLookup.lookup(-32, ""), true);
        getDcsHelper().launch(provisioningIntent, 200, this);
    }

    /**
     * The lambda keeps hasAppeared so handleWalletResult can tell the first query from the retry
     * after wallet creation.
     */
    private void requestWalletId(boolean hasAppeared) {
        try {
            walletSession.requestActiveWalletId(task -> {
                handleWalletResult(hasAppeared, task);
            });
        } catch (ParseException e) {
        }
    }

    @Override
    public void showSuccess() {
        // A reported success restarts the same journey that the default-card dialog restarts.
        runSetupFlow();
    }

    @Override
    public void initViews() {
        // The inflated layout must replace the content before the committed transaction runs,
        // because the fragment container lives inside it. walletSession is created before
        // requestWalletId uses it, and the presenter exists before sendDeviceInfo calls it.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        provisioningController = new PushProvisioningPresenter(this, this);
        loadingView = getLayoutInflater().inflate(R.layout.activity_dcs_push_provisioning, null);
        loadingView.setVisibility(View.INVISIBLE);
        replaceContent(loadingView);
        walletSession = new GooglePayWalletHelper(this);
        requestWalletId(false);
        statusFragment = SelectDigitalWalletFragment.newInstance();
        // The selection fragment is added without addToBackStack, so back-stack counts in
        // onBackPressed include only the wallet fragments added in onClick.
        transaction = transaction.replace(R.id.dynamicFormFragmentContainer, statusFragment);
        transaction.commit();
        showStatusMessage(getString(statusFragment.getTitle()));
        sendDeviceInfo();
    }

    /**
     * Runs on every resume; checkWalletUnchanged closes the screen if the active wallet changed
     * while the user was away.
     */
    public void refreshWalletId() {
        try {
            walletSession.requestActiveWalletId(task -> {
                checkWalletUnchanged(task);
            });
        } catch (ParseException e) {
        }
    }

    @Override
    public void showCardReferenceId(String cardId) {
        // An id is accepted only when it is non-empty and differs from a decoded marker value. An
        // accepted id is stored before handleAction runs with the menu flags, and any other id
        // reports a fixed result through submitCardDetails.
        if (!TextUtils.isEmpty(cardId) && !TextUtils.equals(cardId, "") && !TextUtils.equals(cardId, StringDecoder.decode("", 6))) {
            selectedCardId = cardId;
            Map<String, Object> menuFlags = new HashMap<>();
            menuFlags.put(StringDecoder.decode("", 2793), MenuFlags.getMenuItemFlags(this));
            controller.handleAction(StringDecoder.decode("", 105), menuFlags);

        } else {
            String numericCardId = StringDecoder.decode("", 233);
            String cardNumber = StringDecoder.decode("", 1829);
            String expiryDate = "";
            String walletId = StringDecoder.decode("", 153);
            String extra = "";
            submitCardDetails(numericCardId, cardNumber, expiryDate, walletId, extra, "");
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (atStartScreen) {
                exitSetup();
            } else {
                // After the platform pops a wallet fragment, the header is reset to the selection
                // fragment's title, and atStartScreen returns to true once no pushed fragment
                // remains.
                super.onBackPressed();
                if (fragmentManager != null) {
                    String title = getString(statusFragment.getTitle());
                    showStatusMessage(title);
                    if (fragmentManager.getBackStackEntryCount() == 0) {
                        atStartScreen = true;
                    }
                }
            }
        } catch (ParseException e) {
        }
    }

    public void onClick(View view) {
        // Both wallet rows clear atStartScreen, set the new fragment's title first, then add the
        // fragment with slide animations and a back-stack entry so back can pop it.
        if (view.getId() == R.id.layoutGooglePay) {
            atStartScreen = false;
            GooglePayFragment googlePayFragment = GooglePayFragment.newInstance();
            showStatusMessage(getString(googlePayFragment.getTitle()));
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_right_in
                            , R.anim.slide_left_out
                            , R.anim.slide_left_in
                            , R.anim.slide_right_out)
                    .add(R.id.dynamicFormFragmentContainer, googlePayFragment)
                    .addToBackStack(null)
                    .commit();
        } else if (view.getId() == R.id.layoutSamsungPay) {
            atStartScreen = false;
            SamsungPayFragment samsungPayFragment = SamsungPayFragment.newInstance();
            showStatusMessage(getString(samsungPayFragment.getTitle()));
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_right_in
                            , R.anim.slide_left_out
                            , R.anim.slide_left_in
                            , R.anim.slide_right_out)
                    .add(R.id.dynamicFormFragmentContainer, samsungPayFragment)
                    .addToBackStack(null)
                    .commit();
        } else if (view.getId() == R.id.addToGooglePay) {
            launchInAppProvisioning();
        } else if (view.getId() == R.id.addToSamsungPay) {
            // The Samsung Pay add action only shows a long toast; no provisioning is started.
            Toast.makeText(this, StringDecoder.decode("", 3), Toast.LENGTH_LONG).show();

        } else if (view.getId() == R.id.textLater) {
            // Choosing later reports a fixed result to the presenter instead of provisioning.
            String action = StringDecoder.decode("", 3087);
            String cardNumber = StringDecoder.decode("", 22);
            String hidden = "";
            String visible = StringDecoder.decode("", 192);
            submitCardDetails(action, cardNumber, hidden, visible, "", "");
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The request controller is created before loading starts because showCardReferenceId
        // calls it. Id 0 here is the only id onCreateLoader and onCursorLoaded handle.
        controller = new ApiRequestController2(this, this);
        initLoaders(new int[]{0});
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle extras) {
        if (loaderId == 0) {
            StringBuilder queryUriStr = new StringBuilder();
            queryUriStr.append(CardsProvider.CONTENT_URI);
            // The URI is the provider's content URI, then a decoded segment, then the integer 2 *
            // 2 appended as the text "4".
            queryUriStr.append(StringDecoder.decode("", 5 * 122 + 1));
            queryUriStr.append(2 * 2);
            Uri uri = Uri.parse(queryUriStr.toString());
            return new CursorLoader(this, uri, cardQueryColumns, null, null, null);
        }
        // Any other loader id gets no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader onCursorLoaded, Object cardCursor) {
        try {
            // Routes the raw loader result through onCursorLoaded, casting it to Cursor.
            onCursorLoaded(onCursorLoaded, (Cursor)cardCursor);
        } catch (ParseException e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; the null check covers any call before initViews
        // has created the helper.
        if (walletSession != null) {
            walletSession.unregisterDataChangedListener();
        }
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        super.onReceiveActivityResult(requestCode, resultCode, data);
        // Request code 200 comes from launchInAppProvisioning; on RESULT_OK the returned string
        // extra is handed to the wallet helper for token selection.
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                String selectedCardRefId = data.getStringExtra(StringLookup.lookup(245, ""));
                walletSession.selectTokenForType(selectedCardRefId, null, this);
            }
        } else if (requestCode == 102) {
            String statusMessage;
            // On success the message names the card brand and its last four digits, e.g. card
            // number "4111222233334444" gives "4444".
            if (resultCode == RESULT_OK) {
                String brand = AssetsManager.getTitleValue(getApplicationContext(), currentCard.getcardType(), currentCard.getCardGroupId());
                String crdNo = currentCard.getCrdNo();
                String panEnding = crdNo.substring(crdNo.length() - 4);
                String template = getResources().getString(R.string.app_text_card__is_set_as_default);
                statusMessage = String.format(template, brand, panEnding);
            } else {
                statusMessage = getResources().getString(R.string.app_text_card__could_not_set_as_default);
            }

            String appName = getString(R.string.app_appName_value);
            OnDotDialogUtils.show(this, new DialogCallback() {
                @Override
                public void onConfirm() {
                    // Only a successful result restarts the journey, after showing the loading
                    // view; a failure just closes the dialog.
                    if (resultCode == RESULT_OK) {
                        showDcsLoadingView(DcsPushProvisioningActivity.this);
                        initiateSetupFrom(DcsPushProvisioningActivity.this);
                    }
                }
            }, appName, statusMessage, getString(R.string.app_global_ok_text), null, null);
        } else if (requestCode == 110) {
            // Request code 110 comes from createWallet in handleWalletResult; the wallet id is
            // queried again with hasAppeared true.
            requestWalletId(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the data-change listener and refreshes the wallet id only after initViews has
        // created the helper.
        if (walletSession != null) {
            walletSession.registerDataChangedListener();
            refreshWalletId();
        }
    }

    @Override
    public void onUpdateComplete(String title) {
        // The title argument is not used; completion only dismisses the dialog.
        dismissDialog();
    }

    @Override
    public void onUpdateProgress() {
        try {
            // Progress shows the background loading indicator; onLoadingComplete hides the DCS
            // loading view.
            showLoadingInBackground(this);
        } catch (ParseException e) {
        }
    }

    @Override
    public void onLoadingComplete() {
        dismissDcsLoadingView();
    }
}
