/*
 * Shows the card management options for one card and routes each choice to its own screen, to a
 * click-to-call step, or to a WorkflowController flow. Once the layout is ready, the card id,
 * group id, lost flag, feature list and click-to-call model are read from the intent extras, and
 * the option rows are then shown or hidden from that data and the feature stores. A cursor loader
 * with id 0 fetches the card row by card id to fill in the card label and the shared-users row.
 * Each workflow start first clears any existing WorkflowController and then shows a loading
 * dialog. That dialog is dismissed in onData, onResponse, onError or progressedToNextState. A
 * successful status reply in onData requests the card summary and makes the back button return
 * RESULT_OK.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityCompat;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiCallbackHandler;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.assets.CardSummaryRepository;
import com.beltera.mcs.controller.ChannelController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.dynamicworkflow.core.WorkflowController;
import com.beltera.mcs.dynamicworkflow.core.WorkflowListener;
import com.beltera.mcs.dynamicworkflow.core.model.WorkFlowConfig;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.model.clicktocall.ClickToCallModel;
import com.beltera.mcs.sdk.internal.SdkSession;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.JsonUtils;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.SupportedFeatureStore;
import com.beltera.mcs.views.activatecard.ActivateCardStatusActivity;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.reissuance.CardReIssuanceStatusActivity;
import com.beltera.mcs.views.reportloststolen.lostcardstatus.LostCardStatusActivity;
import com.beltera.mcs.views.travelplan.TravelPlanActivity;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity that shows the card management options: report lost or stolen, activate card,
 * shared card users, reissuance, travel plan and set PIN.
 * The selected option either opens its own screen or hands over to a WorkflowController.
 */

public class ManageCardActivity extends BaseActivity implements WorkflowListener,
        View.OnClickListener, ClickToCallManager.ClickToCallListener {

    /**
     * Option rows bound in initViews; onClick tells them apart by reference, so they must be
     * assigned before any click arrives.
     */
    LinearLayout reportLostLayout, sharedCardUsersLayout;
    LinearLayout activateCardLayout, reissuanceLayout, travelPlanLayout,setPinLayout;

    /**
     * Comes from an intent extra and is used as the loader selection argument, the workflow base
     * URL and the extra passed to child screens. requestCardSummary turns it into a BigInteger, so
     * there it must be a decimal number string.
     */
    private String cardId;
    /**
     * True when the card row's checked column is the empty string. It is reset to false after a
     * successful status reply and is passed to every click-to-call feature click.
     */
    private boolean isCardUnset;
    /**
     * Starts as the intent extra or the default group id resource, and is then overwritten by the
     * id column of every loaded card row, so the last row wins.
     */
    private String groupId;
    /**
     * Read from the intent. It picks between the lost-card status screen and the lost-card
     * workflow, and it is the strict-mode flag of the reissuance workflow.
     */
    private boolean isCardLost;

    /**
     * Read from a serializable intent extra. showFeatureButtons asks it for feature details, and
     * every click-to-call feature click receives it.
     */
    private ClickToCallModel clickToCallModel;
    /**
     * Set only by a successful status reply in onData, and read only in onBackPressed.
     */
    private boolean shouldFinishWithResult = false;

    /**
     * Columns requested by the loader with id 0 built in onCreateLoader.
     */
    static final String[] PROJECTION;

    static {
        PROJECTION = new String[]{
                StringLookup.decode(-50, ""),
                StringLookup.decode(104, ""),
                StringLookup.decode(1275, ""),
                StringLookup.decode(2205, ""),
                StringLookup.decode(73, ""), StringLookup.decode(-70, "")};
    }

    /**
     * Shows the shared-users row only when the preference store supports the feature and the
     * sharing type is 0 or 1. In every other case the row is hidden.
     */
    private void showSharedCardUsers(int mybit, int shareCount) {
        TextView sharedCardUsersTextView = Integer.parseInt("") != 0 ? null : (TextView) sharedCardUsersLayout.findViewById(R.id.txt_shares_card_user);
        TextView txt_shared_user_count = (Integer.parseInt("") != 0 ? null :
                (TextView) sharedCardUsersLayout.findViewById(R.id.txt_shared_user_count));

        Context contextSharedUser = (Context) ((Integer.parseInt("") != 0) ? null :
                getApplicationContext());
        PreferenceListStore listStoreApp = (Integer.parseInt("") != 0) ? null :
                PreferenceListStore.getInstance(contextSharedUser);
        if (listStoreApp.isFeatureSupported(StringDecoder.decode("", (1106 / 213)))) {
            if ((mybit == 0) || (mybit == 1)) {
                sharedCardUsersTextView.setText(getResources().getString(R.string.app_cards_sharedCardUsers_text));
                // With a share count of 0 the count view is not updated, so it keeps whatever text
                // it had before.
                if (shareCount > 0) {
                    String sharedCntTxt = getString(R.string.app_cards_sharedUserCounts_text);
                    txt_shared_user_count.setText(String.format(sharedCntTxt, "" + shareCount));
                    if (shareCount > 1) {
                        txt_shared_user_count.append("");
                    }
                }
                sharedCardUsersLayout.setVisibility(View.VISIBLE);

            } else {

                sharedCardUsersLayout.setVisibility(View.GONE);

            }
        } else {
            sharedCardUsersLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Both error overloads funnel into the no-argument onError, so dialog dismissal and base
     * handling live in one place.
     */
    @Override
    public void onError(McsApiResponse<?> response) {
        onError();
    }

    @Override
    public void onError(int statusCode, String message) {
        onError();
    }

    @Override
    public void onError() {
        // A NullPointerException from dismissing the dialog or from the base handler is caught and
        // dropped, so the error path ends quietly.
        try {
            dismissDialog();
            super.onError();
        } catch (NullPointerException nullPointerException) {
        }

    }

    /**
     * Acts only on a non-null cursor from loader 0. Every row updates groupId and isCardUnset and
     * redraws the card label, so with several rows the last one decides the final state.
     */
    @Override
    public void onCursorLoadFinished(Loader<Cursor> loader, Cursor data) {
        super.onCursorLoadFinished(loader, data);
        if ((data == null) || (loader.getId() != 0)) {
            return;
        }
        while (data.moveToNext()) {
            final String sNumber = data.getString(data.getColumnIndex(StringLookup.decode(
                    -21, "")));
            final String sDescription = Integer.parseInt("") != 0 ? null :
                    data.getString(data.getColumnIndex(StringLookup.decode(
                            130, "")));
            final String sId = (Integer.parseInt("") != 0) ? null : data.getString(data.getColumnIndex(StringLookup.decode(
                    17, "")));
            if (Integer.parseInt("") == 0) {
                groupId = sId;
            }
            String sUserName =
                    (Integer.parseInt("") != 0) ? null : data.getString(data.getColumnIndex(StringLookup.decode(
                            33, "")));
            int sharingType =
                    (Integer.parseInt("") != 0) ? 1 : data.getInt(data.getColumnIndex(StringLookup.decode(
                            901, "")));
            isCardUnset = (Integer.parseInt("") != 0) ? false : data.getString(data.getColumnIndex(StringLookup.decode(
                            119, ""))).equals("");

            int shareCount = 0;
            // getColumnIndex returns -1 for a missing column; in that case the share count stays 0
            // and the shared-users count text is left as it is.
            if (data.getColumnIndex(StringLookup.decode(137, "")) > -1)
                shareCount =
                        data.getInt(data.getColumnIndex(StringLookup.decode(
                            45, "")));

            showCardNumber(sNumber, sDescription, sUserName, sharingType, shareCount);
        }
    }

    /**
     * Builds the visible title and the accessibility description for the card row, and refreshes
     * the shared-users row first. When cardNumber is null, the description text is just the raw
     * card description.
     */
    private void showCardNumber(String cardNumber, String cardDescription, String userName, int sharingType, int shareCount) {
        TextView description;
        String text = cardDescription;
        if (Integer.parseInt("") == 0) {
            showSharedCardUsers(sharingType, shareCount);
        }

        View dataView = findViewById(R.id.vfData);
        description = Integer.parseInt("") != 0 ? null :
                (TextView) findViewById(R.id.txtCardNumber);

        if (cardNumber != null) {
            String ccStr = OnDotAppUtils.getLastCharacters(cardNumber, 4);
            // Despite its name, this holds the title from AssetsManager.getTitleValue for the user
            // name and group id, not card digits.
            String lastFourDigits = Integer.parseInt("") != 0 ? null : AssetsManager.getTitleValue(getApplicationContext(), userName, groupId);
            StringBuilder stringBuilder = (Integer.parseInt("") != 0) ? null : new StringBuilder();
            stringBuilder.append(lastFourDigits);
            stringBuilder.append((Integer.parseInt("") != 0) ? null : getString(R.string.app_card_number_prefix_text));
            // The visible title is that asset title, then the card-number prefix string, then the
            // suffix that getLastCharacters returns for a count of 4.
            stringBuilder.append(ccStr);

            if (Integer.parseInt("") == 0) {
                description.setText(stringBuilder.toString());

                stringBuilder = new StringBuilder();
                stringBuilder.append(cardDescription);
                stringBuilder.append(StringLookup.decode(1210 / 230, ""));
                stringBuilder.append(lastFourDigits);
                String endingInLiteral = getString(R.string.app_global_placeholderEndingIn_text);
                if (Integer.parseInt("") == 0)
                    stringBuilder.append(endingInLiteral);

                // The spoken text passes the suffix through CommaJoiner.toCommaSeparated, which
                // the visible title does not do.
                stringBuilder.append(CommaJoiner.toCommaSeparated(ccStr));
                text = stringBuilder.toString();
            }
        }

        // Fills the vfUserNames flipper from the card description on every loaded row.
        OnDotAppUtils.setUserNames(this, cardDescription, (ViewFlipper)
                        findViewById(R.id.vfUserNames), null,
                true);

        StringBuilder stringBuilder = (Integer.parseInt("") != 0) ? null : new StringBuilder();
        stringBuilder.append((Integer.parseInt("") != 0) ? null : getString(R.string.app_cardrow_content_description));
        // The row's content description is the fixed row label followed by the spoken card text
        // built above, or by the raw description when there is no card number.
        stringBuilder.append(text);

        dataView.setContentDescription(Integer.parseInt("") != 0 ? null : stringBuilder.toString());
    }

    /**
     * This method only ever makes rows visible, never hides them. For activate and report lost, an
     * enabled click-to-call feature shows the row only when the model has details for it;
     * otherwise the feature-store checks decide. Set PIN has no fallback, and travel plan needs
     * both the preference store and the supported-feature store to agree.
     */
    private void showFeatureButtons() {
        boolean canShowActivateCard = ClickToCallManager.getInstance().isFeatureEnabled(this, ClickToCallManager.FEATURE_TYPE.ACTIVATE_CARD);
        if ((canShowActivateCard && ClickToCallManager.getInstance().getFeatureDetails(clickToCallModel, ClickToCallManager.FEATURE_TYPE.ACTIVATE_CARD) != null)
                ||
                (!canShowActivateCard && isFeatureEnabled())) {
            activateCardLayout.setVisibility(View.VISIBLE);
        }

        boolean canShowReportLostCard = ClickToCallManager.getInstance().isFeatureEnabled(this, ClickToCallManager.FEATURE_TYPE.REPORT_LOST);
        if
        ((canShowReportLostCard && ClickToCallManager.getInstance().getFeatureDetails(clickToCallModel, ClickToCallManager.FEATURE_TYPE.REPORT_LOST) != null)
                ||
                (!canShowReportLostCard && isCardFeatureEnabled())) {
            reportLostLayout.setVisibility(View.VISIBLE);
        }

        boolean canShowSetPin = ClickToCallManager.getInstance().isFeatureEnabled(this, ClickToCallManager.FEATURE_TYPE.SET_PIN);
        if (canShowSetPin && ClickToCallManager.getInstance().getFeatureDetails(clickToCallModel, ClickToCallManager.FEATURE_TYPE.SET_PIN) != null) {
            setPinLayout.setVisibility(View.VISIBLE);
        }

        if (SupportedFeatureStore.getInstance(this).hasFeatureEntry
                (StringLookup.decode((Integer.parseInt("") != 0) ? 1 : 5, ""))) {
            reissuanceLayout.setVisibility(View.VISIBLE);
        }

        if (PreferenceListStore.getInstance(this)
                .isFeatureSupported(StringLookup.decode((Integer.parseInt("") != 0) ? 1 : 93, ""))
                && SupportedFeatureStore.getInstance
                (this).hasFeatureEntry(StringLookup.decode((Integer.parseInt("") != 0) ? 1 : 26, ""))) {
            travelPlanLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Must run before showFeatureButtons, because the feature list saved here and the
     * click-to-call model are what decide row visibility.
     */
    private void readIntentExtras() {
        Intent intent = (Integer.parseInt("") != 0) ? null : getIntent();

        boolean cardIsLost = (Integer.parseInt("") != 0) ? false : intent.getBooleanExtra(StringLookup.decode((58 + 61), ""), false);
        isCardLost = cardIsLost;

        intent = (Integer.parseInt("") != 0) ? null : getIntent();
        String string = (Integer.parseInt("") != 0) ? null : StringLookup.decode((-59 - 10), "");
        cardId = (Integer.parseInt("") != 0) ? null : intent.getStringExtra(string);

        if (getIntent().hasExtra(StringLookup.decode((57 * 31), ""))) {
            if (getIntent().getExtras().get(StringLookup.decode((-7 + 15), "")) != null) {
                // The extra is read with get and toString, so a group id of any type becomes a
                // string. A missing extra falls through to the default group id below.
                String groupIdDynamic = (Integer.parseInt("") != 0) ? null : getIntent().getExtras().get(StringLookup.decode((676 / 191), "")).toString();
                groupId = groupIdDynamic;
            }
        }
        if (groupId == null) {
            groupId = getApplicationContext().getString(R.string.app_default_group_id);
        }
        String jsonString = getIntent()
                .getStringExtra(StringLookup.decode((Integer.parseInt("") != 0) ? 1 : 4, ""));

        if (jsonString != null) {
            Map<String, Object> jsonMap = null;
            // If parsing fails, the IOException is ignored and the map stays null, so
            // SupportedFeatureStore keeps whatever entries it had before.
            try {
                jsonMap = JsonUtils.parseJsonToMap(jsonString);
            } catch (IOException ignored) {
            }
            if ((jsonMap != null) && (jsonMap.containsKey(
                    StringLookup.decode((-4), "")))) {
                ArrayList allFeatures =
                        (ArrayList) jsonMap.get(StringLookup.decode(
                                5, ""));
                // Replaces the stored feature entries with the list from the JSON extra;
                // isFeatureEnabled, isCardFeatureEnabled and showFeatureButtons read these entries
                // later.
                SupportedFeatureStore.getInstance(this).saveEntries(allFeatures);
            }
        }

        clickToCallModel = (Integer.parseInt("") != 0) ? null : (ClickToCallModel) getIntent().getSerializableExtra(StringLookup.decode((63 * 15), ""));
    }

    /**
     * Picks one of two index lists by a preference flag and encodes it with
     * OnDotApiUtils.sumPowersOfTwo. The lists differ only in whether index 7 is present, and
     * requestCardSummary sends the result.
     */
    private int buildEncodedIntArray() {
        final int[] arrayIntDataFeaturesV01Sdk = {0, 1, 2, 3, 5, 6, 4, 7};
        final int[] arrayIntSharingFeaturesV01Sdk = {0, 1, 2, 3, 5, 6, 4};
        final Context SDKStoreCargoCard = getApplicationContext();
        final PreferenceListStore listStoreApp = (Integer.parseInt("") != 0) ? null : PreferenceListStore.getInstance(SDKStoreCargoCard);
        if (listStoreApp.isFeatureSupported(StringLookup.decode((-55 - 32), ""))) {
            return OnDotApiUtils.sumPowersOfTwo(arrayIntDataFeaturesV01Sdk);
        } else {
            return OnDotApiUtils.sumPowersOfTwo(arrayIntSharingFeaturesV01Sdk);
        }
    }

    private void startActivateCard() {
        startActivateCardFlow();
    }

    /**
     * The WorkflowController is created as a local variable, so the controller field used by
     * requestCardStatus and requestCardSummary is left untouched. Passing isCardLost as strict
     * mode makes this flow depend on the lost flag from the intent.
     */
    private void startReissuance() {
        if (WorkflowController.hasInstance()) {
            WorkflowController.clearAll();
        }

        WorkFlowConfig config = (Integer.parseInt("") != 0) ? null : WorkFlowConfig.create(this)
                .withTenant((Integer.parseInt("") != 0) ? null : StringDecoder.decode("", (49 + 119)))
                .withAppKey(StringDecoder.decode("", (Integer.parseInt("") != 0) ? 1 : 5))
                .withClientSecret((Integer.parseInt("") != 0) ? null : getString(R.string.app_default_group_id))
                .appToken((Integer.parseInt("") != 0) ? null : SdkSession.getInstance().getConfiguration().getAppToken())
                .fiToken((Integer.parseInt("") != 0) ? null : SdkSession.getInstance().getConfiguration().getFiToken())
                .withModelClass((Integer.parseInt("") != 0) ? null : CardReIssuanceStatusActivity.class)
                .withBaseUrl((Integer.parseInt("") != 0) ? null : cardId)
                .withStrictMode((Integer.parseInt("") != 0) ? false : isCardLost)
                .build();

        WorkflowController controller = (Integer.parseInt("") != 0) ? null : WorkflowController.create(this.getApplication(), this, config, new ApiCallbackHandler(this, ApiClient.getInstance()), new CardSummaryRepository(this, AssetsManager.getInstance()), this);
        if (Integer.parseInt("") == 0) {
            // The null state request starts the workflow. The loading dialog shown next stays up
            // until a state, data or error callback dismisses it.
            controller.sendStateRequest(null);
        }

        showLoadingDialog(this);
    }

    /**
     * method is used to start lost card status screen
     */
    private void openLostCardStatus() {
        // A card already marked lost goes straight to its status screen with the card id;
        // otherwise the lost-card workflow is started.
        if (isCardLost) {
            Intent intent = new Intent(this, LostCardStatusActivity.class);
            if (Integer.parseInt("") != 0)
                intent = null;
            else
                intent.putExtra(StringLookup.decode(8, ""), cardId);
            startActivity(intent);

        } else {
            startLostCardFlow();
        }
    }

    private void openSharedCardUsers() {
        // A NullPointerException while building or starting the intent is swallowed, so the tap
        // just does nothing.
        try {
            Intent intent = (Integer.parseInt("") != 0) ? null : new Intent(getApplicationContext(), ShareCardUsersListActivity.class);
            if (Integer.parseInt("") == 0) {
                intent.putExtra(StringLookup.decode((-45), ""), cardId);
                intent.putExtra(StringLookup.decode(92, ""), groupId);
            }
            startActivity(intent);
        } catch (java.lang.NullPointerException exception) {
        }

    }

    /**
     * method is used to start travel plan screen
     */
    private void openTravelPlan() {
        // Passes both the card id and the group id, so the travel plan screen works on the same
        // card and group shown here.
        Intent intent = (Integer.parseInt("") != 0) ? null : new Intent(getApplicationContext(), TravelPlanActivity.class);
        if (Integer.parseInt("") == 0)
            intent.putExtra(StringLookup.decode(289, ""), cardId);
        if (Integer.parseInt("") == 0)
            intent.putExtra(StringLookup.decode(5, ""), groupId);
        startActivity(intent);
    }

    /**
     * UI initialization and additional tasks for the options page
     */
    public void initViews() {
        // inflate the options layout and attach it to be this activity's content
        View optionsView = ((LayoutInflater) getSystemService(StringLookup.decode((Integer.parseInt("") != 0) ? 1 : 6, ""))).inflate(R.layout.app_manage_card_options, null);
        // The options layout replaces the activity content before any findViewById below, because
        // those lookups need the inflated rows.
        replaceContent(optionsView);
        if (Integer.parseInt("") == 0) {
            setManageCardTitle();
        }
        if (Integer.parseInt("") == 0) {
            logoImage.setNextFocusForwardId(R.id.row_card_summary);
        }
        if (Integer.parseInt("") == 0) {
            logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);
            // Reads the extras before the rows are bound, so that showFeatureButtons at the end
            // sees the card id, the feature list and the click-to-call model.
            readIntentExtras();
        }
        reportLostLayout = (LinearLayout) findViewById(R.id.manage_card_option_report_lost);
        reportLostLayout.setOnClickListener(this);

        activateCardLayout = (LinearLayout) findViewById(R.id.manage_card_option_activate_card);
        activateCardLayout.setOnClickListener(this);

        //initialize shared users layout
        sharedCardUsersLayout = (LinearLayout) findViewById(R.id.manage_card_option_shared_card_users);
        sharedCardUsersLayout.setOnClickListener(this);

        reissuanceLayout = (LinearLayout) findViewById(R.id.manage_card_reissuance);
        reissuanceLayout.setOnClickListener(this);

        travelPlanLayout = (LinearLayout) findViewById(R.id.manage_card_option_travel_plan);
        travelPlanLayout.setOnClickListener(this);

        setPinLayout = (LinearLayout) findViewById(R.id.manage_card_option_set_pin);
        setPinLayout.setOnClickListener(this);

        // Runs last, because it needs both the bound rows and the extras.
        showFeatureButtons();
    }

    /**
     * Fallback check for the activate row when click-to-call is off. Both the supported-feature
     * entry and the preference flag must be present, and a NullPointerException on the way yields
     * false.
     */
    private boolean isFeatureEnabled() {
        boolean isFeatureEnabled = false;
        try {
            if (SupportedFeatureStore.getInstance(this)
                    .hasFeatureEntry(StringLookup.decode((Integer.parseInt("") != 0) ? 1 : 181, "")) &&
                    PreferenceListStore.getInstance(getApplicationContext()).isFeatureSupported(StringLookup.decode((11 * 45), ""))) {
                isFeatureEnabled = true;
            }
        } catch (NullPointerException nullPointerException) {
        }
        return isFeatureEnabled;
    }

    /**
     * Reads the message with a null group. A NullPointerException yields null, which onResponse
     * treats as having nothing to show.
     */
    private String getErrorMessage(Map<String, Object> data) {
        String errorMessage = null;
        try {
            errorMessage = getMapText(data, null);
        } catch (java.lang.NullPointerException exception) {
        }
        return errorMessage;
    }

    /**
     * Fallback check for the report-lost row when click-to-call is off; only the supported-feature
     * store is consulted.
     */
    private boolean isCardFeatureEnabled() {
        return SupportedFeatureStore.getInstance(this)
                .hasFeatureEntry(StringLookup.decode((Integer.parseInt("") != 0) ? 1 : 4, ""));
    }

    private void setManageCardTitle() {
        configureTitleBar(true, true, (Integer.parseInt("") != 0) ? true : false, getString(R.string.app_cards_manage_card_text));
    }

    @Override
    public void onDataEmpty() {
    }

    /**
     * The base activity calls this once the layout exists; all view setup and extra reading start
     * here.
     */
    @Override
    public void onLayoutReady() {
        initViews();
    }

    @Override
    public void onRetryRequested() {
        // A retry sends the card status request again rather than the summary request.
        requestCardStatus();
    }

    /**
     * Sends the encoded feature value and a one-element list holding the card id as a BigInteger.
     * It uses the controller field without creating one, so that field must already be set; after
     * requestCardStatus it is.
     */
    public void requestCardSummary() {
        Map<String, Object> options = (Integer.parseInt("") != 0) ? null : new HashMap<String, Object>();
        if (Integer.parseInt("") == 0) {
            options.put(StringDecoder.decode("", -40), buildEncodedIntArray());
        }

        ArrayList<BigInteger> myArrayList = (Integer.parseInt("") != 0) ? null : new ArrayList<BigInteger>();

        if (Integer.parseInt("") == 0) {
            myArrayList.add(new BigInteger(cardId));
        }
        if (Integer.parseInt("") == 0) {
            options.put(StringDecoder.decode("", 37), myArrayList);
        }

        controller.sendRequest(StringDecoder.decode("", (Integer.parseInt("") != 0) ? 256 : 356 / 113), options);
    }

    /**
     * Formulates an API request to check the card status
     */
    public void requestCardStatus() {
        Map<String, Object> params = (Integer.parseInt("") != 0) ? null : new HashMap<String, Object>();
        Map<String, Object> view = new HashMap<String, Object>();

        // Creates the channel controller lazily, so a retry or a first request both work and later
        // summary requests can reuse it.
        if (controller == null) {
            controller = new ChannelController(this, this);
        }

        view.put(StringLookup.decode(1025, ""), 0);

        if (Integer.parseInt("") == 0) {
            params.put(StringLookup.decode(301, ""), cardId);
        }

        // Single-index arrays encoded the same way as buildEncodedIntArray: index 6 for the
        // request and index 1 for the view.
        int[] requestPackageArray = new int[]{6};
        params.put(StringLookup.decode(133, ""), OnDotApiUtils.sumPowersOfTwo(requestPackageArray));

        int[] errorPackageArray = new int[]{1};
        if (Integer.parseInt("") == 0) {
            view.put(StringLookup.decode(185, ""), OnDotApiUtils.sumPowersOfTwo(errorPackageArray));
        }
        view.put(StringLookup.decode(4, ""), (Integer.parseInt("") != 0) ? 1 : 2);

        if (Integer.parseInt("") == 0) {
            // The view map is nested inside the request parameters under its own key, next to the
            // card id.
            params.put(StringLookup.decode(21, ""), view);
        }
        controller.sendRequest(StringLookup.decode((Integer.parseInt("") != 0) ? 1 : -95, ""), params);
        showLoadingDialog(this);
    }

    /**
     * Same sequence as startReissuance, but it targets ActivateCardStatusActivity and sets no
     * strict mode.
     */
    public void startActivateCardFlow() {
        if (WorkflowController.hasInstance()) {
            WorkflowController.clearAll();
        }
        WorkFlowConfig config = (Integer.parseInt("") != 0) ? null : WorkFlowConfig.create(this)
                .withTenant((Integer.parseInt("") != 0) ? null : StringLookup.decode((Integer.parseInt("") != 0) ? 1 : 6, ""))
                .withAppKey((Integer.parseInt("") != 0) ? null : StringLookup.decode(7 * 61, ""))
                .withClientSecret((Integer.parseInt("") != 0) ? null : getString(R.string.app_default_group_id))
                .appToken((Integer.parseInt("") != 0) ? null : SdkSession.getInstance().getConfiguration().getAppToken())
                .fiToken((Integer.parseInt("") != 0) ? null : SdkSession.getInstance().getConfiguration().getFiToken())
                .withModelClass((Integer.parseInt("") != 0) ? null : ActivateCardStatusActivity.class)
                .withBaseUrl((Integer.parseInt("") != 0) ? null : cardId)
                .build();

        WorkflowController controller = (Integer.parseInt("") != 0) ? null : WorkflowController.create(getApplication(), this, config, new ApiCallbackHandler(this, ApiClient.getInstance()), new CardSummaryRepository(this, AssetsManager.getInstance()), this);
        if (Integer.parseInt("") == 0) {
            controller.sendStateRequest(null);
        }
        showLoadingDialog(this);
    }

    @Override
    public void onBackPressed() {
        // Only a completed status change in onData sets RESULT_OK; otherwise the caller gets the
        // default result.
        if (shouldFinishWithResult) {
            setResult(RESULT_OK);
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view == reportLostLayout) {
            if (ClickToCallManager.getInstance().isFeatureEnabled(this, ClickToCallManager.FEATURE_TYPE.REPORT_LOST)) {
                ClickToCallManager.getInstance().handleFeatureClick(this, ClickToCallManager.FEATURE_TYPE.REPORT_LOST, (Integer.parseInt("") != 0) ? false : isCardUnset, clickToCallModel, this);
            } else {
                openLostCardStatus();
            }
        } else if (view == sharedCardUsersLayout) {
            openSharedCardUsers();
        } else if (view == activateCardLayout) {
            if (ClickToCallManager.getInstance().isFeatureEnabled(this, ClickToCallManager.FEATURE_TYPE.ACTIVATE_CARD)) {
                ClickToCallManager.getInstance().handleFeatureClick(this, ClickToCallManager.FEATURE_TYPE.ACTIVATE_CARD, (Integer.parseInt("") != 0) ? false : isCardUnset, clickToCallModel, this);
            } else {
                startActivateCard();
            }
        } else if (view == reissuanceLayout) {
            startReissuance();
        } else if (view == travelPlanLayout) {
            openTravelPlan();
        } else if (view == setPinLayout) {
            ClickToCallManager.getInstance().handleFeatureClick(this, (Integer.parseInt("") != 0) ? null : ClickToCallManager.FEATURE_TYPE.SET_PIN, (Integer.parseInt("") != 0) ? false : isCardUnset, clickToCallModel, this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts loader id 0, which onCreateLoader and onCursorLoadFinished both expect.
        initLoaders((Integer.parseInt("") != 0) ? null : new int[]{0});
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        Loader<Cursor> loader = null;
        if (loaderId == 0) {
            StringBuilder Builder = new StringBuilder();
            Uri cardsContentUri = Uri.parse(Builder
                    .append(CardsProvider.CONTENT_URI)
                    .append(StringDecoder.decode("", (Integer.parseInt("") != 0) ? 1 : 5)).toString());
            loader = new CursorLoader(this,
                        cardsContentUri, PROJECTION,
                        StringDecoder.decode("", 4),
                        new String[]{cardId}, null
                );
        }

        return loader;
    }

    @Override
    public void onData(Map<String, Object> request) {
        dismissDialog();
        if (request == null) {
            return;
        }

        Map<String, Object> response = extractNestedMap(request);
        if (response == null) {
            return;
        }

        boolean isError = (Integer.parseInt("") != 0) ? true : (getIntValue(response) != 0);
        final String serverMessage = getMapString(request);
        final boolean isConsumed = handleSpecialCommand(serverMessage);
        if (isConsumed) {
            return;
        }
        if (isError) {
            // One specific server message means the click-to-call request failed. It updates the
            // progress view and notifies ClickToCallManager instead of showing a page.
            if (serverMessage != null && (serverMessage.equalsIgnoreCase(StringDecoder.decode("", 5)))) {
                setProgressVisibility(View.VISIBLE, View.GONE, 0, null);
                ClickToCallManager.getInstance().onRequestFailed();
            } else {

                String strErrorMsg = "";

                try {
                    strErrorMsg = getMapText(response, groupId);
                } catch (ClassCastException e) {
                    // A ClassCastException while reading the error text is only logged; the
                    // message stays empty, so no error page is shown.
                    logger.logDebug(StringDecoder.decode("", 17 * 63), e.getMessage());
                }

                if (strErrorMsg.length() > 0)
                    showPage(strErrorMsg, false);
            }

        } else {
            // Success is acted on only when the reply carries the expected value under the checked
            // key. Then the card counts as set, the summary is reloaded, click-to-call is told the
            // request succeeded, and back navigation will report RESULT_OK.
            if (request.containsKey(StringDecoder.decode("", 4))) {
                if (((Integer.parseInt("") == 0) ? StringDecoder.decode("", 551) : "").equalsIgnoreCase
                                ((String) request.get(StringDecoder.decode("", 4)))) {
                    isCardUnset = false;
                    requestCardSummary();

                    setProgressVisibility(View.VISIBLE, View.GONE, 0, null);
                    ClickToCallManager.getInstance().onRequestSucceeded();
                    shouldFinishWithResult = true;
                }
            }
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object cursorObject) {
        // Forwards the loader result as a Cursor; a NullPointerException while handling rows is
        // swallowed, so partial rows may already be shown.
        try {
            onCursorLoadFinished(loader, (Cursor) cursorObject);
        } catch (java.lang.NullPointerException exception) {
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ClickToCallManager.getInstance().onCallPermissionGranted();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    StringLookup.decode((Integer.parseInt("") != 0) ? 1 : -73, ""))) {
                ClickToCallManager.getInstance().onCallPermissionRationaleRequired();
            } else {
                ClickToCallManager.getInstance().onCallPermissionDenied();
            }
        }
    }

    @Override
    public void onResponse(Map<String, Object> request) {
        dismissDialog();
        Map<String, Object> response = (Integer.parseInt("") != 0) ? null : extractNestedMap(request);
        boolean isError = (Integer.parseInt("") != 0) ? true : (getIntValue(response) != 0);
        final String serverMessage = getMapString(request);
        final boolean isConsumed = handleSpecialCommand(serverMessage);
        if (isConsumed) {
            return;
        }
        if (isError) {
            String errorMsg = getErrorMessage(response);
            if (errorMsg != null && errorMsg.length() > 0) {
                showPage(errorMsg, false);
            }
        }

    }

    /**
     * Starts the lost or stolen card workflow
     */
    public void startLostCardFlow() {

        // Same sequence as startActivateCardFlow, targeting LostCardStatusActivity;
        // openLostCardStatus uses it when the card is not already marked lost.
        if (WorkflowController.hasInstance()) {
            WorkflowController.clearAll();
        }
        WorkFlowConfig config = (Integer.parseInt("") != 0) ? null : WorkFlowConfig.create(this)
                .withTenant((Integer.parseInt("") != 0) ? null : StringDecoder.decode("", (123 + 101)))
                .withAppKey((Integer.parseInt("") != 0) ? null : StringDecoder.decode("", (Integer.parseInt("") != 0) ? 1 : 4))
                .withClientSecret((Integer.parseInt("") != 0) ? null : getString(R.string.app_default_group_id))
                .appToken((Integer.parseInt("") != 0) ? null : SdkSession.getInstance().getConfiguration().getAppToken())
                .fiToken((Integer.parseInt("") != 0) ? null : SdkSession.getInstance().getConfiguration().getFiToken())
                .withModelClass((Integer.parseInt("") != 0) ? null : LostCardStatusActivity.class)
                .withBaseUrl((Integer.parseInt("") != 0) ? null : cardId)
                .build();
        WorkflowController controller = (Integer.parseInt("") != 0) ? null : WorkflowController.create(this.getApplication(), this, config, new ApiCallbackHandler(this, ApiClient.getInstance()), new CardSummaryRepository(this, AssetsManager.getInstance()), this);

        if (Integer.parseInt("") == 0) {
            controller.sendStateRequest(null);
        }

        showLoadingDialog(this);
    }

    @Override
    public void progressedToNextState(String optionsJsonString) {
        dismissDialog();
    }

    @Override
    public void onCallPermissionRequired() {
        String permissions = (Integer.parseInt("") != 0) ? null : StringLookup.decode(1161, "");

        ActivityCompat.requestPermissions(this, new String[]{permissions}, 1);

    }

}
