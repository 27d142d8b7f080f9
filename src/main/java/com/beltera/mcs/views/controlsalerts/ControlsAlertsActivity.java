/*
 * Shows and edits one card's control and alert preferences in two tabs. initViews reads the card
 * from the launching intent, loads the card rows from AssetsManager and builds the tab pager;
 * onCreate starts loader 0, which queries CardsProvider for the card. Each loaded row becomes a
 * ControlAlertData, and showControlAlertData uses it to choose which tabs exist. refreshData and a
 * return with request code 301 from any opened preference screen send a bitmap update and then a
 * card-id request through the inherited controller, and onData reacts to the replies. The four
 * loaded flags, the alert preference and alertData are shared state that the tab, back-key and
 * menu handlers read.
 */
package com.beltera.mcs.views.controlsalerts;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.controller.ApiRequestController2;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.CardSummary;
import com.beltera.mcs.model.Help;
import com.beltera.mcs.model.Tip;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.MenuFlags;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.LocationAlertActivity;
import com.beltera.mcs.views.MerchantAlertActivity;
import com.beltera.mcs.views.ThresholdAlertActivity;
import com.beltera.mcs.views.TransactionAlertActivity;
import com.beltera.mcs.views.additionalalerts.AdditionalAlertsActivity;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertBitmap;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertData;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertDynamicAttributeValue;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertKey;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Listens to ControlsAlertsFragment for preference changes and row clicks; the fragments also push
 * the loaded flags and the alert preference into this activity through the public setters.
 */
public class ControlsAlertsActivity extends BaseActivity implements ControlsAlertsFragment.AlertPreferenceListener {

    /**
     * Written for each cursor row in onCursorLoadFinished and read in sendAlertPreference when
     * neither interval preference is chosen.
     */
    private HashMap<String, Integer> bitmapValues = new HashMap<>();
    private TextView cardNumberView;
    /**
     * Rows from AssetsManager for the current group; isAnyFlagSet reads two fields from each row
     * as a name and an integer value.
     */
    private List<Object> cardRows;
    private String groupId;
    private String cardId;
    private CardSummary cardSummary;
    /**
     * Column list for the card query in onCreateLoader; built once when the class loads.
     */
    private static String[] cardProjection;
    /**
     * These four flags start true and isAlertsTabEnabled needs all of them false, so the
     * alerts-tab checks stay off until the fragments have reported every section.
     */
    private boolean controlsLoaded = true;
    private boolean alertsLoaded = true;
    private boolean locationsLoaded = true;
    private boolean transactionsLoaded = true;

    /**
     * Stays null until a fragment calls setAlertPreference; isAlertsTabEnabled treats null as not
     * enabled.
     */
    private ControlsAlertsFragment.AlertPreference alertPreference;
    /**
     * Set by showControlAlertData; checkAlertsTabEnabledList and onPreferenceRowClick dereference
     * it, so they depend on a row having been loaded first.
     */
    private ControlAlertData alertData;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;

    private ControlsPagerAdapter pagerAdapter;

    static {
        // If building the array throws ControlsAlertsActivity$Exception, the projection stays
        // null, and a null projection asks the content provider for all columns.
        try {
            cardProjection = new String[]{
                    StringDecoder.decode("", 1595),
                    StringDecoder.decode("", 111),
                    StringDecoder.decode("", 87),
                    StringDecoder.decode("", 34),
                    StringDecoder.decode("", 3),
                    StringDecoder.decode("", 3),
                    StringDecoder.decode("", 583),
                    StringDecoder.decode("", 243),
                    StringDecoder.decode("", 46),
                    StringDecoder.decode("", 5),
                    StringDecoder.decode("", 3599),
                    StringDecoder.decode("", 171),
                    StringDecoder.decode("", 589),
                    StringDecoder.decode("", 38),
                    StringDecoder.decode("", 56),
                    StringDecoder.decode("", 66),
                    StringDecoder.decode("", -6),
                    StringDecoder.decode("", 69),
                    StringDecoder.decode("", 78),
                    StringDecoder.decode("", 118),
                    StringDecoder.decode("", 51),
                    StringDecoder.decode("", 475),
                    StringDecoder.decode("", 99),
                    StringDecoder.decode("", 4),
                    StringDecoder.decode("", 54),
                    StringDecoder.decode("", 1333)};
        } catch (ControlsAlertsActivity$Exception e) {
        }
    }

    /**
     * Makes sure a controller exists, then sends the bitmap update before the card-id request, the
     * same two steps that onReceiveActivityResult runs for request code 301.
     */
    @Override
    public void refreshData() {
        if (controller == null) {
            controller = new ApiRequestController2(this, this);
        }
        sendBitmapUpdate();
        sendCardIdRequest();
    }

    @Override
    public void initViews() {
        Object inflaterService = Integer.parseInt("") != 0 ? null : getSystemService(StringDecoder.decode("", 6));
        // Inflates the screen layout without a parent and hands it to replaceContent, so
        // cardNumberView and the pager views below can be found only after this call.
        View view = ((LayoutInflater) inflaterService).inflate(R.layout.layout_controls_alerts, null);
        replaceContent(view);
        cardNumberView = findViewById(R.id.txtCardNumber);
        // Sets the help op id for this screen; onReceiveActivityResult sets it again because an
        // opened preference screen can change it.
        Help.getSharedInstance().setOpId(getString(R.string.helpid_preference_list_control));
        setupAccessibility();
        Intent intent = getIntent();
        // The card id read here is used in the loader selection, in every request body and in
        // every intent this screen launches.
        cardId = intent.getStringExtra(StringDecoder.decode("", -32 + 55));
        String cardNumberMask = getIntent().getStringExtra(StringDecoder.decode("", 65));
        Intent intent1 = getIntent();
        String cardHolderName = intent1.getStringExtra(StringDecoder.decode("", 28 + 95));
        String type = getIntent().getStringExtra(StringDecoder.decode("", 1197 / 196));
        String currencySymbol = getIntent().getStringExtra(StringDecoder.decode("", 5));
        // The group id is taken from the extras only when the key is present and its value is
        // non-null; toString accepts any extra type.
        if (getIntent().hasExtra(StringDecoder.decode("", 845 / 254))) {
            if (getIntent().getExtras().get(StringDecoder.decode("", 11 + 37)) != null) {
                groupId = getIntent().getExtras().get(StringDecoder.decode("", 22 + 39)).toString();
            }
        }
        // With no usable extra, the group falls back to the app's default group id resource, which
        // onCursorLoadFinished does too.
        if (groupId == null) {
            groupId = getApplicationContext().getString(R.string.app_default_group_id);
        }
        // A first CardSummary built from the intent extras so the card number can be shown before
        // the loader returns; onCursorLoadFinished replaces it with database values.
        cardSummary = new CardSummary();
        cardSummary.setCardNumberMask(cardNumberMask);
        cardSummary.setCardHolderName(cardHolderName);
        cardSummary.setCardType(type);
        cardSummary.setCurrencySymbol(currencySymbol);
        cardSummary.setGroupId(groupId);

        AssetsManager assetsManager = AssetsManager.getInstance();
        // cardRows must be loaded before any isAnyFlagSet call; showControlAlertData and the
        // overflow-menu handler rely on it.
        cardRows = assetsManager.getList(this, StringDecoder.decode("", -27), StringDecoder.decode("", 96), groupId);
        setupPager();
        showCardNumber(cardSummary);
    }

    /**
     * Returns true when any named item maps to a value for which OnDotApiUtils.isBitSet reports a
     * set bit in flag. The method first builds a name-to-integer map from every card row, where a
     * later row with the same name overwrites an earlier one, then checks the items in order and
     * stops at the first match. Names missing from the map are skipped. A null or empty cardRows
     * gives false whatever the items.
     */
    public boolean isAnyFlagSet(int flag, String... items) {
        HashMap<String, Integer> bitmapMap = new HashMap<String, Integer>();
        if (!(cardRows == null || cardRows.isEmpty())) {
            for (Object obj : cardRows) {
                Map map = Integer.parseInt("") != 0 ? null : (Map) obj;
                bitmapMap.put(map.get(StringDecoder.decode("", 735)).toString(), Integer.valueOf(map.get(StringDecoder.decode("", 4)).toString()));
            }
            for (String item : items) {
                if (bitmapMap.get(item) != null && OnDotApiUtils.isBitSet(flag, bitmapMap.get(item))) {
                    return true;
                }
            }
        }
        return false;
    }
	
	/**
	 * Copies the masked number, holder name, card type and currency symbol from cardSummary into
	 * the intent, so every preference screen opened here shows the same card header.
	 */
	private void putCardExtras(Intent target) {
        target.putExtra(StringDecoder.decode("", 6), cardSummary.getCrdNoMask());
        if (Integer.parseInt("") == 0) {
            target.putExtra(StringDecoder.decode("", 5), cardSummary.getCardHolderName());
        }
        target.putExtra(StringDecoder.decode("", -26), cardSummary.getCardType());
        target.putExtra(StringDecoder.decode("", -20), cardSummary.getCurrencySymbol());
    }
	
	@Override
    public void onData(final Map<String, Object> model) {

        if (model == null) {
            return;
        }
        String action = getMapString(model);
        boolean commandHandled = handleSpecialCommand(action);
        if (commandHandled) {
            return;
        }

        if (action.equalsIgnoreCase(StringLookup.lookup(765, ""))) {
            refreshSession(false);
        } else if(action.equals(StringLookup.lookup(-103,""))) {
            return;
        }else if(action.equalsIgnoreCase(StringLookup.lookup(-80,""))){
            return;
        }else if(action.equalsIgnoreCase(StringLookup.lookup(157,""))){
            return;
        }else {

            // A reply with no nested result map ends here, without showing a page or sending a
            // request.
            Map<String, Object> result2 = extractNestedMap(model);

            if (result2 == null) {
                return;
            }

            int code = getIntValue(result2);
            String statusMessage;
            if(Integer.parseInt("") != 0){
                code = 1;
                statusMessage = null;
            }else {
                statusMessage = getMapText(result2, null);
            }
            // Codes other than -1, 2 and 0 fall through to the partial-success check below without
            // any action here.
            switch (code) {
                case -1:
                case 2:
                    if (statusMessage.length() > 0) {
                        showPage(statusMessage, false);
                    }
                    break;
                case 0:
                    // A successful reply reloads the card through sendCardIdRequest, so every
                    // accepted update is followed by a fresh card request.
                    sendCardIdRequest();
                    break;
            }

            if (action.equalsIgnoreCase(StringLookup.lookup(3,""))) {
                switch (code) {
                    case 4:
                        showPage(getApplicationContext().getString(R.string.app_partial_success_cardlist), true);
                        break;
                }
            }
        }
    }

    @Override
    public void onCursorLoadFinished(Loader<Cursor> loader, Cursor data) {

        if (data != null && loader.getId() == 0) {
            while (data.moveToNext()) {
                String cardNumberMask;
                if(Integer.parseInt("") != 0){
                    cardNumberMask = null;
                }else {
                    bitmapValues.clear();
                    cardNumberMask = data.getString(data.getColumnIndex(StringLookup.lookup(-3,"")));
                }
                String cardHolderName = data.getString(data.getColumnIndex(StringLookup.lookup(5,"")));
                int alertEnabledBitmap = data.getInt(data.getColumnIndex(StringLookup.lookup(31,"")));
                // Keeps the alert-enabled bitmap so sendAlertPreference can later choose a default
                // interval from it.
                bitmapValues.put(StringLookup.lookup(5, ""), alertEnabledBitmap);
                groupId = data.getString(data.getColumnIndex(StringLookup.lookup(98,"")));
                if (groupId == null) {
                    groupId = getString(R.string.app_default_group_id);
                }
                String currencyValue = data.getString(data.getColumnIndex(StringLookup.lookup(517,"")));
                String currencySymbolValue;
                if(Integer.parseInt("") != 0){
                    currencySymbolValue = null;
                }else {
                    // The currency column holds a code or value that OnDotAppUtils converts into a
                    // display symbol for the card's group.
                    currencySymbolValue = OnDotAppUtils.getCurrencySymbol(this, currencyValue, groupId);
                }
                // The polling interval from getPollingInterval is used as a bit position here, and
                // bit 30 marks the alerts state; sendAlertPreference writes these same two
                // positions for the CONFIGURED_INTERVAL and FIXED_INTERVAL preferences.
                boolean controlsEnabled = OnDotApiUtils.isBitSet(alertEnabledBitmap, getPollingInterval());
                boolean alertsEnabled = OnDotApiUtils.isBitSet(alertEnabledBitmap, 30);
                int alertTransactionTypeBitmap = data.getInt(data.getColumnIndex(StringLookup.lookup(79,"")));
                int alertMerchantTypeBitmap = data.getInt(data.getColumnIndex(StringLookup.lookup(141,"")));
                double alertMonthlySpend = data.getDouble(data.getColumnIndex(StringLookup.lookup(120,"")));
                double alertMinimumTransactionAmount = data.getDouble(data.getColumnIndex(StringLookup.lookup(3,"")));
                String optionValue;
                if(Integer.parseInt("") != 0){
                    optionValue = null;
                }else {
                    optionValue = data.getString(data.getColumnIndex(StringLookup.lookup(-88,"")));
                }
                // The option counts as set only for a non-null column value that equals the
                // looked-up text, ignoring case.
                boolean isOptionSet = optionValue != null && optionValue.equalsIgnoreCase(StringLookup.lookup(4, ""));

                int authEnabledBitmap = data.getInt(data.getColumnIndex(StringLookup.lookup(-83,"")));
                int authTransactionTypeBitmap;
                if(Integer.parseInt("") != 0){
                    authTransactionTypeBitmap = 1;
                }else {
                    authTransactionTypeBitmap = data.getInt(data.getColumnIndex(StringLookup.lookup(250,"")));
                }
                int authMerchantTypeBitmap = data.getInt(data.getColumnIndex(StringLookup.lookup(5,"")));
                double authMonthlySpend = data.getDouble(data.getColumnIndex(StringLookup.lookup(97,"")));
                double authMaxTransactionAmount = data.getDouble(data.getColumnIndex(StringLookup.lookup(53,"")));
                int alertReadCapabilityBitmap = data.getInt(data.getColumnIndex(StringLookup.lookup(13,"")));
                int alertWriteCapabilityBitmap = data.getInt(data.getColumnIndex(StringLookup.lookup(3355,"")));
                int authReadCapabilityBitmap = data.getInt(data.getColumnIndex(StringLookup.lookup(148,"")));
                int authWriteCapabilityBitmap = data.getInt(data.getColumnIndex(StringLookup.lookup(153,"")));
                String cardType = data.getString(data.getColumnIndex(StringLookup.lookup(180,"")));
                ControlAlertBitmap bitmapObj = new ControlAlertBitmap();
                bitmapObj.setAlertEnabledBitmap(alertEnabledBitmap);
                bitmapObj.setAlertTransactionTypeBitmap(alertTransactionTypeBitmap);
                bitmapObj.setAlertMerchantTypeBitmap(alertMerchantTypeBitmap);
                bitmapObj.setAuthEnabledBitmap(authEnabledBitmap);
                bitmapObj.setAuthTransactionTypeBitmap(authTransactionTypeBitmap);
                bitmapObj.setAuthMerchantTypeBitmap(authMerchantTypeBitmap);
                bitmapObj.setAlertReadCapabilityBitmap(alertReadCapabilityBitmap);
                bitmapObj.setAlertWriteCapabilityBitmap(alertWriteCapabilityBitmap);
                bitmapObj.setAuthReadCapabilityBitmap(authReadCapabilityBitmap);
                bitmapObj.setAuthWriteCapabilityBitmap(authWriteCapabilityBitmap);
                // The client-side capability bitmaps come from integer resources bundled with the
                // app, not from the cursor, so they are the same for every card.
                bitmapObj.setClientEndReadCapabilityBitmap(getResources().getInteger(R.integer.app_supportedfeature_AuthReadCapabilityBitmap_value));
                bitmapObj.setClientEndWriteCapabilityBitmap(getResources().getInteger(R.integer.app_supportedfeature_AuthWriteCapabilityBitmap_value));
                cardSummary = new CardSummary();
                cardSummary.setCardNumberMask(cardNumberMask);
                cardSummary.setCardHolderName(cardHolderName);
                cardSummary.setCardType(cardType);
                cardSummary.setCurrencySymbol(currencySymbolValue);
                cardSummary.setGroupId(groupId);
                ControlAlertDynamicAttributeValue dynamicAttributeValue = new ControlAlertDynamicAttributeValue();
                dynamicAttributeValue.setAlertMonthlySpend(alertMonthlySpend);
                dynamicAttributeValue.setAlertMinimumTransactionAmount(alertMinimumTransactionAmount);
                dynamicAttributeValue.setAuthMonthlySpend(authMonthlySpend);
                dynamicAttributeValue.setAuthMaxTransactionAmount(authMaxTransactionAmount);
                ControlAlertData controlAlertData = Integer.parseInt("") != 0 ? null : new ControlAlertData(
                        controlsEnabled,
                        alertsEnabled,
                        isOptionSet,
                        bitmapObj,
                        cardSummary,
                        dynamicAttributeValue
                );
                showControlAlertData(controlAlertData);
            }
        }
    }

    /**
     * Shows the card header, then decides each section's visibility with isAnyFlagSet against the
     * alert and auth read-capability bitmaps. Tabs are visible only when both sections are
     * readable. With only one, the title names that section. Controls are added to the pager
     * before alerts, so with both present the alerts tab is at position 1, the index that the tab
     * and back-key checks test. With neither, the pager gets an empty list and the title is left
     * unchanged.
     */
    public void showControlAlertData(ControlAlertData controlAlertData) {
        CardSummary cardSummary = controlAlertData.getCardSummary();
        ControlAlertBitmap bitmap;
        if(Integer.parseInt("") != 0){
            bitmap = null;
        }else {
            showCardNumber(cardSummary);
            bitmap = controlAlertData.getControlAlertBitmap();
        }
        int alertReadCapabilityBitmap = bitmap.getAlertReadCapabilityBitmap();
        int authReadCapabilityBitmap;
        if(Integer.parseInt("") != 0){
            alertReadCapabilityBitmap = 1;
            authReadCapabilityBitmap = 1;
        }else {
            authReadCapabilityBitmap = bitmap.getAuthReadCapabilityBitmap();
        }
        boolean isAlertsEnabled = isAnyFlagSet(alertReadCapabilityBitmap, new String[]{
                StringDecoder.decode("", 24),
                StringDecoder.decode("", 175),
                StringDecoder.decode("", 70),
                StringDecoder.decode("", 12),
                StringDecoder.decode("", 1155),
                StringDecoder.decode("", 3),
                StringDecoder.decode("", 133)});
        boolean isControlEnabled = isAnyFlagSet(authReadCapabilityBitmap, new String[]{
                StringDecoder.decode("", 33),
                StringDecoder.decode("", 46),
                StringDecoder.decode("", 119),
                StringDecoder.decode("", 5),
                StringDecoder.decode("", -42),
                StringDecoder.decode("", 99),
                StringDecoder.decode("", 121)});
        // Stored before the pager is updated, so the menu and row-click handlers see the data that
        // matches the tabs on screen.
        this.alertData = controlAlertData;
        if (isAlertsEnabled && isControlEnabled) {
            this.tabLayout.setVisibility(View.VISIBLE);
        } else {
            this.tabLayout.setVisibility(View.GONE);
        }
        if (isAlertsEnabled && !isControlEnabled) {
            configureTitleBar(true, true, true, (Integer.parseInt("") != 0) ? null : this.getString(R.string.app_cards_alertsPreference_text));
        } else if (!isAlertsEnabled && isControlEnabled) {
            configureTitleBar(true, true, true, this.getString(R.string.app_cards_controlsPreference_text));
        }
        List<ControlAlertKey> items = new ArrayList<>();
        if (isControlEnabled) {
            items.add(new ControlAlertKey(getResources().getString(R.string.app_controls_text), ControlsAlertsFragment.Type.CONTROLS, controlAlertData));
        }
        if (isAlertsEnabled) {
            items.add(new ControlAlertKey(getResources().getString(R.string.app_alerts_text), ControlsAlertsFragment.Type.ALERTS, controlAlertData));
        }
        this.pagerAdapter.setItems(items);
    }

    /**
     * Strips spaces from the mask and keeps only the last four characters when more than five
     * remain. For example, "4111 1111 1111 1234" becomes "4111111111111234", 16 characters, and
     * then "1234". A mask of five or fewer characters is kept whole.
     */
    private void showCardNumber(CardSummary summary) {
        String numberMask;
        if (summary.getCrdNoMask() != null) {
            numberMask = summary.getCrdNoMask();
            if(Integer.parseInt("") != 0){
                numberMask = null;
            }else {
                String space = " ";
                String replacement = "";
                numberMask = numberMask.replace(space, replacement);
            }
            if (numberMask.length() > 5) {
                numberMask = numberMask.substring(numberMask.length() - 4);
            }
            TextView textView = cardNumberView;
            StringBuilder sd;
            if(Integer.parseInt("") != 0){
                sd = null;
            }else {
                sd = new StringBuilder();
                // The visible text is the card type title, the number-prefix string and the short
                // number. The content description below uses an "ending in" phrase and the digits
                // joined with commas, so a screen reader reads them one at a time.
                String TYPE = AssetsManager.getTitleValue(
                        getApplicationContext(),
                        summary.getCardType(),
                        summary.getGroupId()
                );
                sd.append(TYPE);
                sd.append(getString(R.string.app_card_number_prefix_text));
                sd.append(numberMask);
            }
            textView.setText(sd.toString());
            View cardDescriptionView;
            StringBuilder sd2;
            if(Integer.parseInt("") != 0){
              cardDescriptionView = null;
              sd2 = null;
            }else {
                cardDescriptionView = cardNumberView;
                sd2 = new StringBuilder();
                String TYPE = AssetsManager.getTitleValue(
                        getApplicationContext(),
                        summary.getCardType(),
                        summary.getGroupId()
                );
                sd2.append(TYPE);
                sd2.append(getString(R.string.app_global_placeholderEndingIn_text));
                sd2.append(CommaJoiner.toCommaSeparated(numberMask));
            }
            cardDescriptionView.setContentDescription(sd2.toString());
            // Moves focus back to the title after the header text changes.
            titleText.requestFocus();
        }
        // The holder names go onto the ViewFlipper even when the card has no mask, because this
        // step sits outside the mask check.
        View viewFlipper;
        if(Integer.parseInt("") != 0){
          viewFlipper = null;
        }else {
            viewFlipper = (ViewFlipper) findViewById(R.id.vfUserNames);
        }
        OnDotAppUtils.setUserNames(this, summary.getCardHolderName(), (ViewFlipper) viewFlipper, null, true);
    }

    /**
     * Builds and sends the interval request for a preference chosen in the fragment.
     * FIXED_INTERVAL uses bit position 30 and CONFIGURED_INTERVAL uses the polling interval as its
     * position, for both the default and the chosen value. For any other preference, the chosen
     * value is 0 and the default follows whether bit 30 is set in the bitmap stored in
     * bitmapValues.
     */
    public void sendAlertPreference(ControlsAlertsFragment.AlertPreference preference) {

        if (controller == null) {
            controller = new ApiRequestController2(this, this);
        }

        Map<String, Object> requestData = new HashMap<>();
        if(Integer.parseInt("") != 0){
            requestData = null;
        }else {
            requestData.put(StringLookup.lookup(117, ""), cardId);
        }
        // The request also carries the value that sumPowersOfTwo forms from bit position 5 alone.
        requestData.put(StringLookup.lookup(39, ""), OnDotApiUtils.sumPowersOfTwo(new int[]{5}));
        int pollingInterval = getPollingInterval();
        int preferenceValue;
        int defaultInterval;
        if (preference == ControlsAlertsFragment.AlertPreference.FIXED_INTERVAL) {
            preferenceValue = OnDotApiUtils.sumPowersOfTwo(new int[]{30});
            defaultInterval = OnDotApiUtils.sumPowersOfTwo(new int[]{30});
        } else if (preference == ControlsAlertsFragment.AlertPreference.CONFIGURED_INTERVAL) {
            preferenceValue = OnDotApiUtils.sumPowersOfTwo(new int[]{pollingInterval});
            defaultInterval = OnDotApiUtils.sumPowersOfTwo(new int[]{pollingInterval});
        } else {
            // This entry comes from bitmapValues, so a cursor row must have been loaded before
            // this branch runs.
            int valueBitmap = bitmapValues.get(StringLookup.lookup(542 / 172, ""));
            if (OnDotApiUtils.isBitSet(valueBitmap, 30)) {
                defaultInterval = OnDotApiUtils.sumPowersOfTwo(new int[]{30});
            } else {
                defaultInterval = OnDotApiUtils.sumPowersOfTwo(new int[]{pollingInterval});
            }
            preferenceValue = 0;
        }

        Map<String, Object> interval;
        if(Integer.parseInt("") != 0){
         interval = null;
        }else {
            interval = new HashMap<>();
            interval.put(StringLookup.lookup(4, ""), defaultInterval);
        }
        interval.put(StringLookup.lookup(2501, ""), preferenceValue);
        // Default and chosen values travel together in one nested map under a single request key.
        requestData.put(StringLookup.lookup(1, ""), interval);

        controller.handleAction(StringLookup.lookup(Integer.parseInt("") == 0 ? 14 : 1, ""), requestData);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Loader 0 is started once per creation; onCreateLoader reads cardId, so cardId has to be
        // set by then.
        super.onCreate(savedInstanceState);
        (Integer.parseInt("") != 0 ? null : LoaderManager.getInstance(this)).initLoader(0, null, loaderCallbacks);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        try {
            switch (id) {
                case 0:
                    return new CursorLoader(
                            this,
                            CardsProvider.CONTENT_URI,
                            cardProjection,
                            StringDecoder.decode("", 989) + cardId + "",
                            null,
                            null);
                default:
                    throw new IllegalArgumentException(StringDecoder.decode("", 91));
            }
        } catch (ControlsAlertsActivity$Exception e) {
            return null;
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        try {
            onCursorLoadFinished(loader, (Cursor) data);
        } catch (ControlsAlertsActivity$Exception e) {
        }
    }

    /**
     * Asks the server for fresh card data. The body holds the menu item flags and a list with one
     * card id. BigInteger accepts an id of any length, but cardId must be a decimal integer
     * string.
     */
    public void sendCardIdRequest() {
        if (controller == null) {
            controller = new ApiRequestController2(this, this);
        }
        Map<String, Object> requestData = new HashMap<>();
        if(Integer.parseInt("") !=0){
          requestData = null;
        }else {
            requestData.put(StringLookup.lookup(1891, ""), MenuFlags.getMenuItemFlags(this));
        }
        List<BigInteger> cardIds = new ArrayList<>();
        cardIds.add(new BigInteger(cardId));
        requestData.put(StringLookup.lookup(6, ""), cardIds);
        controller.handleAction(StringLookup.lookup(-41, ""), requestData);
    }

    /**
     * Opens the threshold screen with preference type 6 for controls and 5 for alerts. The
     * condition is written the other way round from the sibling methods but gives the same
     * mapping. Request code 301 makes onReceiveActivityResult refresh this screen on return.
     */
    private void openThresholdAlert(ControlsAlertsFragment.Type type) {
        try {
            Intent thresholdIntent = new Intent(this, ThresholdAlertActivity.class);
            thresholdIntent.putExtra(StringLookup.lookup(5, ""), type != ControlsAlertsFragment.Type.ALERTS ? 6 : 5);
            if (Integer.parseInt("") == 0) {
                thresholdIntent.putExtra(StringLookup.lookup(95, ""), cardId);
            }
            thresholdIntent.putExtra(StringLookup.lookup(-83, ""), groupId);
            if (Integer.parseInt("") == 0) {
                putCardExtras(thresholdIntent);
            }
            getDcsHelper().launch(thresholdIntent, 301, this);
        } catch (ControlsAlertsActivity$Exception e) {
        }
    }

    /**
     * Menu click handler for the overflow menu. It recomputes which sections are readable from
     * alertData, adds a tip for each one, controls first when both are readable, and shows them.
     * With neither readable, showTips gets an empty list. It returns false whatever item was
     * clicked.
     */
    private boolean checkAlertsTabEnabledList(ArrayList list, MenuItem i) {
        int alertReadCapabilityBitmap;
        if(Integer.parseInt("") != 0){
            alertReadCapabilityBitmap = 1;
        }else {
            alertReadCapabilityBitmap = alertData.getControlAlertBitmap().getAlertReadCapabilityBitmap();
        }
        boolean isAlertsEnabled = isAnyFlagSet(alertReadCapabilityBitmap, new String[]{
                StringDecoder.decode("", 202),
                StringDecoder.decode("", 1677),
                StringDecoder.decode("", 2173),
                StringDecoder.decode("", -30),
                StringDecoder.decode("", 5),
                StringDecoder.decode("", 115),
                StringDecoder.decode("", 5)});
        int authReadCapabilityBitmap = alertData.getControlAlertBitmap().getAuthReadCapabilityBitmap();
        boolean isControlEnabled = isAnyFlagSet(authReadCapabilityBitmap, new String[]{
                StringDecoder.decode("", 4),
                StringDecoder.decode("", 5),
                StringDecoder.decode("", 675),
                StringDecoder.decode("", 6),
                StringDecoder.decode("", 945),
                StringDecoder.decode("", 6),
                StringDecoder.decode("", 22)});
        if (isAlertsEnabled && isControlEnabled) {
            list.add(new Tip(getString(R.string.title_tips_control_pref), getString(R.string.tips_control_pref)));
            list.add(new Tip(getString(R.string.title_tips_alert_pref), getString(R.string.tips_alert_pref)));
        } else {
            if (isAlertsEnabled && !isControlEnabled) {
                list.add(new Tip(getString(R.string.title_tips_alert_pref), getString(R.string.tips_alert_pref)));
            } else {
                if (!isAlertsEnabled && isControlEnabled) {
                    list.add(new Tip(getString(R.string.title_tips_control_pref), getString(R.string.tips_control_pref)));
                }
            }
        }
        showTips(list);
        return false;
    }

    /**
     * Same launch pattern as the threshold screen: preference type 5 for alerts and 6 otherwise,
     * card id, group and card extras, then request code 301.
     */
    private void openMerchantAlert(ControlsAlertsFragment.Type type) {
        try {
            Intent merchantIntent = new Intent(this, MerchantAlertActivity.class);
            merchantIntent.putExtra(StringLookup.lookup(233, ""), type == ControlsAlertsFragment.Type.ALERTS ? 5 : 6);
            if (Integer.parseInt("") == 0) {
                merchantIntent.putExtra(StringLookup.lookup(989, ""), cardId);
            }
            merchantIntent.putExtra(StringLookup.lookup(-4, ""), groupId);
            if (Integer.parseInt("") == 0) {
                putCardExtras(merchantIntent);
            }
            getDcsHelper().launch(merchantIntent, 301, this);
        } catch (ControlsAlertsActivity$Exception e) {
        }
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        if (Integer.parseInt("") == 0) {
            super.onReceiveActivityResult(requestCode, resultCode, data);
        }
        Help.getSharedInstance().setOpId(getString(R.string.helpid_preference_list_control));
        if (requestCode == 301) {
            sendBitmapUpdate();
            sendCardIdRequest();
        }
    }

    @Override
    public void onPostResume() {
        // Asks the base class to move focus to the default view after a 700 delay, giving the
        // resumed layout time to settle.
        try {
            super.onPostResume();
            super.scheduleFocusDefault(700L);
        } catch (ControlsAlertsActivity$Exception e) {
        }
    }

    /**
     * Sends one value that sumPowersOfTwo forms from bit positions 0, 1 and 5, under a single key,
     * to the controller.
     */
    public void sendBitmapUpdate() {
        if (controller == null) {
            controller = new ApiRequestController2(this, this);
        }
        Map<String, Object> requestData;
        if(Integer.parseInt("") != 0){
           requestData = null;
        }else {
            requestData = new HashMap<>();
            int[] bits = new int[3];
            bits[0] = 0;
            bits[1] = 1;
            bits[2] = 5;
            int valueBitmap = OnDotApiUtils.sumPowersOfTwo(bits);
            requestData.put(StringDecoder.decode("", 253), valueBitmap);
        }
        controller.handleAction(StringDecoder.decode("", 1357 / 225), requestData);
    }

    /**
     * Opens the menu anchored at backImage, which setupAccessibility turns into the more-options
     * button.
     */
    private void onMoreOptionsClick(View view) {
        try {
            showOverflowMenu(backImage);
        } catch (ControlsAlertsActivity$Exception e) {
        }
    }

    /**
     * Opens the transaction screen with preference type 5 for alerts and 6 for controls, plus card
     * id, group and card extras, under request code 301.
     */
    private void openTransactionAlert(ControlsAlertsFragment.Type type) {
        Intent transactionIntent = new Intent(this, TransactionAlertActivity.class);
        transactionIntent.putExtra(StringDecoder.decode("", -6), type == ControlsAlertsFragment.Type.ALERTS ? 5 : 6);
        if (Integer.parseInt("") == 0) {
            transactionIntent.putExtra(StringDecoder.decode("", 91), cardId);
        }
        transactionIntent.putExtra(StringDecoder.decode("", 132), groupId);
        if (Integer.parseInt("") == 0) {
            putCardExtras(transactionIntent);
        }
        getDcsHelper().launch(transactionIntent, 301, this);
    }

    /**
     * Opens the location screen the same way as the transaction screen, with request code 301 so
     * the return refreshes data.
     */
    private void openLocationAlert(ControlsAlertsFragment.Type type) {
        Intent locationIntent = new Intent(this, LocationAlertActivity.class);
        int preferenceType = type == ControlsAlertsFragment.Type.ALERTS ? 5 : 6;
        locationIntent.putExtra(StringDecoder.decode("", 1247), preferenceType);
        if (Integer.parseInt("") == 0) {
            locationIntent.putExtra(StringDecoder.decode("", -39), cardId);
        }
        locationIntent.putExtra(StringDecoder.decode("", 79), groupId);
        if (Integer.parseInt("") == 0) {
            putCardExtras(locationIntent);
        }
        getDcsHelper().launch(locationIntent, 301, this);
    }

    /**
     * Builds a popup with a single "tell me more" item. A fresh tip list is made each time the
     * menu opens, so tips from earlier openings don't pile up.
     */
    private void showOverflowMenu(View view) {
        ArrayList list = new ArrayList();
        PopupMenu popupMenu;
        if(Integer.parseInt("") != 0){
            list = null;
            popupMenu = null;
        }else {
            popupMenu = new PopupMenu(this, view, Gravity.END);
        }
        Menu menu = popupMenu.getMenu();
        menu.add(1, R.id.menu_learn_more, 0, getString(R.string.menu_tell_me_more));
        ArrayList tipList = list;
        popupMenu.setOnMenuItemClickListener(item -> this.checkAlertsTabEnabledList(tipList, item));
        popupMenu.show();
    }

    /**
     * Sets the title and makes it focusable and announced first. It turns the inherited backImage
     * into a more-options button with a sub-menu icon and description. logoImage gets a click
     * handler only when CardAppSDK reports navigation support. The traversal calls fix the screen
     * reader order of the title bar items.
     */
    private void setupAccessibility() {

        String title = Integer.parseInt("") != 0 ? null : getString(R.string.app_cards_controlsAndAlertPreference_text);
        configureTitleBar(true, true, true, title);
        titleText.setFocusable(true);
        titleText.requestFocus();
        titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        titleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        backImage.setFocusable(true);

        backImage.setContentDescription(getResources().getString(R.string.more_options));
        backImage.setImageResource(R.drawable.sub_menu);

        backImage.setOnClickListener(view -> onMoreOptionsClick(view));

        if (com.beltera.mcs.sdk.CardAppSDK.isNavigationSupported()) {
            logoImage.setOnClickListener(view -> onAlertsButtonClick(view));
        }

        TextView tv = (TextView) findViewById(R.id.titlebar_text);
        logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);
        tv.setAccessibilityTraversalAfter(R.id.action_button);

        backImage.setAccessibilityTraversalAfter(R.id.titlebar_icon_left);
    }

    /**
     * When the alerts tab is selected and enabled, the logo shows the not-enabled dialog instead
     * of opening the drawer.
     */
    private void onAlertsButtonClick(View view) {
        try {
            if (isAlertsTabSelected()) {
                showAlertsNotEnabledDialog();
            } else {
                toggleDrawer();
            }
        } catch (ControlsAlertsActivity$Exception e) {
        }
    }

    /**
     * Creates the pager adapter for the card and joins the tabs to the pager through
     * TabLayoutMediator, which names each tab through updateTabTitle. Selecting a tab makes its
     * text bold and unselecting makes it normal. Leaving position 1 while isAlertsTabEnabled holds
     * shows the not-enabled dialog, whose OK button selects that tab again.
     */
    private void setupPager() {

        ControlsPagerAdapter adapter = new ControlsPagerAdapter(this, cardId);
        if (Integer.parseInt("") == 0) {
            pagerAdapter = adapter;
        }
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setSelectedTabIndicatorColor(getColor(R.color.color_hyperlinks_text));

        TabLayoutMediator mediator;
        if(Integer.parseInt("") != 0){
            mediator = null;
        }else {
            mediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> updateTabTitle(tab, position));
        }
        mediator.attach();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    applyTabTypeface(tab, 1);
                } catch (ControlsAlertsActivity$Exception e) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (!(Integer.parseInt("") != 0)) {
                    applyTabTypeface(tab, 0);
                }
                if (tab.getPosition() == 1 && isAlertsTabEnabled()) {
                    showAlertsNotEnabledDialog();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Names the tab from the account id of its adapter item. The content description adds the
     * 1-based position and the total: the second of two tabs reads its title, then 2, the
     * page-indicator "of" text and 2.
     */
    private void updateTabTitle(TabLayout.Tab tab, int position) {
        String title = Integer.parseInt("") != 0 ? null : pagerAdapter.getItems().get(position).getAccountId();

        if (!(Integer.parseInt("") != 0)) {
            tab.setText(title);
        }
        tab.setContentDescription(StringLookup.lookup(-26, "") + title + StringLookup.lookup(3111, "") + (position + 1)
                + getString(R.string.of_for_page_indicator) + pagerAdapter.getItems().size());
    }

    /**
     * The tab strip is the first child of tabLayout and holds one view per tab. Every TextView
     * inside the tab's view gets the style, where 1 is Typeface.BOLD and 0 is Typeface.NORMAL.
     */
    private void applyTabTypeface(TabLayout.Tab tab, int typeface) {
        ViewGroup vg = Integer.parseInt("") != 0 ? null : (ViewGroup) tabLayout.getChildAt(0);
        ViewGroup tabView = (ViewGroup) vg.getChildAt(tab.getPosition());
        int numChildView = tabView.getChildCount();
        for (int i = 0; i < numChildView; i++) {
            View childView = tabView.getChildAt(i);
            if (childView instanceof TextView) {
                ((TextView) childView).setTypeface(null, typeface);
            }
        }
    }

    public void setAlertPreference(ControlsAlertsFragment.AlertPreference preference) {
        try {
            alertPreference = preference;
        } catch (ControlsAlertsActivity$Exception e) {
        }
    }

    @Override
    public void onAlertPreferenceChanged(ControlsAlertsFragment.AlertPreference preference) {
        try {
            sendAlertPreference(preference);
        } catch (ControlsAlertsActivity$Exception e) {
        }
    }

    public ControlsAlertsFragment.AlertPreference getAlertPreference() {
        return alertPreference;
    }

    private boolean isAlertsTabSelected() {
        // True only while position 1, the alerts tab when both sections exist, is selected and
        // isAlertsTabEnabled holds.
        return tabLayout != null && tabLayout.getSelectedTabPosition() == 1 && isAlertsTabEnabled();
    }

    /**
     * Enabled only for the REAL_TIME preference, and only after all four loaded flags have been
     * set to false.
     */
    private boolean isAlertsTabEnabled() {
        boolean isEnabled = false;
        try {
            if (getAlertPreference() != null
                    && getAlertPreference() == ControlsAlertsFragment.AlertPreference.REAL_TIME
                    && !controlsLoaded && !alertsLoaded && !transactionsLoaded && !locationsLoaded) {
                isEnabled = true;
            }
        } catch (ControlsAlertsActivity$Exception e) {
        }
        return isEnabled;
    }

    public void showAlertsNotEnabledDialog() {
        // Only the positive button acts: it selects the tab at position 1 unless that tab is
        // already selected. Negative and neutral do nothing.
        DialogCallback cb = new DialogCallback() {
            @Override
            public void onPositive() {
                if (tabLayout != null && tabLayout.getSelectedTabPosition() != 1) {
                    TabLayout.Tab alertsTab = tabLayout.getTabAt(1);
                    Objects.requireNonNull(alertsTab);
                    alertsTab.select();
                }
            }

            @Override
            public void onNegative() {

            }
            @Override
            public void onNeutral() {

            }
        };
        String appName;
        if(Integer.parseInt("") != 0){
            appName = null;
        }else {
            appName = getString(R.string.app_appName_value);
        }
        String message = getString(R.string.alerts_not_enabled_message);
        String OKText;
        if(Integer.parseInt("") != 0){
            OKText = null;
        }else {
            OKText = getString(R.string.app_global_ok_text);
        }
        // The dialog has the app name as title, the message and a single OK button; the other
        // button texts are null.
        OnDotDialogUtils.showDialog(this, cb, appName, message, OKText, null, null);
    }

    @Override
    public void onBackPressed() {
        try {
            if (isAlertsTabSelected()) {
                showAlertsNotEnabledDialog();
            } else {
                super.onBackPressed();
            }
        } catch (ControlsAlertsActivity$Exception e) {
        }
    }

    public void setControlsLoaded(boolean controlsLoaded) {
        try {
            this.controlsLoaded = controlsLoaded;
        } catch (ControlsAlertsActivity$Exception e) {
        }
    }

    public void setAlertsLoaded(boolean alertsLoaded) {
        try {
            this.alertsLoaded = alertsLoaded;
        } catch (ControlsAlertsActivity$Exception e) {
        }
    }

    public void setTransactionsLoaded(boolean transactionsLoaded) {
        try {
            this.transactionsLoaded = transactionsLoaded;
        } catch (ControlsAlertsActivity$Exception e) {
        }
    }

    public void setLocationsLoaded(boolean locationsLoaded) {
        try {
            this.locationsLoaded = locationsLoaded;
        } catch (ControlsAlertsActivity$Exception e) {
        }
    }

    @Override
    public void onPreferenceRowClick(ControlsAlertsFragment.Type type, ControlsAlertsFragment.PreferenceRowType row) {
        if ((row == ControlsAlertsFragment.PreferenceRowType.LOCATION_ALERT
                || row == ControlsAlertsFragment.PreferenceRowType.MERCHANT_ALERT
                || row == ControlsAlertsFragment.PreferenceRowType.TRANSACTION_ALERT
                || row == ControlsAlertsFragment.PreferenceRowType.THRESHOLD_ALERT)
                && (alertData.isControlsEnabled() || alertData.isAlertsEnabled())) {
            // these rows are not opened while either flag is set
        } else {
            if (row == ControlsAlertsFragment.PreferenceRowType.LOCATION_ALERT
                    || row == ControlsAlertsFragment.PreferenceRowType.LOCATION_CONTROL) {
                openLocationAlert(type);
            } else {
                if (row == ControlsAlertsFragment.PreferenceRowType.TRANSACTION_ALERT
                        || row == ControlsAlertsFragment.PreferenceRowType.TRANSACTION_CONTROL) {
                    openTransactionAlert(type);
                } else {
                    if (row == ControlsAlertsFragment.PreferenceRowType.MERCHANT_ALERT
                            || row == ControlsAlertsFragment.PreferenceRowType.MERCHANT_CONTROL) {
                        openMerchantAlert(type);
                    } else {
                        if (row == ControlsAlertsFragment.PreferenceRowType.THRESHOLD_ALERT
                                || row == ControlsAlertsFragment.PreferenceRowType.THRESHOLD_CONTROL) {
                            openThresholdAlert(type);
                        } else {
                            if (row == ControlsAlertsFragment.PreferenceRowType.ADDITIONAL_ALERTS) {
                                openAdditionalAlerts();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opened with request code 301 like the other preference screens, so returning from it also
     * refreshes the card.
     */
    private void openAdditionalAlerts() {
        getDcsHelper().launch(
                AdditionalAlertsActivity.createIntent(
                        (Integer.parseInt("") != 0) ? null : this,
                        (Integer.parseInt("") != 0) ? null : cardId),
                301,
                this);
    }

    /**
     * Reads the interval text from shared preferences and parses it. Text that doesn't parse
     * becomes 0, and any value of 0 or less gives 29. For example, "15" returns 15 while "", "abc"
     * and "-3" each return 29. The result is used as a bit position in onCursorLoadFinished and
     * sendAlertPreference.
     */
    private int getPollingInterval() {
        String preferencesName = Integer.parseInt("") != 0 ? null : StringLookup.lookup(-35, "");
        int parsedInterval = 0;
        String interval = getSharedPreferences(preferencesName, MODE_PRIVATE).getString(StringLookup.lookup(17, ""), "");
        try {
            parsedInterval = Integer.parseInt(interval);
        } catch (Exception e) {
            // an unparsable value falls back to the default below
        }

        return parsedInterval <= 0 ? 29 : parsedInterval;
    }

}
