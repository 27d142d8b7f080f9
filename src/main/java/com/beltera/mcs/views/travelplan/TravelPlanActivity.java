/*
 * Shows one card's international travel setting and its list of travel plans, and lets the user
 * turn the setting on or off or add and open plans. onCreate starts loader 1, which reads the
 * card's plans from the subscriber-country provider. That loader then starts loader 0, which reads
 * the card row, saves capabilities, shows the card summary and calls setupCardCapabilities to
 * build the toggle and the list. Toggle changes and reloads go out as AccountController actions
 * whose replies arrive in onData, which may restart loader 0. In decoupled mode, adding or opening
 * a plan starts a WorkflowController session instead of launching the detail screens.
 */
package com.beltera.mcs.views.travelplan;

import static com.beltera.mcs.StringDecoder.decode;
import static com.beltera.mcs.StringTable.lookup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.R;
import com.beltera.mcs.api.ApiCallbackHandler;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.assets.CardSummaryRepository;
import com.beltera.mcs.controller.AccountController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.SubscriberCountryProvider;
import com.beltera.mcs.dynamicworkflow.core.WorkflowController;
import com.beltera.mcs.dynamicworkflow.core.WorkflowListener;
import com.beltera.mcs.dynamicworkflow.core.model.WorkFlowConfig;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.views.widgets.InfoLabelField;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.model.travelplan.TravelPlanDestination;
import com.beltera.mcs.sdk.CardAppDeploymentConfiguration;
import com.beltera.mcs.sdk.internal.SdkSession;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.utils.JsonUtils;
import com.beltera.mcs.utils.MenuFlags;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.SupportedFeatureStore;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.InternationalTravelPlan;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptEvent;
import com.beltera.mcs.views.appraterpompt.AppRatingPrompt;
import com.beltera.mcs.views.travelplan.workflow.TravelPlanHelper;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class TravelPlanActivity extends BaseActivity implements WorkflowListener, View.OnClickListener {
    /**
     * Passed to TravelPlanManager.queryTravelRecords and TravelPlanHelper.loadDestinations each
     * time a row is loaded.
     */
    boolean allowEdit = false;
    /**
     * Becomes true when any card row reports a shared account type, and stays true afterwards. It
     * is passed to the home-country edit alert.
     */
    boolean hasSharedCard = false;
    /**
     * Set by onClick just before it flips the toggle, so onToggleChanged reacts only to a tap.
     * onToggleChanged resets it at once, so a later setChecked from code, such as the confirm
     * dialog's third button, is ignored.
     */
    boolean userToggled = false;
    /**
     * Result of the write-capability check on the card row. It decides whether the toggle is
     * enabled, whether a toggle tap may send an update, and whether the leave-screen prompt
     * applies.
     */
    private boolean canWrite = false;
    /**
     * True while loader results are being applied or a toggle update is in flight. It blocks
     * add-plan taps and a second toggle update. onError, setupCardCapabilities and the error
     * branch of onData clear it.
     */
    private boolean isLoading = false;
    /**
     * Set when the add screen is launched with the rating feature on. It is read and cleared when
     * that screen returns a saved plan.
     */
    private boolean showRatingPrompt = false;
    /**
     * When true, plan start and end dates are millisecond values held in strings, and
     * createPlanView formats them with dateFormat.
     */
    private boolean useEpochDates = false;
    /**
     * Filled by loader 1, rebuilt on each load, and read by the list, the add threshold and the
     * back-press checks.
     */
    ArrayList<OndotSubscriberTravelPlan> travelPlans = new ArrayList<>();
    /**
     * Filled by TravelPlanManager.queryTravelRecords for each card row. If it is non-empty, a
     * toggle tap asks for confirmation first.
     */
    ArrayList<TravelPlanItem> cardList = new ArrayList<>();
    /**
     * initViews sets cardIndex to 6. It is the plan type in loader 1's selection and the index
     * passed to sumPowersOfTwo in updateTravelPlan. cardKey comes from the last card row read.
     */
    private int cardIndex = -1, cardKey = -1;
    /**
     * cardNumber and cardId are replaced in initViews by the intent extras stored under the two
     * extra keys. Those same keys are reused when launching child screens.
     */
    private String dateFormat = null, cardNumber = decode("", 477), cardNumberExtraKey = decode("", -10), cardIdExtraKey = decode("", -37), cardId;
    /**
     * Rebuilt from travelPlans by refreshTravelPlanList, with one entry per plan. Duplicates are
     * removed before the list is handed to a child screen.
     */
    private ArrayList<String> countryNames;

    private LoaderManager dispatch;
    /**
     * Maps loaded through AssetsManager.getList. isCardAllowed and isCardEligible search them for
     * the bit index tied to a key.
     */
    List<Object> countryEntries;
    /**
     * Set in initViews only when both the preference flag and the supported-feature entry are
     * present. It switches between the per-country list with a toggle and the workflow-driven list
     * with count limits.
     */
    private boolean isDecoupled = false;
    /**
     * The last isBusy value given to onProgressChanged. The leave prompt's first button reuses it
     * when calling handleBackPress.
     */
    private boolean closeOnBack;

    LinearLayout dtpPageInfoLayout;
    LinearLayout internationalRootLayout;
    LinearLayout internationalLayout;
    LinearLayout internationalToggleLayout;
    ToggleButton internationalToggle;
    RelativeLayout countryLayout;
    TextView countryNameText;
    ImageButton clearButton;
    LinearLayout travelPlanLayout;
    LinearLayout travelPlanListLayout;
    RelativeLayout addTravelPlanLayout;
    LinearLayout internationalInfoLayout;
    InfoLabelField internationalInfoField;
    TextView titleText2;
    TextView travelPlanLabel;

    /**
     * Column projections for the two loaders, filled by the static block. If that block throws,
     * they stay null.
     */
    static String[] cardProjection, countryProjection;

    static {
        try {
            cardProjection = new String[]{lookup(41, ""), lookup(159, ""), lookup(531, ""), lookup(4, ""), lookup(52, ""), lookup(1653, ""), lookup(2537, ""), lookup(250, ""), lookup(10, ""), lookup(188, ""), lookup(5, ""), lookup(97, ""), lookup(2793, ""), lookup(-19, ""), lookup(4, ""), lookup(1647, ""), lookup(649, "")};
            countryProjection = new String[]{lookup(-9, ""), lookup(2989, ""), lookup(6, ""), lookup(6, ""), lookup(1, ""), lookup(49, ""), lookup(297, ""), lookup(-2, "")};
        } catch (TravelPlanActivity$ArrayOutOfBoundsException ignored) {
        }
    }

    /**
     * Runs for each card row once the plans from loader 1 are in travelPlans. It finishes the
     * screen when the card is not eligible (except in decoupled mode), disables the whole section
     * when writing is not allowed, and sets the toggle from bit 7 of the read bitmap. The list is
     * rebuilt only in decoupled mode or when that bit is set.
     */
    private void setupCardCapabilities(int authReadBitmap, int authWriteCapabilitiesMask, int genSwitch, String productId) {
        // Keeps taps from acting on half-updated state while views are rebuilt. It is cleared
        // again at the end of this method.
        isLoading = true;
        // Reloads the entries so the eligibility and write checks below search the current list.
        loadCountries();

        int authRead = getResources().getInteger(R.integer.app_supportedfeature_AuthReadCapabilityBitmap_value);
        int authWrite = getResources().getInteger(R.integer.app_supportedfeature_AuthWriteCapabilityBitmap_value);

        // Eligible only if the looked-up key maps to a bit that is set in both genSwitch and the
        // resource read bitmap.
        boolean isEligible = isCardEligible(genSwitch, authRead, lookup(52, ""));
        if (!isDecoupled && !isEligible) {
            finish();
            return;
        }

        internationalLayout.setVisibility(View.VISIBLE);
        addTravelPlanLayout.setVisibility(View.GONE);
        updateCountryView();

        // Bit 7 is the same index that updateTravelPlan writes, so this bit reflects whether
        // international use is on.
        boolean isCardAllowed = OnDotApiUtils.isBitSet(authReadBitmap, 7);

        if (!isCardAllowed(authWriteCapabilitiesMask, authWrite, lookup(56, ""))) {
            OnDotAppUtils.setEnabledRecursive(false, internationalRootLayout);
        }

        if (isDecoupled || isCardAllowed) {
            refreshTravelPlanList();
        }

        // Outside decoupled mode, the toggle and the plan sections follow bit 7.
        updateInternationalToggle(isCardAllowed);

        isLoading = false;
    }

    @Override
    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
        super.onCursorLoaded(loader, cursor);
        // A null or closed cursor is skipped before isLoading is touched.
        if (cursor == null) {
            return;
        } else if (cursor.isClosed()) {
            return;
        }

        // For loader 1 this stays true until loader 0's setupCardCapabilities clears it, so no tap
        // acts between the two loads.
        isLoading = true;
        switch (loader.getId()) {
            // Card row: capabilities and card summary
            case 0:
                while (cursor.moveToNext()) {
                    String groupName = cursor.getString(cursor.getColumnIndex(decode("", 207)));
                    String cardNumberValue = cursor.getString(cursor.getColumnIndex(decode("", 5)));
                    String cardHolderName = cursor.getString(cursor.getColumnIndex(decode("", 3)));
                    // Overwritten for each row, so the last row's key is the one later lookups
                    // use.
                    cardKey = cursor.getInt(cursor.getColumnIndex(decode("", 4)));
                    int authReadBitmap = cursor.getInt(cursor.getColumnIndex(decode("", 119)));
                    int authWriteCapabilitiesMask = cursor.getInt(cursor.getColumnIndex(decode("", 3)));
                    int genSwitch = cursor.getInt(cursor.getColumnIndex(decode("", 5)));

                    String getAppCardEventSupportedResponse = cursor.getString(cursor.getColumnIndex(decode("", 186)));

                    // The stored capability JSON is parsed into a map, and the list under the
                    // decoded key replaces the SupportedFeatureStore entries. A parse IOException
                    // is only logged and the row is still processed.
                    if (getAppCardEventSupportedResponse != null) {
                        try {
                            Map responseMap = JsonUtils.parseJsonToMap(getAppCardEventSupportedResponse);
                            ArrayList capabilityData = (ArrayList) responseMap.get(decode("", 112));
                            SupportedFeatureStore.getInstance(this).saveEntries(capabilityData);
                        } catch (IOException e) {
                            logger.log(decode("", 16), e.getMessage());
                        }
                    }

                    String accountType = cursor.getString(cursor.getColumnIndex(decode("", 142)));
                    if (!TextUtils.isEmpty(accountType) && OnDotAppUtils.isSharedAccount(Integer.valueOf(accountType).intValue())) {
                        hasSharedCard = true;
                    }

                    int expectedBitmap = getResources().getInteger(R.integer.app_supportedfeature_AuthWriteCapabilityBitmap_value);

                    // Needs the key's bit to be set in both the card's write mask and the resource
                    // write bitmap. If either lacks it, or the key is not found, the result is
                    // false.
                    canWrite = isCardAllowed(authWriteCapabilitiesMask, expectedBitmap, decode("", 837));

                    // Fills cardList. A non-empty cardList makes toggle taps go through
                    // showConfirmDialog.
                    TravelPlanManager.queryTravelRecords(this, groupName, cardList, allowEdit);

                    String cardGroupName = cursor.getString(cursor.getColumnIndex(decode("", 4)));
                    String productId = cursor.getString(cursor.getColumnIndex(decode("", 15)));

                    showCardSummary(cardNumberValue, cardHolderName, cardGroupName, productId);

                    // Called after the summary so the capability pass can rebuild the list from
                    // the plans loader 1 already stored.
                    setupCardCapabilities(authReadBitmap, authWriteCapabilitiesMask, genSwitch, productId);
                }
                break;

            // Travel plans of the card
            case 1:
                // Cleared before reading, so a reload replaces the plans instead of appending to
                // them.
                if (travelPlans == null) {
                    travelPlans = new ArrayList<>();
                }
                travelPlans.clear();
                while (cursor.moveToNext()) {
                    OndotSubscriberTravelPlan plan = new OndotSubscriberTravelPlan();
                    plan.setCardId(cursor.getString(cursor.getColumnIndex(decode("", 173))));
                    plan.setTravelPlanId(cursor.getString(cursor.getColumnIndex(decode("", 559))));
                    // The raw status is mapped through getCardAttribute, which can give an empty
                    // string or null.
                    plan.setStatus(getCardAttribute(cursor.getString(cursor.getColumnIndex(decode("", 186)))));
                    plan.setStartDate(cursor.getString(cursor.getColumnIndex(decode("", -1))));
                    plan.setEndDate(cursor.getString(cursor.getColumnIndex(decode("", 51))));
                    plan.setContactPhonenumber(cursor.getString(cursor.getColumnIndex(decode("", 3))));
                    plan.setMessageCode(cursor.getString(cursor.getColumnIndex(decode("", 1))));
                    // Attaches the destinations that createPlanView reads. Plans whose destination
                    // list stays null are left out of the list views.
                    TravelPlanHelper.loadDestinations(this, plan, allowEdit);

                    travelPlans.add(plan);
                }

                if (!isDecoupled) {
                    // In legacy mode the plans are sorted by country name unless the decoded
                    // feature flag is set.
                    if (!PreferenceListStore.getInstance(getApplicationContext()).isFeatureSupported(decode("", 78))) {
                        Collections.sort(travelPlans, (OndotSubscriberTravelPlan arg0, OndotSubscriberTravelPlan arg1) -> compareByCountry(arg0, arg1));
                    }
                }

                // Loader 0 is started only after travelPlans is complete, because
                // setupCardCapabilities builds the views from it. A failure to start it is logged.
                try {
                    if (dispatch == null) {
                        dispatch = LoaderManager.getInstance(this);
                    }
                    initLoaders(new int[]{0});
                } catch (Exception ex) {
                    logger.log(decode("", 6), ex.getMessage());
                }
                break;
        }
    }

    @Override
    public void onError() {
        super.onError();

        dismissDialog();

        internationalToggle.setEnabled(canWrite);

        isLoading = false;
    }

    /**
     * isAddTravelPlan is the opposite of the state the user tapped toward. Example: the toggle is
     * turned on, so onToggleChanged passes false. The second button then sends
     * updateTravelPlan(true), and the third button sets the toggle back to false; userToggled is
     * false by then, so that change sends nothing.
     */
    public void showConfirmDialog(String question, final boolean isAddTravelPlan) {
        try {
            OnDotDialogUtils.showDialog(this, new DialogCallback() {
                @Override
                public void onFirstButton() {
                }

                @Override
                public void onSecondButton() {
                    try {
                        updateTravelPlan(!isAddTravelPlan);
                    } catch (TravelPlanActivity$ArrayOutOfBoundsException ignored) {
                    }
                }

                @Override
                public void onThirdButton() {
                    try {
                        internationalToggle.setChecked(isAddTravelPlan);
                    } catch (TravelPlanActivity$ArrayOutOfBoundsException ignored) {
                    }
                }
            }, getString(R.string.app_appName_value), question, null, getString(R.string.app_global_ok_text), getString(R.string.app_global_cancel_text));
        } catch (TravelPlanActivity$ArrayOutOfBoundsException ignored) {
        }
    }

    /**
     * Finds the first entry whose decoded field equals year, ignoring case, and reads its bit
     * index. Returns true only if isBitSet holds for that index in both arguments. A null or empty
     * list, or no match, gives false. Example: index 3 with both values having bit 3 set gives
     * true; if either value lacks bit 3, it gives false.
     */
    private boolean isCardAllowed(int authOfset, int authWriteCapabilities, String year) {
        try {
            if (countryEntries != null && !countryEntries.isEmpty()) {
                int bit = -1;

                for (Object model : countryEntries) {
                    Map countryModel = (Map) model;

                    Object value = countryModel.get(decode("", 6));

                    if (value.toString().equalsIgnoreCase(year)) {
                        bit = Integer.valueOf(countryModel.get(decode("", 120)).toString());
                        break;
                    }
                }

                if (bit != -1 && OnDotApiUtils.isBitSet(authOfset, bit) && OnDotApiUtils.isBitSet(authWriteCapabilities, bit)) {
                    return true;
                }
                return false;
            }
        } catch (TravelPlanActivity$ArrayOutOfBoundsException ignored) {
        }
        return false;
    }

    /**
     * Sort helper for legacy mode that compares country names ignoring case. When either name is
     * null it returns 1, which places the first argument after the second.
     */
    private static int compareByCountry(OndotSubscriberTravelPlan plan1, OndotSubscriberTravelPlan plan2) {
        try {
            return plan1.getCountryName() != null && plan2.getCountryName() != null ? plan1.getCountryName().compareToIgnoreCase(plan2.getCountryName()) : 1;
        } catch (TravelPlanActivity$ArrayOutOfBoundsException ignored) {
        }
        return 0;
    }

    /**
     * In legacy mode it opens the detail screen with the card extras, the country names without
     * duplicates and the plan, using request code 4300. In decoupled mode it starts a workflow
     * only for plan IDs that begin with the looked-up prefix. The ID, with every occurrence of
     * another looked-up string removed, becomes the access token.
     */
    private void openTravelPlan(OndotSubscriberTravelPlan plan) {
        try {
            if (!isDecoupled) {
                Intent intent = new Intent(this, TravelPlanDetailActivity.class);
                intent.putExtra(lookup(-8, ""), cardIndex);
                intent.putExtra(cardNumberExtraKey, cardNumber);
                intent.putExtra(lookup(6, ""), cardKey);
                intent.putExtra(lookup(14, ""), false);
                intent.putExtra(cardIdExtraKey, cardId);
                // Deduplicated in place, because the same list is handed to the next child screen
                // as well.
                countryNames = removeDuplicates(countryNames);
                intent.putStringArrayListExtra(lookup(5, ""), countryNames);
                intent.putExtra(lookup(481, ""), plan);
                // The 4300 result is handled in onReceiveActivityResult, which reloads plans on
                // RESULT_OK.
                getDcsHelper().launch(intent, 4300, this);
            } else {
                String travelPlanId = plan.getTravelPlanId();

                if (!TextUtils.isEmpty(travelPlanId) && travelPlanId.startsWith(lookup(161, ""))) {
                    initWorkflow(travelPlanId.replace(lookup(-80, ""), ""));
                }
            }

        } catch (TravelPlanActivity$ArrayOutOfBoundsException ignored) {
        }
    }

    /**
     * Any existing controller is cleared first so only one workflow runs. The builder steps must
     * follow this order because each call returns the next step type. left becomes the access
     * token and is null when called from the add row. The activity serves as model class and
     * listener, so progress and errors come back to progressedToNextState and the onError
     * overloads.
     */
    private void initWorkflow(String left) {
        if (WorkflowController.hasInstance()) {
            WorkflowController.clearAll();
        }

        WorkFlowConfig.TenantStep tenantStep = WorkFlowConfig.create(this);

        WorkFlowConfig.AppKeyStep appKeyStep = tenantStep.withTenant(decode("", 305));

        WorkFlowConfig.ClientSecretStep clientSecretStep = appKeyStep.withAppKey(decode("", 3));

        WorkFlowConfig.AppTokenStep appTokenStep = clientSecretStep.withClientSecret(getString(R.string.app_default_group_id));

        WorkFlowConfig.FiTokenStep fiTokenStep = appTokenStep.appToken(SdkSession.getInstance().getConfiguration().getAppToken());
        CardAppDeploymentConfiguration deploymentConfig = SdkSession.getInstance().getConfiguration();

        WorkFlowConfig.ModelClassStep workflowModalStep = fiTokenStep.fiToken(deploymentConfig.getFiToken());
        Class<TravelPlanActivity> modelClass = TravelPlanActivity.class;

        WorkFlowConfig.OptionsStep optionsStep = workflowModalStep.withModelClass(modelClass);
        optionsStep = optionsStep.withBaseUrl(cardNumber).withAccessToken(left);

        WorkFlowConfig workflowConfig = optionsStep.withDebugEnabled(true).build();

        WorkflowController workflow = WorkflowController.create(getApplication(), this, workflowConfig, new ApiCallbackHandler(this, ApiClient.getInstance()), new CardSummaryRepository(this, AssetsManager.getInstance()), this);

        // The first state request is sent with no payload, and then a loading indicator is shown.
        workflow.sendStateRequest(null);

        showLoadingInBackground(this);
    }

    /**
     * Logs a fixed error and closes any open dialog. The list on screen is left as it is.
     */
    private void showError() {
        logger.log(lookup(-59, ""), lookup(43, ""));
        dismissDialog();
    }

    /**
     * Removes duplicates in place, keeps the first occurrence order, and returns the same list.
     * Example: [A, B, A] becomes [A, B].
     */
    private ArrayList<String> removeDuplicates(ArrayList<String> duplicatesList) {
        LinkedHashSet<String> listToSet = new LinkedHashSet<>(duplicatesList);
        duplicatesList.clear();
        duplicatesList.addAll(listToSet);
        return duplicatesList;
    }

    /**
     * The value from MenuFlags becomes the count parameter of the load-plans action.
     */
    private int getMaxPlans() {
        return MenuFlags.getMenuItemFlags(this);
    }

    /**
     * Reads the stored maximum as a string. If the value is missing, empty or not numeric, the
     * error is logged and 0 is returned, so openAddTravelPlan's check size >= 0 always shows the
     * limit alert.
     */
    private int getMaxCountries() {
        SharedPreferences sharedPrefs = getSharedPreferences(decode("", 2337), MODE_PRIVATE);
        String maxCount = sharedPrefs.getString(decode("", -85), "");
        int maxtotal = 0;

        try {
            maxtotal = Integer.parseInt(maxCount);
        } catch (Exception ex) {
            logger.log(decode("", 5), ex.getMessage());
        }

        return maxtotal;
    }

    /**
     * Limit used in decoupled mode both to show or hide the add row and for the info text.
     */
    private int getCountryCount() {
        return TravelPlanHelper.parseStoredInt(this, decode("", 127));
    }

    private int getCardCount() {
        return TravelPlanHelper.parseStoredInt(this, lookup(68, ""));
    }

    /**
     * Refreshes countryEntries for the current cardId. It runs in initViews and again for each
     * card row.
     */
    private void loadCountries() {
        AssetsManager assets = AssetsManager.getInstance();
        Context context = getApplicationContext();
        String countryGrpName = lookup(127, "");
        String regex = lookup(39, "");

        countryEntries = assets.getList(context, countryGrpName, regex, cardId);
    }

    /**
     * The country row is shown only when the sync flag is set. Its accessibility text is built by
     * inserting the card's country name into the resource template.
     */
    private void updateCountryView() {
        if (TravelPlanHelper.isSyncFlagSet(this)) {
            countryLayout.setVisibility(View.VISIBLE);
        }

        countryLayout.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        String countryName = OnDotAppUtils.getCountryName(this, String.valueOf(cardKey), cardId);
        countryNameText.setText(countryName);

        String contentDescription = getString(R.string.app_country_of_resident_layout_content_description);
        contentDescription = String.format(contentDescription, countryName);

        countryLayout.setContentDescription(contentDescription);
    }

    /**
     * Prompt shown when the international setting is on but no plan exists. The first button
     * leaves: through the drawer or back when fromTitleBar is set, otherwise through
     * handleBackPress when closeOnBack is set, and otherwise by finishing. The other two buttons
     * do nothing, so the user stays on the screen.
     */
    private void updateTravelPlanPrompt(final boolean fromTitleBar) {
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onFirstButton() {
                if (fromTitleBar) {
                    toggleDrawerOrGoBack();
                } else if (closeOnBack) {
                    handleBackPress(closeOnBack);
                } else {
                    finish();
                }
            }

            @Override
            public void onSecondButton() {
            }

            @Override
            public void onThirdButton() {
            }
        };
        OnDotDialogUtils.showDialog(this, callback, getString(R.string.app_appName_value), getString(R.string.app_travelevent_atleastOneTravelEvent_text), getString(R.string.app_global_continue_text), getString(R.string.app_global_ok_text), null);
    }

    @Override
    public void initViews() {
        View content = ((LayoutInflater) getSystemService(lookup(2279, ""))).inflate(R.layout.layout_travelplan_activity, null);
        replaceContent(content);

        PreferenceListStore prefStore = PreferenceListStore.getInstance(this);

        // Both the preference flag and the supported-feature entry must be present.
        isDecoupled = prefStore.isFeatureSupported(lookup(6, "")) && SupportedFeatureStore.getInstance(this).hasFeatureEntry(lookup(1, ""));

        String travelPlanTitle = getString(R.string.app_manage_card_option_travel_plan_text);

        configureTitleBar(true, true, false, travelPlanTitle);
        logoImage.setNextFocusForwardId(R.id.row_card_summary);
        logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);

        Intent cardIntent = getIntent();
        Bundle cardBundle = cardIntent.getExtras();
        cardNumber = cardBundle.getString(cardNumberExtraKey);
        cardBundle = getIntent().getExtras();
        cardId = cardBundle.getString(cardIdExtraKey);
        // Fixed plan type, used in loader 1's selection outside decoupled mode and in
        // updateTravelPlan.
        cardIndex = 6;
        loadCountries();

        dtpPageInfoLayout = (LinearLayout) findViewById(R.id.layout_dtp_page_info);
        if (isDecoupled) {
            dtpPageInfoLayout.setVisibility(View.VISIBLE);
        }

        internationalRootLayout = (LinearLayout) findViewById(R.id.layout_international_root);
        internationalLayout = (LinearLayout) findViewById(R.id.international_layout);
        internationalToggleLayout = (LinearLayout) findViewById(R.id.layout_international_toggle);
        internationalToggleLayout.setOnClickListener(this);
        internationalToggle = (ToggleButton) findViewById(R.id.toggle_international);

        countryLayout = (RelativeLayout) findViewById(R.id.country_layout);
        countryLayout.setOnClickListener(this);

        countryNameText = (TextView) findViewById(R.id.textCountryName);
        clearButton = (ImageButton) findViewById(R.id.clear_text);
        clearButton.setOnClickListener(this);

        travelPlanLayout = (LinearLayout) findViewById(R.id.layout_travel_plan);
        travelPlanListLayout = (LinearLayout) findViewById(R.id.layout_travel_plan_list);
        addTravelPlanLayout = (RelativeLayout) findViewById(R.id.layout_add_travelplan);
        addTravelPlanLayout.setVisibility(View.GONE);
        addTravelPlanLayout.setOnClickListener(this);

        titleText2 = (TextView) findViewById(R.id.txtTitle);
        travelPlanLabel = (TextView) findViewById(R.id.label_travel_plan);

        internationalInfoLayout = (LinearLayout) findViewById(R.id.layout_international_info);
        internationalInfoField = (InfoLabelField) findViewById(R.id.txtInternationalInfo);

        useEpochDates = PreferenceListStore.getInstance(getApplicationContext()).isFeatureSupported(lookup(92, ""));

        if (!isDecoupled && !useEpochDates) {
            travelPlanLabel.setText(getString(R.string.text_countries));
            travelPlanLabel.setContentDescription(getString(R.string.app_countries_heading_content_desc));
            titleText2.setText(getString(R.string.menu_add_country));
        } else if (isDecoupled) {
            internationalInfoLayout.setVisibility(View.VISIBLE);
            internationalToggleLayout.setVisibility(View.GONE);
            // The template takes two values in this order: the stored country count and the stored
            // card count.
            internationalInfoField.setValue(String.format(getString(R.string.decoupled_travel_plan_list_bottom_info), new Object[]{getCountryCount(), getCardCount()}));
        }

        ImageView titlebarIconLeft = (ImageView) findViewById(R.id.titlebar_icon_left);
        // logoImage is pointed at the left title icon so that its clicks reach the title-bar
        // branch of onClick.
        logoImage = titlebarIconLeft;
        titlebarIconLeft.setOnClickListener(this);

        if (OnDotAppUtils.isCustomThemeEnabled()) {
            int boxLowerLine = R.id.box_lower_line;
            if (findViewById(boxLowerLine) != null) {
                findViewById(boxLowerLine).setBackgroundColor(ContextCompat.getColor(this, R.color.color_edittext_box));
            }
        }
    }

    @Override
    public void refreshData() {
        loadTravelPlans();
    }

    /**
     * Refuses to open the add screen once the plan count reaches the stored maximum, and shows an
     * alert with the maximum filled in. Example: a maximum of 3 and 3 plans shows the alert with
     * 3. Otherwise it launches InternationalTravelPlan with request code 101 and the deduplicated
     * country names.
     */
    public void openAddTravelPlan() {
        int maxCountries = getMaxCountries();

        if (travelPlans.size() >= maxCountries) {
            String title = getString(R.string.app_location_addCountryErrorOnthreshold_text);

            // When the decoded feature flag is set, the travel-plan wording of the limit message
            // is used instead of the country wording.
            if (PreferenceListStore.getInstance(getApplicationContext()).isFeatureSupported(decode("", 132))) {
                title = getString(R.string.app_location_addTravelPlanErrorOnthreshold_text);
            }

            showAlertDialog(null, getString(R.string.app_appName_value), String.format(title, Integer.valueOf(maxCountries)), getString(R.string.app_global_ok_text), null, null);
            return;
        }
        Intent intent = new Intent(this, InternationalTravelPlan.class);
        intent.putExtra(decode("", -93), cardIndex);
        intent.putExtra(cardNumberExtraKey, cardNumber);
        intent.putExtra(decode("", 6), cardKey);

        if (PreferenceListStore.getInstance(getApplicationContext()).isFeatureSupported(decode("", 2695))) {
            showRatingPrompt = true;
        }

        intent.putExtra(decode("", 108), true);
        intent.putExtra(cardIdExtraKey, cardId);
        countryNames = removeDuplicates(countryNames);
        intent.putStringArrayListExtra(decode("", 5), countryNames);
        getDcsHelper().launch(intent, 101, this);
    }

    /**
     * Sends the load-plans action with the MenuFlags count and a one-item list holding the card
     * number. cardNumber must be all decimal digits, or new BigInteger throws. The reply is
     * handled in onData.
     */
    public void loadTravelPlans() {
        isLoading = true;
        if (controller == null) {
            controller = new AccountController(this, this);
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(decode("", 1), getMaxPlans());

        List<BigInteger> cardyList = new ArrayList<>();
        cardyList.add(new BigInteger(cardNumber));
        paramMap.put(decode("", 69), cardyList);

        controller.handleAction(decode("", 2193), paramMap);
    }

    @Override
    public void onData(Map<String, Object> data) {
        if (data == null) {
            return;
        }
        try {
            String message = "";
            String responseType = "";

            if (data.containsKey(lookup(145, ""))) {
                responseType = (String) data.get(lookup(56, ""));
            }

            if (lookup(1419, "").equalsIgnoreCase(responseType)) {
                refreshSession(false);
                return;
            }

            if (responseType.equalsIgnoreCase(lookup(143, "")) || responseType.equalsIgnoreCase(lookup(741, ""))) {
                return;
            }

            int status;
            if (data.containsKey(lookup(83, ""))) {
                Map dataMap = (Map) data.get(lookup(-17, ""));

                if (dataMap == null) {
                    return;
                }

                Object resultNumber = dataMap.get(lookup(621, ""));
                status = Integer.parseInt(resultNumber.toString());

                if (dataMap.containsKey(lookup(33, "")) && dataMap.get(lookup(6, "")) != null) {
                    String messageCodeValue = dataMap.get(lookup(2623, "")).toString();

                    message = AssetsManager.getInstance().getJoinedText(getApplicationContext(), messageCodeValue, cardId);

                    // The template is filled only when the map holds substitution values and the
                    // message contains the placeholder.
                    if (dataMap.containsKey(lookup(65, "")) && message.contains(lookup(3591, ""))) {
                        message = AssetsManager.formatTemplate(message, dataMap.get(lookup(1927, "")));
                    }
                } else if (dataMap.containsKey(lookup(1265, "")) && dataMap.get(lookup(37, "")) != null) {
                    message = dataMap.get(lookup(4, "")).toString();
                }
            } else {
                status = 0;
            }

            if (responseType.equalsIgnoreCase(lookup(4, ""))) {
                if (status != -1 && status != 2) {
                    if (status == 0) {
                        loadTravelPlans();
                    }
                } else {
                    // On a failed update the message page is shown, and reloading the card row
                    // puts the toggle back to the state stored in the card.
                    showPage(message, false);
                    isLoading = false;

                    if (dispatch == null) {
                        dispatch = LoaderManager.getInstance(this);
                    }

                    initLoaders(new int[]{0});
                }
            }

        } catch (TravelPlanActivity$ArrayOutOfBoundsException ignored) {
        }
    }

    @Override
    public void onResponse(Map<String, Object> response) {
        showError();
    }

    @Override
    public void onError(int errorCode, String description) {
        onError();
    }

    @Override
    public void onError(McsApiResponse<?> errorResponse) {
        onError();
    }

    @Override
    public void progressedToNextState(String stateName) {
        if (!lookup(2491, "").equalsIgnoreCase(stateName)) {
            showError();
        }
    }

    /**
     * Rebuilds the plan views and countryNames from travelPlans. It does nothing when
     * cbesApiVersion matches the looked-up value. The date format comes from the card's country
     * details, or a looked-up default when there are none. In decoupled mode the add row appears
     * only while the plan count is below getCountryCount. In legacy mode the add row is shown, but
     * it and the list are disabled when the feature entry is missing.
     */
    public void refreshTravelPlanList() {
        if (cbesApiVersion.equalsIgnoreCase(lookup(110, ""))) {
            return;
        }

        Map allThresholds = OnDotAppUtils.getCountryDetails(this, String.valueOf(cardKey), cardId);

        if (allThresholds != null) {
            dateFormat = allThresholds.get(lookup(117, "")).toString();
        } else {
            dateFormat = lookup(3, "");
        }

        travelPlanListLayout.removeAllViews();
        // Cleared so names do not pile up across reloads. One name per plan is added back,
        // including a null name.
        countryNames.clear();

        String tapText = getString(R.string.tap_to_add_travel_plan);

        if (!isDecoupled) {
            if (!PreferenceListStore.getInstance(getApplicationContext()).isFeatureSupported(lookup(-34, ""))) {
                tapText = getString(R.string.tap_to_add_country);
            }
        }

        titleText2.setText(tapText);
        addTravelPlanLayout.setContentDescription(titleText2.getText());
        addTravelPlanLayout.setOnClickListener(this);
        // Hidden first, and shown again below only in the cases that allow adding.
        addTravelPlanLayout.setVisibility(View.GONE);

        int count = 0;
        if (travelPlans != null && !travelPlans.isEmpty()) {
            count = travelPlans.size();

            for (OndotSubscriberTravelPlan plan : travelPlans) {
                countryNames.add(plan.getCountryName());

                if (plan.getDestinations() != null) {
                    travelPlanListLayout.addView(createPlanView(plan));
                }
            }
        }

        if (isDecoupled) {
            // Example: with a stored limit of 5 and 5 plans, the add row stays hidden and the
            // delete-first text is shown. With 4 plans the add row appears.
            if (getCountryCount() <= count) {
                String infoMessage = getString(R.string.decoupled_travel_plan_list_bottom_delete_info);

                Object[] infoParams = new Object[1];
                infoParams[0] = getCountryCount();

                internationalInfoField.setValue(String.format(infoMessage, infoParams));
            } else {
                addTravelPlanLayout.setVisibility(View.VISIBLE);

                internationalInfoField.setValue(String.format(getString(R.string.decoupled_travel_plan_list_bottom_info), new Object[]{getCountryCount(), getCardCount()}));
            }
        } else {
            addTravelPlanLayout.setVisibility(View.VISIBLE);

            if (!SupportedFeatureStore.getInstance(this).hasFeatureEntry(lookup(31, ""))) {
                OnDotAppUtils.setEnabledRecursive(false, addTravelPlanLayout);
                OnDotAppUtils.setEnabledRecursive(false, travelPlanListLayout);
            }
        }
    }

    /**
     * Same search as isCardAllowed, but using different entry keys and without the exception
     * guard. True only when the matching index is set in both values. A null or empty list, or no
     * match, gives false.
     */
    private boolean isCardEligible(int authOfset, int authWriteCapabilities, String year) {
        boolean isEligible = false;
        if (countryEntries != null && !countryEntries.isEmpty()) {

            int bit = -1;

            for (Object model : countryEntries) {
                Map countryModel = (Map) model;

                Object value = countryModel.get(lookup(-19, ""));

                if (value.toString().equalsIgnoreCase(year)) {
                    bit = Integer.valueOf(countryModel.get(lookup(92, "")).toString());
                    break;
                }
            }

            if (bit != -1 && OnDotApiUtils.isBitSet(authOfset, bit) && OnDotApiUtils.isBitSet(authWriteCapabilities, bit)) {
                isEligible = true;
            }
        }
        return isEligible;
    }

    /**
     * Acts only on user taps. Without write capability it shows an error page. With shared-card
     * records it asks for confirmation, passing the opposite state. While a load is running it
     * ignores the tap. Otherwise it disables the toggle until onError or the next
     * updateInternationalToggle and sends the update.
     */
    private void onToggleChanged(CompoundButton arg0, boolean isAddTravelPlan) {
        if (userToggled) {
            userToggled = false;
            if (!canWrite) {
                showPage(getString(R.string.app_location_noWriteCapability_text), false);
                return;
            }

            if (!cardList.isEmpty()) {
                showConfirmDialog(getString(R.string.app_location_sharedCardImpact_text), !isAddTravelPlan);
                return;
            }
            if (isLoading) {
                return;
            }
            internationalToggle.setEnabled(false);

            isLoading = true;
            updateTravelPlan(isAddTravelPlan);
        }
    }

    /**
     * Builds the card row text from the product title, a number prefix and the card digits with
     * spaces removed. If more than 5 characters remain, only the last 4 are kept. Example: "4111
     * 1111 1111 1234" gives "1234", while a 5-character value is kept whole. groupMap receives the
     * product ID.
     */
    private void showCardSummary(String title, String subtitle, String groupName, String groupMap) {
        TextView rowTitleText = (TextView) findViewById(R.id.txtCardNumber);
        String description;

        if (title != null) {
            title = title.replace(" ", "");

            if (title != null && title.length() > 5) {
                title = title.substring(title.length() - 4, title.length());
            }

            rowTitleText.setText(AssetsManager.getTitleValue(getApplicationContext(), groupName, groupMap) + getString(R.string.app_card_number_prefix_text) + title);
            description = new StringBuilder().append(subtitle).append(decode("", 1175)).append(AssetsManager.getTitleValue(getApplicationContext(), groupName, groupMap)).append(getString(R.string.app_global_placeholderEndingIn_text)).append(CommaJoiner.toCommaSeparated(title)).toString();
        } else {
            description = subtitle;
        }

        OnDotAppUtils.setupUserNameFlipper(this, subtitle, (ViewFlipper) findViewById(R.id.vfUserNames), null, true);
        findViewById(R.id.vfData).setContentDescription(new StringBuilder().append(getString(R.string.app_cardrow_content_description)).append(description).toString());
    }

    /**
     * Builds one plan row. Legacy mode titles it with the first destination's country and a flag,
     * so at least one destination is needed. Decoupled mode uses a destination-count phrase,
     * singular for exactly 1, and a subtitle of state or country names. The date line appears only
     * when both dates produce text. The plan is stored as the view tag for onPlanClicked.
     */
    public View createPlanView(OndotSubscriberTravelPlan plan) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(decode("", 1457));
        View convertView = inflater.inflate(R.layout.item_travel_plan, null);

        TextView txt_tilte = (TextView) convertView.findViewById(R.id.txtTitle);

        if (!isDecoupled) {
            txt_tilte.setText(plan.getDestinations().get(0).getCountryName());
        } else {
            int totLen = 0;
            if (plan.getDestinations() != null) {
                totLen = plan.getDestinations().size();
            }

            String totalDestinationStr = getString(R.string.decoupled_travel_plan_list_item_total_destinations);
            Object[] totalDestinationsArgs = new Object[1];
            totalDestinationsArgs[0] = totLen;
            totalDestinationStr = String.format(totalDestinationStr, totalDestinationsArgs);

            if (totLen == 1) {
                String singleDestinationStr = getString(R.string.decoupled_travel_plan_list_item_total_destination);
                Object[] totalDestinationArg = new Object[1];
                totalDestinationArg[0] = totLen;
                totalDestinationStr = String.format(singleDestinationStr, totalDestinationArg);
            }
            txt_tilte.setText(totalDestinationStr);
        }

        TextView txt_subtitle = (TextView) convertView.findViewById(R.id.txt_subtitle);
        txt_subtitle.setVisibility(View.GONE);
        if (isDecoupled) {
            StringBuilder destinationNames = new StringBuilder();
            if (plan.getDestinations() != null && !plan.getDestinations().isEmpty()) {
                for (TravelPlanDestination destination : plan.getDestinations()) {
                    if (!TextUtils.isEmpty(destination.getStateName())) {
                        destinationNames.append(destination.getStateName()).append(decode("", 2655));
                    } else if (!TextUtils.isEmpty(destination.getCountryName())) {
                        destinationNames.append(destination.getCountryName()).append(decode("", 5));
                    }
                }
            }

            if (destinationNames.length() > 0) {
                // Deletes from the last occurrence of the decoded separator up to, but not
                // including, the final character.
                destinationNames.delete(destinationNames.lastIndexOf(decode("", 115)), destinationNames.length() - 1);
            }
            txt_subtitle.setText(destinationNames);
            txt_subtitle.setVisibility(View.VISIBLE);
        }

        TextView txtdate = (TextView) convertView.findViewById(R.id.travel_date);
        TextView txtCountryIcon = (TextView) convertView.findViewById(R.id.textCountryIcon);

        if (isDecoupled) {
            txtCountryIcon.setVisibility(View.GONE);
        } else {
            List<TravelPlanDestination> destinations = plan.getDestinations();
            txtCountryIcon.setText(OnDotAppUtils.getFlagEmoji(OnDotAppUtils.getCountryCode(this, destinations.get(0).getCountryId(), cardId)));
        }

        String strStartDate = "";
        String strEndDate = "";
        String startDateDescription = "";
        String endDateDescription = "";
        String contentDesc = "";

        if (isDecoupled) {
            try {
                strStartDate = DateUtils.convertDateFormat(plan.getStartDate(), decode("", -37), decode("", 1827));

                // The end date is only converted when the start date could be converted.
                try {
                    endDateDescription = DateUtils.convertDateFormat(plan.getEndDate(), decode("", 2623), decode("", -26));
                    strEndDate = endDateDescription;
                } catch (Exception ignored) {
                }

                startDateDescription = strStartDate;
            } catch (Exception ignored) {
            }
        } else if (useEpochDates) {
            if (plan.getStartDate() != null) {
                // The value is parsed as a double and then truncated, so decimal or exponent forms
                // work. Example: "1.7E12" becomes 1700000000000 ms.
                long dateInMillis = (long) Double.parseDouble(plan.getStartDate());

                strStartDate = DateUtils.formatDateInZone(dateInMillis, decode("", 4), dateFormat);
                startDateDescription = DateUtils.formatDateInZone(dateInMillis, decode("", 3), dateFormat);
            }
            if (plan.getEndDate() != null) {
                long dateInMillis = (long) Double.parseDouble(plan.getEndDate());

                strEndDate = DateUtils.formatDateInZone(dateInMillis, decode("", 5), dateFormat);
                endDateDescription = DateUtils.formatDateInZone(dateInMillis, decode("", 3), dateFormat);
            }
        }

        if (!TextUtils.isEmpty(strStartDate) && !TextUtils.isEmpty(strEndDate)) {
            txtdate.setText(strStartDate + decode("", 7) + strEndDate);

            StringBuilder travelPlanContentDescription = new StringBuilder();
            travelPlanContentDescription.append(startDateDescription);
            travelPlanContentDescription.append(decode("", 4));
            contentDesc = travelPlanContentDescription.append(endDateDescription).toString();

            txtdate.setVisibility(View.VISIBLE);
        }

        // In legacy mode, when the resource flag allows it and the status is non-empty, the status
        // replaces the subtitle.
        if (!isDecoupled && plan.getStatus() != null && plan.getStatus().length() > 0
                && getResources().getBoolean(R.bool.app_travelPlanStatusShouldShow_enabled)) {
            txt_subtitle.setText(plan.getStatus());
            txt_subtitle.setVisibility(View.VISIBLE);
        }

        convertView.setTag(plan);

        convertView.setOnClickListener(itemClickListener);

        // The accessibility text combines the title, the subtitle and the date description, which
        // is empty when no dates are shown.
        convertView.setContentDescription(String.format(getString(R.string.app_travel_plan_item_content_description), txt_tilte.getText(), txt_subtitle.getText(), contentDesc));
        return convertView;
    }

    private void onPlanClicked(View view) {
        if (view.getTag() instanceof OndotSubscriberTravelPlan) {
            openTravelPlan((OndotSubscriberTravelPlan) view.getTag());
        }
    }

    /**
     * Kept in fields so that updateInternationalToggle can detach and reattach the same toggle
     * listener instance.
     */
    private View.OnClickListener itemClickListener = this::onPlanClicked;

    private CompoundButton.OnCheckedChangeListener toggleChangeListener = (CompoundButton buttonView, boolean isChecked) -> onToggleChanged(buttonView, isChecked);

    /**
     * Looks up key in the default group's map. Returns an empty string when the map is missing,
     * and null when the key is absent or its value is null. createPlanView treats both results as
     * no status.
     */
    public String getCardAttribute(String key) {
        Context context = getApplicationContext();
        String cardGroupname = context.getString(R.string.app_default_group_id);
        Map cardGroupmap = AssetsManager.getInstance().getGroupMap(this, lookup(5, ""), cardGroupname);

        if (cardGroupmap == null) {
            return "";
        }

        return cardGroupmap.get(key) != null ? cardGroupmap.get(key).toString() : null;
    }

    /**
     * Outside decoupled mode, it sets the accessibility text, enabled state, checked state and
     * section visibility from value. The listener is removed while setChecked runs, so this change
     * from code never reaches onToggleChanged.
     */
    private void updateInternationalToggle(boolean value) {
        if (isDecoupled) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.international));
        sb.append(decode("", 109));
        sb.append(getString(R.string.control_international_description));
        String baseDesc = sb.toString();

        String finalDesc;
        if (value) {
            finalDesc = new StringBuilder().append(baseDesc).append(getString(R.string.app_accessibility_switch_on)).toString();
        } else {
            finalDesc = new StringBuilder().append(baseDesc).append(getString(R.string.app_accessibility_switch_off)).toString();
        }

        internationalToggleLayout.setContentDescription(finalDesc);

        internationalToggle.setEnabled(canWrite);
        internationalToggle.setOnCheckedChangeListener(null);
        internationalToggle.setChecked(value);
        travelPlanLayout.setVisibility(value ? View.VISIBLE : View.GONE);
        travelPlanListLayout.setVisibility(value ? View.VISIBLE : View.GONE);
        internationalToggle.setOnCheckedChangeListener(toggleChangeListener);
    }

    @Override
    public void onBackPressed() {
        try {
            onProgressChanged(false);
        } catch (TravelPlanActivity$ArrayOutOfBoundsException ignored) {
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (internationalToggleLayout == v) {
                userToggled = true;
                internationalToggle.setChecked(!internationalToggle.isChecked());
            } else if (addTravelPlanLayout == v) {
                if (!isLoading) {
                    if (isDecoupled) {
                        initWorkflow(null);
                    } else {
                        openAddTravelPlan();
                    }
                }
            } else if (v == countryLayout || v == clearButton) {
                TravelPlanManager.showHomeCountryEditAlert(this, String.valueOf(cardKey), hasSharedCard);
            } else if (v.getId() == R.id.titlebar_icon_left) {
                if (!isDecoupled && internationalToggle.isChecked() && travelPlans.isEmpty() && canWrite
                        && SupportedFeatureStore.getInstance(this).hasFeatureEntry(lookup(-57, ""))) {
                    updateTravelPlanPrompt(true);
                    return;
                }
                toggleDrawerOrGoBack();
            }
        } catch (TravelPlanActivity$ArrayOutOfBoundsException ignored) {
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        countryNames = new ArrayList<>();
        dispatch = LoaderManager.getInstance(this);
        isLoaded = true;
        initLoaders(new int[]{1});
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        if (id != 0) {
            if (id != 1) {
                return null;
            }
            int planType = cardIndex;
            if (isDecoupled) {
                planType = 2;
            }
            String selection = new StringBuilder().append(decode("", 399)).append(cardNumber).append(decode("", 44)).append(decode("", 527)).append("").append(planType).toString();
            return new CursorLoader(this, SubscriberCountryProvider.CONTENT_URI, countryProjection, selection, null, decode("", 28));
        }
        return new CursorLoader(this, CardsProvider.CONTENT_URI, cardProjection, decode("", 58) + cardNumber + "", null, null);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        try {
            onCursorLoaded(loader, (Cursor) data);
        } catch (TravelPlanActivity$ArrayOutOfBoundsException ignored) {
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onReceiveActivityResult(requestCode, resultCode, data);
            if (requestCode != 101) {
                if (requestCode != 102) {
                    if (requestCode == 4300 && resultCode == RESULT_OK) {
                        loadTravelPlans();
                    }
                } else {
                    loadTravelPlans();
                }
            } else if (resultCode == InternationalTravelPlan.RESULT_PLAN_SAVED) {
                loadTravelPlans();
                if (showRatingPrompt) {
                    AppRatingPrompt.getInstance(this).trackEvent(AppRatingPromptEvent.TRAVEL_PLAN_ADDED, true);
                }
                // Cleared after a saved result, so one launch records the rating event at most
                // once.
                showRatingPrompt = false;
            }
        } catch (TravelPlanActivity$ArrayOutOfBoundsException ignored) {
        }
    }

    @Override
    public void onProgressChanged(boolean isBusy) {
        closeOnBack = isBusy;

        if (!isDecoupled && internationalToggle.isChecked() && travelPlans.isEmpty() && canWrite) {
            if (SupportedFeatureStore.getInstance(this).hasFeatureEntry(decode("", 5))) {
                if (!cbesApiVersion.equalsIgnoreCase(decode("", 107))) {
                    updateTravelPlanPrompt(false);
                    return;
                }
            }
        }

        handleBackPress(isBusy);
    }

    /**
     * Sends the update action with the card number and a value from sumPowersOfTwo of cardIndex.
     * The nested map holds one entry built from index 7, plus either a second entry from index 7
     * when active or 0 under another key. Index 7 is the same bit that setupCardCapabilities reads
     * back. The reply arrives in onData.
     */
    public void updateTravelPlan(boolean active) {
        if (controller == null) {
            controller = new AccountController(this, this);
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(cardNumberExtraKey, new BigInteger(cardNumber));
        paramMap.put(lookup(-106, ""), OnDotApiUtils.sumPowersOfTwo(new int[]{cardIndex}));

        Map<String, Object> rscMap = new HashMap<String, Object>();

        rscMap.put(lookup(107, ""), OnDotApiUtils.sumPowersOfTwo(new int[]{7}));
        if (active) {
            rscMap.put(lookup(3, ""), OnDotApiUtils.sumPowersOfTwo(new int[]{7}));
        } else {
            rscMap.put(lookup(891, ""), 0);
        }

        paramMap.put(lookup(105, ""), rscMap);
        controller.handleAction(lookup(391, ""), paramMap);
    }
}
