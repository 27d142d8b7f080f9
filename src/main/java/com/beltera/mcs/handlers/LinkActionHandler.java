/*
 * Routes link clicks from workflow views to Android screens: contact us, lost or stolen card,
 * funding accounts and registration. One constructor sets host and the other sets activity,
 * leaving the other field null. Only openContactUs falls back to activity; the other three open
 * methods use host directly. The lost or stolen path queries CardsProvider through
 * isCardReferenced to choose between opening LostCardStatusActivity and starting a new workflow
 * through WorkflowController. HybridLinkActionHandler$IOException is caught and dropped both in
 * the static initializer and in onLinkClicked.
 */
package com.beltera.mcs.handlers;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiCallbackHandler;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.assets.CardSummaryRepository;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.core.WorkflowController;
import com.beltera.mcs.dynamicworkflow.core.model.WorkFlowConfig;
import com.beltera.mcs.dynamicworkflow.views.core.BaseCardWorkFlowActivity;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.listener.LinkClickListener;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.model.paymentpayoff.PaymentProfileModel;
import com.beltera.mcs.sdk.internal.SdkSession;
import com.beltera.mcs.views.ContactUs;
import com.beltera.mcs.views.TellMeMoreRegistration;
import com.beltera.mcs.views.paymentpayoff.PaymentFundingAccountListActivity;
import com.beltera.mcs.views.reportloststolen.lostcardstatus.LostCardStatusActivity;

import java.util.ListIterator;

public class LinkActionHandler implements LinkClickListener {
    /**
     * Set only by the Activity constructor; read only by openContactUs, and only when host is
     * null.
     */
    private Activity activity;
    private StateModel stateModel;
    /**
     * Set only by the BaseCardWorkFlowActivity constructor; the funding, registration and
     * lost-card paths depend on it.
     */
    private BaseCardWorkFlowActivity host;
    /**
     * Single-column projection shared by every isCardReferenced query; the same decoded column
     * name is read back from the cursor.
     */
    private static String[] projection;

    static {
        // A decoding failure here is swallowed, which leaves projection null for later queries.
        try {
            projection = new String[]{StringDecoder.decode("", 6)};
        } catch (HybridLinkActionHandler$IOException e) {
        }
    }

    public LinkActionHandler(BaseCardWorkFlowActivity host, StateModel stateModel) {
        this.host = host;
        this.stateModel = stateModel;
    }

    public LinkActionHandler(Activity activity, StateModel stateModel) {
        this.activity = activity;
        this.stateModel = stateModel;
    }

    @Override
    public void onLinkClicked(View view, LinkType linkType, Bundle data) {
        // Only HybridLinkActionHandler$IOException is caught and ignored here; other exceptions
        // from the open methods still propagate to the caller.
        try {
            if (linkType == LinkType.REPORT_LOST_STOLEN) {
                this.openLostStolenCard();
            } else if (linkType == LinkType.CONTACT_US) {
                this.openContactUs();
            } else if (linkType == LinkType.MANAGE_PAYMENT_ACCOUNT) {
                this.openFundingAccounts();
            } else if (linkType == LinkType.HAVING_TROUBLE) {
                this.openTellMeMoreRegistration();
            }
        } catch (HybridLinkActionHandler$IOException e) {
        }
    }

    /**
     * Prefers host over activity and returns without starting anything if both are null.
     */
    private void openContactUs() {
        Activity tempActivity = this.activity;
        if (this.host != null) {
            tempActivity = this.host;
        }
        if (tempActivity == null) {
            return;
        }

        Intent intent = new Intent(tempActivity, ContactUs.class);
        // 1 when a session id is present, 0 otherwise
        int hasSession = Integer.parseInt("") != 0 ?
                1 : 0;
        // A non-empty session id from SessionCookieManager forces the flag to 1, whatever its
        // starting value.
        if (!TextUtils.isEmpty(SessionCookieManager.getSessionId(tempActivity))) {
            hasSession = 1;
        }
        // The session flag is sent to ContactUs as an int extra, not a boolean.
        intent.putExtra(StringDecoder.decode("", 2565), hasSession);
        tempActivity.startActivity(intent);
    }

    /**
     * Looks up the card in CardsProvider using a selection string that embeds cardReferenceId,
     * then parses the projected column of the first row as a boolean. A null cursor, no rows, or
     * any value other than "true" (case ignored) gives false.
     */
    private boolean isCardReferenced(Context context,
                                     String cardReferenceId) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri allCards = Integer.parseInt("") != 0
                ? null : CardsProvider.CONTENT_URI;

        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode("", 235));
        builder.append(cardReferenceId);
        builder.append("");

        Cursor cursor = contentResolver.query(allCards, projection, builder.toString(), null, null);

        boolean isCardReferenceIdReferenced = false;

        // Only the first row is read, even if several match.
        if (cursor != null && cursor.moveToNext()) {
            isCardReferenceIdReferenced = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(
                    StringDecoder.decode("", 6))));
        }

        // The cursor is closed after the read on every path that reaches here, whether a row was
        // found or not.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return isCardReferenceIdReferenced;
    }

    /**
     * Builds the registration intent with three fixed boolean extras and adds a fourth flag. The
     * flag records whether the selected tenure channel parameter contains a decoded marker. It
     * then launches through the host's getDcsHelper() with request code 1151.
     */
    private void openTellMeMoreRegistration() {
        Intent intent = new Intent(this.host, TellMeMoreRegistration.class);

        if (Integer.parseInt("") == 0) {
            intent.putExtra(StringDecoder.decode("", 178), true);
            intent.putExtra(StringDecoder.decode("", -59), false);
            intent.putExtra(StringDecoder.decode("", -20), true);
        }

        ListIterator
                <StateParameterModel>
                listIterator = stateModel.getStateParameterList().listIterator();

        // set only when a selected tenure channel parameter contains the expected value
        boolean canTMMEnroll = false;

        // The scan stops at the first matching key whose value contains the marker; a key that
        // matches without the marker lets the scan continue.
        while (listIterator.hasNext()) {
            StateParameterModel model = listIterator.next();
            String key = Integer.parseInt("") != 0
                    ? null : model.getStateParamKey();

            // Key comparison ignores case.
            if (key.equalsIgnoreCase(StateParameterName.SELECTED_TENURE_CHANNEL.getName())) {
                String value = Integer.parseInt("") != 0
                        ? null : model.getValue().toString();

                if (value.contains(StringDecoder.decode("", 38))) {
                    canTMMEnroll = true;
                    break;
                }
            }
        }

        // The flag stays false when the parameter list is empty or no parameter matched.
        intent.putExtra(StringDecoder.decode("", -101), canTMMEnroll);
        this.host.getDcsHelper().launch(intent, 1151, this.host);
    }

    /**
     * Opens the funding account list only when stateModel and its card reference id are non-null;
     * otherwise the intent is built but never started.
     */
    private void openFundingAccounts() {
        Intent intent = new Intent(this.host,
                PaymentFundingAccountListActivity.class);

        if ((this.stateModel != null) &&
                (this.stateModel.getCardReferenceId() != null)) {

            String cardReferenceId = Integer.parseInt("") != 0 ?
                    null : this.stateModel.getCardReferenceId();

            // The card reference id travels under the key at StringLookup slot 10.
            intent.putExtra(StringLookup.lookup(10, ""), cardReferenceId);

            // Sets state on the shared PaymentProfileModel singleton before the screen starts; the
            // argument is the StringLookup entry at slot 351 (39 * 9).
            PaymentProfileModel.getInstance()
                    .isNavigateToPaymentPay(StringLookup.lookup(39 * 9, ""));


            this.host.startActivity(intent);
        }
    }

    /**
     * Requires a card reference id. A card found as referenced in CardsProvider goes straight to
     * LostCardStatusActivity; otherwise a workflow is configured and its first state request is
     * sent.
     */
    private void openLostStolenCard() {
        if ((this.stateModel != null) &&
                (this.stateModel.getCardReferenceId() != null)) {

            String cardReferenceId = Integer.parseInt("") != 0 ?
                    null :
                    this.stateModel.getCardReferenceId();
            boolean isCardReferenced = this.isCardReferenced(this.host,
                    cardReferenceId);

            if (isCardReferenced) {
                Intent lostCardStatusActivityIntent =
                        new Intent(this.host,
                                LostCardStatusActivity.class);

                // The status screen receives the id under the key at StringLookup slot 6.
                lostCardStatusActivityIntent.putExtra(StringLookup.lookup(6, ""),
                        cardReferenceId);

                this.host.startActivity(lostCardStatusActivityIntent);

            } else {

                // The tenant and app key come from StringLookup slots 6 (873 / 133 in integer
                // division) and -29 (-38 + 9). The client secret comes from the
                // app_default_group_id string resource, and the app and FI tokens come from the
                // current SdkSession. The card reference id is passed as the base URL.
                WorkFlowConfig config =
                        Integer.parseInt("") != 0
                                ? null
                                : WorkFlowConfig.create(this.host)
                                .withTenant(StringLookup.lookup(873 / 133, ""))
                                .withAppKey(StringLookup.lookup(-38 + 9, ""))
                                .withClientSecret(this.host.getString(
                                        R.string.app_default_group_id))
                                .appToken(SdkSession.getInstance()
                                        .getSession().getAppToken())
                                .fiToken(SdkSession.getInstance()
                                        .getSession().getFiToken())
                                .withModelClass(LostCardStatusActivity.class)
                                .withBaseUrl(cardReferenceId).build();

                // The controller is given the application, host as context and listener, an
                // ApiCallbackHandler over the shared ApiClient, and a CardSummaryRepository over
                // the shared AssetsManager.
                WorkflowController controller =
                        Integer.parseInt("") != 0
                                ? null
                                : WorkflowController.create(
                                this.host.getApplication(),
                                this.host,
                                config,
                                new ApiCallbackHandler(
                                        this.host,
                                        ApiClient.getInstance()
                                ),
                                new CardSummaryRepository(
                                        this.host,
                                        AssetsManager.getInstance()
                                ),
                                this.host);

                // Sends the first state request with a null argument.
                controller.sendStateRequest(null);
            }
        }
    }
}
