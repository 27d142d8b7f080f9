/*
 * Shows and edits the merchant alert or merchant control preferences of one card, depending on the
 * control type passed in the intent (6 for controls, other values for alerts). initViews builds
 * the views and turns the asset list into sorted TransactionControlSettings items. The cursor
 * loader with id 0 then reads the card row and hands it to bindAlertState, which sets the toggle
 * and item states and records them in originalChecked and originalCount. On back,
 * onProgressChanged compares the current selection with that snapshot and either asks to save,
 * saves, or leaves. saveMerchantAlerts sends the chosen bits through ApiRequestController2, and
 * onData reacts to the server reply.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.KeyDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.adapters.MerchantTransactionPreferenceAdapter;
import com.beltera.mcs.adapters.TransactionControlSettings;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.controller.ApiRequestController2;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.model.Help;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.MenuFlags;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MerchantAlertActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Column projection for the card query in onCreateLoader; the same indices are read back by
     * name in onCursorLoadFinished.
     */
    static String[] cardProjection;

    static {

        // If decoding throws the private exception type, the array stays null, and the
        // CursorLoader is then built with a null projection.
        try {
            cardProjection = new String[]{
                    StringDecoder.decode("", 81),
                    StringDecoder.decode("", 4),
                    StringDecoder.decode("", 255),
                    StringDecoder.decode("", -60),
                    StringDecoder.decode("", -2),
                    StringDecoder.decode("", 3),
                    StringDecoder.decode("", 133),
                    StringDecoder.decode("", 407),
                    StringDecoder.decode("", 273),
                    StringDecoder.decode("", 1995),
                    StringDecoder.decode("", 50),
                    StringDecoder.decode("", 134)
            };
        } catch (MerchantAlertActivityIOException ignored) {
        }

    }

    /**
     * Adapter over merchantItems; created in initViews and refreshed by refreshItemStates and
     * setAllItemsChecked, so both need initViews to have run first.
     */
    private MerchantTransactionPreferenceAdapter merchantAdapter;
    private ListView alertListView;
    protected ToggleButton merchantToggle;
    private TextView statusTitleView;
    /**
     * Listener for user changes of the main toggle. bindAlertState removes it while it sets the
     * toggle from stored data, so only user taps reach updateToggleAccessibility.
     */
    @SuppressLint("RestrictedApi")
    CompoundButton.OnCheckedChangeListener checkListener = (button, isChecked) -> updateToggleAccessibility(button, isChecked);
    protected TextView cardNumberView;
    private TextView descriptionView;
    private RelativeLayout itemLayout;
    protected TextView restrictedAccessView;
    /**
     * Raw entries from AssetsManager, one map per merchant type; loadMerchantItems turns each into
     * one TransactionControlSettings.
     */
    private List<Object> merchantData;
    /**
     * Second asset list, used only to judge editability in hasCapability.
     */
    private List<Object> cardList;
    private String cardId;
    private String merchantId;
    /**
     * Selects the variant. bindAlertState and loadMerchantItems treat 5 as alerts and anything
     * else as controls, while initViews and saveMerchantAlerts treat 6 as controls and anything
     * else as alerts.
     */
    private int controlType = 0;
    /**
     * Set by bindAlertState from hasCapability; when false in the control variant, the toggle and
     * action button are disabled and the items are shown unchecked.
     */
    boolean itemsEnabled = false;
    /**
     * Items displayed by the list. The adapter holds this same list, so the code clears and
     * refills it rather than replacing it.
     */
    private ArrayList<TransactionControlSettings> merchantItems = new ArrayList<>();
    /**
     * Snapshot of the toggle and item bits taken in bindAlertState. onProgressChanged compares
     * against it to decide whether unsaved changes exist.
     */
    boolean originalChecked = false;
    int originalCount = 0;

    /**
     * Handler for the "save changes?" dialog. Yes saves with CancelRequest set, which skips the
     * "enable at least one type" check; No leaves through handleBackPress without saving.
     */
    com.beltera.mcs.interfaces.DialogCallback dialogListener = new com.beltera.mcs.interfaces.DialogCallback() {
        @Override
        public void onPositiveClick() {
            try {
                saveMerchantAlerts(true);
            } catch (MerchantAlertActivityIOException e) {
            }
        }

        @Override
        public void onNegativeClick() {

            try {
                handleBackPress(isBusy);
            } catch (MerchantAlertActivityIOException e) {
            }
        }
    };

    /**
     * Back is routed through onProgressChanged so that unsaved toggle or item changes are offered
     * for saving before the screen closes.
     */
    @Override
    public void onBackPressed() {
        try {
            onProgressChanged(false);
        } catch (MerchantAlertActivityIOException e) {
        }
    }

    /**
     * The merchant id read here is used as the selection argument of the card loader and as the id
     * sent when saving. initViews reads the same extra again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent;

        intent = getIntent();
        merchantId = intent.getStringExtra(StringDecoder.decode("", 91));

        isLoaded = true;

        // Starts loader 0; its result arrives in onLoadFinished and fills the screen through
        // bindAlertState.
        initLoaders(new int[]{0});

    }

    @Override
    public void onPostResume() {
        try {
            super.onPostResume();
            // Delays the initial accessibility focus by 700 ms after resume.
            super.scheduleFocus(700L, false);
        } catch (MerchantAlertActivityIOException e) {
        }
    }

    /**
     * Orders items by ascending type by subtracting the types. Types 3 and 1 give 2, so the item
     * with type 1 sorts first. A caught exception yields 0 and treats the two items as equal.
     */
    private static int compareItems(TransactionControlSettings a, TransactionControlSettings b) {
        int val = 0;
        try {
            val = a.getType() - b.getType();

        } catch (MerchantAlertActivityIOException e) {

        }

        return val;
    }

    /**
     * Rebuilds merchantItems in place from merchantData, one item per entry, then sorts them.
     * Integer.parseInt throws on a non-numeric value, and toString() throws on a missing key, so
     * every entry needs both fields.
     */
    private void loadMerchantItems() {

        if (this.merchantItems == null) this.merchantItems = new ArrayList<>();
        this.merchantItems.clear();

        if (merchantData != null && !merchantData.isEmpty()

        ) {

            for (Object thisCard : merchantData) {

                HashMap<String, Object> map = (HashMap<String, Object>) thisCard;

                int value = Integer.parseInt(map.get(KeyDecoder.decode(119, "")).toString());
                String key = map.get(KeyDecoder.decode(172, "")).toString();
                String description = "";

                if (map.get(KeyDecoder.decode(4, "")) != null)
                    description = map.get(KeyDecoder.decode(4, "")).toString();

                // Only entries with a description get the extra explanatory sentence. It is
                // formatted with the lower-cased key, so a key such as "Gas" is inserted as "gas".
                if (!TextUtils.isEmpty(description)) {

                    String configurableText = getString(R.string.app_merchantAlerts_configurableDescription_string);
                    configurableText = String.format(configurableText, key.toLowerCase(Locale.getDefault()));

                    // The alert text is computed first and then replaced for any control type
                    // other than 5.
                    if (controlType != 5) {
                        configurableText = getString(R.string.app_merchantControls_configurableDescription_string);
                        configurableText = String.format(configurableText, key.toLowerCase(Locale.getDefault()));
                    }
                    description = description + "" + configurableText;

                }


                TransactionControlSettings settings = new TransactionControlSettings(value,
                        key,
                        description);
                this.merchantItems.add(settings);


            }
        }

        // Sorting after all items are added keeps the list order independent of the asset order.
        Collections.sort(this.merchantItems,
                (TransactionControlSettings a, TransactionControlSettings b) -> compareItems(a, b));

    }

    @Override
    public void onCursorLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        super.onCursorLoadFinished(loader, cursor);

        // A null cursor leaves the screen in the state initViews set up.
        if (cursor == null) return;

        switch (loader.getId()) {

            case 0:

                // Each row overwrites cardId and rebinds the whole screen, so with several
                // matching rows the last one decides what is shown.
                while (cursor.moveToNext()) {

                    String cardNumber = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", -8)));
                    String merchantDescription = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 3)));

                    // alert and control status bins of the card row
                    int[] statusBinArray = new int[6];
                    statusBinArray[0] = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", -118)));
                    statusBinArray[1] = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", 1855)));
                    statusBinArray[2] = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", 131)));
                    statusBinArray[3] = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", 855)));
                    statusBinArray[4] = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", 57)));
                    statusBinArray[5] = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", 111)));

                    String merchantType = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 46)));
                    cardId = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", -43)));

                    bindAlertState(
                            cardNumber,
                            merchantDescription,
                            merchantType,
                            statusBinArray,
                            cardId);

                }

                break;

        }

    }

    /**
     * Forwards the generic loader callback to the cursor handler; the cast assumes the only loader
     * created is the CursorLoader from onCreateLoader.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        try {
            onCursorLoadFinished(loader, (Cursor) data);
        } catch (MerchantAlertActivityIOException e) {
        }
    }

    /**
     * Applies one card row to the screen. The alert or control status value decides the toggle
     * through isBitSet with mask 4, and the matching types value selects individual items. Both
     * are stored as the baseline for change detection. Editability comes from the matching
     * capability value checked against a capability bitmap from resources.
     */
    @SuppressLint("RestrictedApi")
    public void bindAlertState(
            String cardNumber,
            String merchantDescription,
            String merchantType,
            int[] statusBins,
            String cardId
    ) {

        int alertStatus = statusBins[0];
        int alertTypes = statusBins[1];
        int controlStatus = statusBins[2];
        int controlTypes = statusBins[3];
        int alertCapability = statusBins[4];
        int controlCapability = statusBins[5];

        // Reset before the branch fills them, so a failure part way through does not leave values
        // from an earlier row.
        this.originalChecked = false;
        this.originalCount = 0;

        showCardInfo(cardId, cardNumber, merchantType, merchantDescription);

        final int mask = 4;
        boolean toggleValue;
        int statusMask;
        int capabilityMask;

        // Detaching first keeps setChecked below from firing updateToggleAccessibility, which
        // would show the action button and treat the stored state like a user change.
        merchantToggle.setOnCheckedChangeListener(null);

        // Default capability bitmap for the control path; the alert branch replaces it with the
        // alert bitmap.
        capabilityMask = getResources().getInteger(R.integer.app_supportedfeature_AuthWriteCapabilityBitmap_value);

        if (controlType == 5) {

            capabilityMask = getResources().getInteger(R.integer.app_supportedfeature_AlertWriteCapabilityBitmap_value);
            statusMask = alertCapability;

            toggleValue = OnDotApiUtils.isBitSet(alertStatus, mask);
            merchantToggle.setChecked(toggleValue);

            updateToggleDescription();
            // The baseline is recorded after setChecked, so it equals exactly what the user sees
            // before any edits.
            originalChecked = toggleValue;
            originalCount = alertTypes;
            refreshItemStates(alertTypes);
        } else {

            statusMask = controlCapability;

            toggleValue = OnDotApiUtils.isBitSet(controlStatus, mask);
            merchantToggle.setChecked(toggleValue);

            updateToggleDescription();
            originalChecked = toggleValue;
            originalCount = controlTypes;
            refreshItemStates(controlTypes);
        }

        // Items are shown as active only while the toggle is on; refreshItemStates above already
        // decided which of them are enabled.
        setAllItemsChecked(merchantToggle.isChecked());
        merchantToggle.setOnCheckedChangeListener(checkListener);

        // The restricted notice is hidden by default and shown again below only for a non-editable
        // control variant.
        restrictedAccessView.setVisibility(View.GONE); //view overlaying (and blocking) bank preferences
        findViewById(R.id.line_1).setVisibility(View.GONE);

        // determine if rules/items are editable
        float alpha;
        // Dims non-editable controls to 40% opacity. Only the control variant applies the alpha
        // and enabled state; the alert variant computes itemsEnabled but leaves the views as they
        // are.
        if (hasCapability(statusMask, capabilityMask, StringDecoder.decode("", 81))) {
            itemsEnabled = true;
            alpha = 1f;
        } else {
            itemsEnabled = false;
            alpha = 0.4f;
        }

        if (controlType == 6) {

            actionButton.setAlpha(alpha);
            merchantToggle.setAlpha(alpha);
            statusTitleView.setAlpha(alpha);
            merchantToggle.setEnabled(itemsEnabled);
            actionButton.setEnabled(itemsEnabled);
            // Even with the toggle on, items are shown unchecked when the card lacks the
            // capability.
            setAllItemsChecked(itemsEnabled && merchantToggle.isChecked());

            if (!itemsEnabled) {

                // blocking the toggle and overlaying with description
                restrictedAccessView.setVisibility(View.VISIBLE);
                findViewById(R.id.line_1).setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.GONE);

            } else {

                restrictedAccessView.setVisibility(View.GONE);

            }

        }

    }

    /**
     * Runs on user toggle changes. It switches all items to match, shows the save button, and
     * makes the list reachable by screen readers only while the toggle is on. The row description
     * is the title, the description text and the checked or unchecked word.
     */
    private void updateToggleAccessibility(CompoundButton button, boolean newState) {

        setAllItemsChecked(newState);
        actionButton.setVisibility(View.VISIBLE);

        String checked = " ";

        if (newState) {

            alertListView.setAccessibilityTraversalAfter(R.id.merchantStatus);
            alertListView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

            alertListView.setFocusable(true);

            // The content description needs both text views. statusTitleView is assigned in both
            // branches of initViews, so this guard matters only if the layout lacks those ids.
            if (descriptionView != null && statusTitleView != null) {

                itemLayout.setContentDescription(
                        new StringBuilder()
                                .append(statusTitleView.getText())
                                .append(descriptionView.getText().toString())
                                .append(checked)
                                .append(getResources().getString(R.string.toggle_checked))
                );

            }

        } else {

            actionButton.setAccessibilityTraversalAfter(R.id.merchantStatus);
            alertListView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

            alertListView.setFocusable(false);

            if (descriptionView != null && statusTitleView != null) {
                itemLayout.setContentDescription(
                        new StringBuilder()
                                .append(statusTitleView.getText())
                                .append(descriptionView.getText())
                                .append(checked)
                                .append(getResources().getString(R.string.toggle_unchecked))
                );
            }

        }

    }

    /**
     * Sets the row and toggle content descriptions from the current toggle state. The description
     * text must be non-empty, because its last character is dropped with substring(0, length - 1).
     * For "Get alerts." it becomes "Get alerts", read as "Title Get alerts checked".
     */
    private void updateToggleDescription() {

        final String description = descriptionView.getText().toString();
        if (merchantToggle.isChecked()) {


            alertListView.setAccessibilityTraversalAfter(R.id.merchantStatus);
            alertListView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

            alertListView.setFocusable(true);

            String desc = description.substring(0, description.length() - 1);

            itemLayout.setContentDescription(
                    new StringBuilder()
                            .append(statusTitleView.getText())
                            .append(" ")
                            .append(desc)
                            .append(" ")
                            .append(getResources().getString(R.string.toggle_checked))
            );
            merchantToggle.setContentDescription(statusTitleView.getText().toString());

        } else {

            actionButton.setAccessibilityTraversalAfter(R.id.merchantStatus);
            // Unlike updateToggleAccessibility, this uses IMPORTANT_FOR_ACCESSIBILITY_NO rather
            // than NO_HIDE_DESCENDANTS, so the list's children remain individually reachable.
            alertListView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

            alertListView.setFocusable(false);

            if (statusTitleView != null) {
                String desc = description.substring(0, description.length() - 1);

                itemLayout.setContentDescription(new StringBuilder().append(statusTitleView.getText()).append(" ").append(desc).append(" ").append(getResources().getString(R.string.toggle_unchecked)));
                merchantToggle.setContentDescription(statusTitleView.getText().toString());


            }

        }

    }

    /**
     * Shows the card title with a short number. Spaces are removed, and a result longer than five
     * characters keeps its last four: "1234 5678 9012 3456" becomes "3456", while "12345" stays
     * whole. The accessible form joins that number through CommaJoiner, and the visible form uses
     * the card number prefix string. The first parameter receives the card id from both callers.
     */
    private void showCardInfo(String accountType, String cardNumber, String merchantType, String merchantDescription) {

        String accountMaskName;

        if (cardNumber != null) {

            accountMaskName = cardNumber.replace(" ", "");

            if (accountMaskName.length() > 5)
                accountMaskName = accountMaskName.substring(accountMaskName.length() - 4, accountMaskName.length());

            StringBuilder builder = new StringBuilder();

            String title = AssetsManager.getTitleValue(getApplicationContext(), merchantType, accountType);

            builder.append(title).append(getString(R.string.app_global_placeholderEndingIn_text)).append(CommaJoiner.toCommaSeparated(accountMaskName));
            cardNumberView.setContentDescription(builder.toString());
            cardNumberView.setText(new StringBuilder().append(AssetsManager.getTitleValue(getApplicationContext(), merchantType, accountType)).append(getString(R.string.app_card_number_prefix_text)).append(accountMaskName).toString());

        }

        // The user name flipper is set up even when the card number is null.
        ViewFlipper userView = (ViewFlipper) findViewById(R.id.vfUserNames);
        OnDotAppUtils.setupUserNameFlipper(this, merchantDescription, userView, null, true);

    }

    /**
     * Delegates to isFeatureSupported with cardList. Any of the private exception type is treated
     * as "not supported", which disables editing.
     */
    private boolean hasCapability(int statusMask, int capabilityMask, String feature) {

        try {
            return isFeatureSupported(cardList, statusMask, capabilityMask, feature);
        } catch (MerchantAlertActivityIOException e) {
            return false;
        }

    }

    /**
     * Decides what back does. The enabled items are summed through sumPowersOfTwo, the same way
     * saveMerchantAlerts computes the saved value, and compared with the baseline. With the toggle
     * on, a changed toggle or a changed item sum leads to saving or the confirmation dialog. With
     * the toggle off, only a changed toggle asks. With no change, the screen closes through
     * handleBackPress.
     */
    @Override
    public void onProgressChanged(boolean isBusy) {
        this.isBusy = isBusy;

        int bitsToSet = 0;

        for (TransactionControlSettings item : merchantItems) {
            if (item.isEnabled())
                bitsToSet += OnDotApiUtils.sumPowersOfTwo(new int[]{item.getTypeId()});
        }

        if (merchantToggle.isChecked()) {

            if (originalChecked != merchantToggle.isChecked()) {
                // With the toggle on and no item enabled, saving without CancelRequest shows the
                // "enable at least one" message instead of sending anything, so the user stays on
                // the screen.
                if (bitsToSet == 0) {
                    saveMerchantAlerts(false);
                } else {
                    showAlertDialog(dialogListener,
                            getString(R.string.app_appName_value),
                            getString(R.string.confirm_changes_save),
                            getString(R.string.app_global_yes_text),
                            getString(R.string.app_global_no_text),
                            null
                    );
                }
                return;
            } else if (originalCount != bitsToSet) {
                if (bitsToSet == 0) {
                    saveMerchantAlerts(false);
                } else {
                    showAlertDialog(dialogListener,
                            getString(R.string.app_appName_value),
                            getString(R.string.confirm_changes_save),
                            getString(R.string.app_global_yes_text),
                            getString(R.string.app_global_no_text),
                            null
                    );
                    return;
                }
                return;
            }

        } else {

            // With the toggle off, the list and row are hidden from screen readers before any
            // dialog, since item changes do not count here.
            alertListView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            itemLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

            if (originalChecked != merchantToggle.isChecked()) {
                showAlertDialog(
                        dialogListener,
                        getString(R.string.app_appName_value),
                        getString(R.string.confirm_changes_save),
                        getString(R.string.app_global_yes_text),
                        getString(R.string.app_global_no_text),
                        null
                );
                return;
            }
        }

        // Reached only when nothing differs from the baseline.
        handleBackPress(isBusy);

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        if (id == 0) {
            try {
                return new CursorLoader(this, CardsProvider.CONTENT_URI, cardProjection,
                        StringDecoder.decode("", 108) + "?", new String[]{String.valueOf(merchantId)}, null);
            } catch (MerchantAlertActivityIOException e) {
                return null;
            }
        }

        return null;

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * The action button saves directly, with the "enable at least one" check active.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_button) {

            saveMerchantAlerts(false);

        }
    }

    /**
     * Handles controller replies. The command name is read only when its key is present and
     * non-null, otherwise it is empty. One command refreshes the session, two others are ignored,
     * and every other command is examined through its nested response map and numeric code.
     */
    @Override
    public void onData(Map<String, Object> data) {

        if (data == null) {
            return;
        }

        final String command = data.containsKey(KeyDecoder.decode(78, "")) && data.get(KeyDecoder.decode(153, "")) != null ? data.get(KeyDecoder.decode(68, "")).toString() : "";

        if (command.equalsIgnoreCase(KeyDecoder.decode(9, ""))) {

            refreshSession(false);

        } else if (!command.equalsIgnoreCase(KeyDecoder.decode(2255, "")) && !command.equalsIgnoreCase(KeyDecoder.decode(4, ""))) {


            final Object response = data.get(KeyDecoder.decode(-26, ""));
            // A response that is not a map ends handling silently.
            final Map<String, Object> responseData = response instanceof Map ? (Map<String, Object>) response : null;

            if (responseData == null) {
                return;
            }

            int code = -1;
            String actionMessage = "";

            // Any parse or lookup failure is swallowed. The code then stays -1 and neither the
            // message nor the finish branch below runs.
            try {

                code = Integer.parseInt(responseData.get(KeyDecoder.decode(140, "")).toString());

                // A direct message takes precedence. Otherwise a named text is looked up in assets
                // for this card and, when a placeholder marker is present, filled from the
                // response.
                if (responseData.containsKey(KeyDecoder.decode(5, "")) &&
                        responseData.get(KeyDecoder.decode(4, "")) != null &&
                        responseData.get(KeyDecoder.decode(52, "")).toString().length() > 0) {

                    actionMessage = responseData.get(KeyDecoder.decode(75, "")).toString();

                } else if (responseData.containsKey(KeyDecoder.decode(176, "")) && responseData.get(KeyDecoder.decode(385, "")) != null) {

                    String name = responseData.get(KeyDecoder.decode(199, "")).toString();
                    actionMessage = AssetsManager.getInstance().getJoinedText(getApplicationContext(), name, cardId);

                    if (responseData.containsKey(KeyDecoder.decode(53, "")) &&
                            actionMessage.contains(KeyDecoder.decode(1265, ""))
                    ) {
                        actionMessage = AssetsManager.formatTemplate(actionMessage, responseData.get(KeyDecoder.decode(4, "")));
                    }

                }

            } catch (Exception e) {

            }

            // Code 2 shows the message page, if there is one. Code 0 means success: during a
            // back-triggered save it continues leaving through handleBackPress, otherwise it
            // returns result 111 to the caller and finishes.
            if (code == 2) {
                if (actionMessage.length() > 0) showPage(actionMessage, false);
            } else if (code == 0) {
                if (isBusy) {
                    handleBackPress(isBusy);
                } else {
                    setResult(111);
                    finish();
                }
            }

            // This is checked independently of the branches above, so code 4 for this command
            // shows the partial success page.
            if (command.equalsIgnoreCase(KeyDecoder.decode(-26, "")) && code == 4)
                showPage(getApplicationContext().getString(R.string.app_partial_success_cardlist), true);


        }

    }

    /**
     * Inflates the layout and sets up one of two variants from the intent's control type, which
     * defaults to 5. It loads both asset lists for the card id, builds the item list and adapter
     * with all items shown unchecked, and shows card info from intent extras. The loader later
     * replaces this state with the stored row.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void initViews() {

        final View view = ((LayoutInflater) getSystemService(KeyDecoder.decode(173, ""))).inflate(R.layout.layout_merchant_preference, null);
        replaceContent(view);

        itemLayout = (RelativeLayout) findViewById(R.id.item_layout);

        // info toggle section
        merchantToggle = (ToggleButton) findViewById(R.id.merchantStatus);
        // The toggle starts off with no listener; bindAlertState attaches checkListener once real
        // state is known.
        merchantToggle.setChecked(false);
        merchantToggle.setOnCheckedChangeListener(null);
        cardNumberView = (TextView) findViewById(R.id.txtCardNumber);

        Intent intent = getIntent();

        controlType = intent.getIntExtra(KeyDecoder.decode(5, ""), 5);
        merchantId = getIntent().getStringExtra(KeyDecoder.decode(5, ""));

        descriptionView = (TextView) findViewById(R.id.merchant_alert_desc);

        if (controlType == 6) {

            // Both variants use the same title view, but only the control variant replaces its
            // text.
            statusTitleView = (TextView) findViewById(R.id.mechant_status_title);
            statusTitleView.setText(R.string.select_merchant_control);

            descriptionView.setText(R.string.app_preference_merchantControlDesc_text);
            configureTitleBar(true, true, false, getString(R.string.merchant_control));

            backImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO); // hide back button from screen readers.

            Help.getSharedInstance().setOpId(getString(R.string.helpid_control_merchant_prefernce));

        } else {

            statusTitleView = (TextView) findViewById(R.id.mechant_status_title);
            descriptionView.setText(R.string.app_preference_merchantAlertDesc_text);

            configureTitleBar(true, true, false, getString(R.string.merchant_alert));

            Help.getSharedInstance().setOpId(getString(R.string.helpid_alert_merchant_prefernce));

        }

        restrictedAccessView = (TextView) findViewById(R.id.restricted_access_intro);
        alertListView = (ListView) findViewById(R.id.merchant_alert_items);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this);

        Intent configIntent = getIntent();
        cardId = configIntent.getStringExtra(KeyDecoder.decode(-106, ""));

        AssetsManager assetsManager = AssetsManager.getInstance();
        Context context = getApplicationContext();

        // merchantData must be loaded before loadMerchantItems and before setAllItemsChecked,
        // because both loop over it.
        merchantData = assetsManager.getList(context, KeyDecoder.decode(212, ""), KeyDecoder.decode(6, ""), cardId);

        assetsManager = AssetsManager.getInstance();
        context = getApplicationContext();

        cardList = assetsManager.getList(context, KeyDecoder.decode(102, ""), KeyDecoder.decode(1485, ""), cardId);

        String cardNumber = getIntent().getStringExtra(KeyDecoder.decode(1537, ""));
        String merchantDescription = getIntent().getStringExtra(KeyDecoder.decode(176, ""));
        String merchantType = getIntent().getStringExtra(KeyDecoder.decode(4, ""));

        loadMerchantItems();
        merchantAdapter = new MerchantTransactionPreferenceAdapter(this, false, merchantItems);
        alertListView.setAdapter(merchantAdapter);

        // Items start inactive until the loaded row sets the toggle.
        setAllItemsChecked(false);

        View titleView = findViewById(R.id.titlebar_text);

        // Requires statusTitleView and descriptionView, which are assigned above, and a non-empty
        // description text.
        updateToggleDescription();

        logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);
        titleView.setAccessibilityTraversalAfter(R.id.action_button);

        showCardInfo(cardId, cardNumber, merchantType, merchantDescription);
    }

    /**
     * Enables an item exactly when the stored types value has that item's type id set according to
     * isBitSet, and disables all others first. A value of 0 therefore leaves every item disabled.
     */
    public void refreshItemStates(int statusBinAlert) {


        if (merchantItems != null && !merchantItems.isEmpty()) {

            for (int index = 0; index < merchantItems.size(); index++) {

                TransactionControlSettings settings = merchantItems.get(index);
                settings.setEnabled(false);

                if (OnDotApiUtils.isBitSet(statusBinAlert, merchantItems.get(index).getTypeId())) {

                    merchantItems.get(index).setEnabled(true);

                }

            }

            merchantAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Sends a request for this merchant id with the menu flags. new BigInteger throws if
     * merchantId is null or not a decimal number.
     */
    @Override
    public void requestMerchantData() {

        if (controller == null)
            controller = new ApiRequestController2(this, this);

        final Map<String, Object> data = new HashMap<String, Object>();

        data.put(KeyDecoder.decode(10, ""), MenuFlags.getMenuItemFlags(this));

        List<BigInteger> cardsIdArray = new ArrayList<BigInteger>();
        cardsIdArray.add(new BigInteger(merchantId));
        data.put(KeyDecoder.decode(451, ""), cardsIdArray);

        controller.handleAction(KeyDecoder.decode(6, ""), data);
    }

    /**
     * Marks every item online or offline, and marks each one allowed when switching off. The loop
     * runs over merchantData but indexes merchantItems; the two line up because loadMerchantItems
     * adds one item per merchantData entry.
     */
    public void setAllItemsChecked(boolean newState) {

        if (merchantData != null && !merchantData.isEmpty()) {

            for (int index = 0; index < merchantData.size(); index++) {

                TransactionControlSettings settings = merchantItems.get(index);
                settings.setOnline(newState);
                if (newState == false)
                    merchantItems.get(index).setAllowed(true);

            }

            merchantAdapter.setEnabled(newState);
            merchantAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds and sends the save request. The enabled items are summed into one types value, and
     * the notify value is sumPowersOfTwo of 4 when the toggle is on or 0 when it is off. With the
     * toggle on and nothing selected, it shows a message and sends nothing unless CancelRequest is
     * true.
     */
    public void saveMerchantAlerts(boolean CancelRequest) {

        if (controller == null)
            controller = new ApiRequestController2(this, this);

        int alertTypeToSave = 0;

        for (TransactionControlSettings item : merchantItems) {
            if (item.isEnabled())
                alertTypeToSave += OnDotApiUtils.sumPowersOfTwo(new int[]{item.getTypeId()});
        }

        int notifyMask;

        if (merchantToggle.isChecked()) {

            notifyMask = OnDotApiUtils.sumPowersOfTwo(new int[]{4});

            // CancelRequest comes from the dialog's Yes path, which then saves even with no types
            // selected.
            if (alertTypeToSave == 0 && !CancelRequest) {
                String button1Text = getString(R.string.app_alertpreferene_enableAtleastOneMerchantType_text);
                String message;

                // The OK-only dialog uses the alert wording by default and the control wording for
                // type 6.
                if (controlType == 6) {
                    message = getString(R.string.app_controlpreferene_enableAtleastOneMerchantType_text);
                } else {
                    message = button1Text;
                }

                showAlertDialog(null, getString(R.string.app_appName_value), message, getString(R.string.app_global_ok_text), null, null);
                return;
            }

        } else {
            notifyMask = 0;
        }

        Map<String, Object> data = new HashMap<String, Object>();

        data.put(KeyDecoder.decode(57, ""), merchantId);

        // The control and alert payloads have the same shape: the merchant id, a type value from
        // sumPowersOfTwo of 6 or 5, and a nested map with the fixed value, the notify value and
        // the selected types.
        if (controlType == 6) {

            data.put(KeyDecoder.decode(25, ""), OnDotApiUtils.sumPowersOfTwo(new int[]{6}));

            Map<String, Object> merchantSettings = new HashMap<String, Object>();
            merchantSettings.put(KeyDecoder.decode(-42, ""), OnDotApiUtils.sumPowersOfTwo(new int[]{4}));
            merchantSettings.put(KeyDecoder.decode(6, ""), notifyMask);
            merchantSettings.put(KeyDecoder.decode(111, ""), alertTypeToSave);
            data.put(KeyDecoder.decode(765, ""), merchantSettings);

        } else {

            data.put(KeyDecoder.decode(-15, ""), OnDotApiUtils.sumPowersOfTwo(new int[]{5}));

            Map<String, Object> merchantSettings2 = new HashMap<String, Object>();
            merchantSettings2.put(KeyDecoder.decode(-35, ""), OnDotApiUtils.sumPowersOfTwo(new int[]{4}));
            merchantSettings2.put(KeyDecoder.decode(109, ""), notifyMask);
            merchantSettings2.put(KeyDecoder.decode(2499, ""), alertTypeToSave);
            data.put(KeyDecoder.decode(100, ""), merchantSettings2);
        }

        // The reply comes back through onData, which finishes the screen on code 0.
        controller.handleAction(KeyDecoder.decode(-48, ""), data);
    }

    /**
     * Unchecked marker type caught around many calls in this class, so that a failure in them is
     * silently ignored.
     */
    private static class MerchantAlertActivityIOException extends RuntimeException {
    }
}
