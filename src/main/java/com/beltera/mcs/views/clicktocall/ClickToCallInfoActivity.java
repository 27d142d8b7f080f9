/*
 * Shows a click-to-call screen for one card feature (activate card, report lost, or set PIN) and,
 * for an active card being reported lost, sends a card request. initLayout inflates the layout,
 * reads the card id, feature name and active flag from the intent, binds the views and draws the
 * feature UI. onCreate starts loader 1, which queries CardsProvider for that card. The loaded row
 * replaces the digital and active flags and redraws the UI, so that step needs the views already
 * bound. Submit either sends a request through ChannelController, whose reply arrives in onData,
 * or finishes and resets ClickToCallManager.
 */
package com.beltera.mcs.views.clicktocall;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.controller.ChannelController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ClickToCallInfoActivity extends BaseActivity {

    /**
     * Id of the card whose row is loaded and whose request is sent; it is appended directly to the
     * loader's selection.
     */
    private String cardId;
    private String featureTypeName;
    private ClickToCallManager.FEATURE_TYPE featureType;
    /**
     * First read from the intent, then overwritten by each loaded row; it decides both the
     * report-lost subtitle and whether submit sends a request.
     */
    private boolean cardActive;
    private boolean digitalCard = false;

    private TextView cardNumberView;
    private ImageView featureIconView;
    private TextView subtitleView;
    private Button submitButton;
    private Button cancelButton;


    /**
     * Columns requested by the card loader, built once when the class loads.
     */
    static final String[] projection;

    static {
        try {
            projection = new String[]{StringDecoder.decode("", 3), StringDecoder.decode("", 247), StringDecoder.decode(
                    "", 805), StringDecoder.decode("", 5), StringDecoder.decode("", 6), StringDecoder.decode("", 127),
                    StringDecoder.decode("", 4)};
        } catch (ClickToCallInfoActivity.ParseException e) {
            throw new ClickToCallInfoActivity.ParseException();
        }
    }

    @Override
    public void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decode("", 155));
        View container = inflater.inflate(R.layout.click_to_call_info_activity, null);
        replaceContent(container);

        // Extras must be read before updateFeatureUi, which branches on featureType.
        readIntentExtras();

        configureTitleBar(true, true, false, "");

        bindViews();
        // This first pass uses the intent's active flag and digitalCard's default of false;
        // onCursorLoadFinished redraws with the stored values.
        updateFeatureUi();
    }

    public void submitCardRequest() {

        // Status 2 is passed straight into the nested command map built by cardRequest.
        Map<String, Object> module = cardRequest(cardId, 2);

        // The controller is created only on first use and then reused for later requests from this
        // screen.
        if (controller == null) {
            controller = new ChannelController(this, this);
        }

        controller.sendRequest(StringDecoder.decode("", 16), module);

        // show the loading indicator
        showLoadingInBackground(this);
    }

    /**
     * Builds a two-level map: the outer module carries the card id, a flag value and the inner
     * command map, and the command carries a zero entry, another flag value and the given status.
     * Static, so it needs no activity state.
     */
    public static Map<String, Object> cardRequest(String cardId, int status) {

        Map<String, Object> command = new HashMap<>();
        Map<String, Object> module = new HashMap<>();


        command.put(StringDecoder.decode("", 33), 0);
        module.put(StringDecoder.decode("", 3), cardId);
        module.put(StringDecoder.decode("", 100), OnDotApiUtils.sumPowersOfTwo(new int[]{6}));
        command.put(StringDecoder.decode("", 945), OnDotApiUtils.sumPowersOfTwo(new int[]{1}));
        command.put(StringDecoder.decode("", 3), status);
        module.put(StringDecoder.decode("", 7), command);
        return module;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Only loader id 1 is started, which matches the single case in onCreateLoader.
        initLoaders(new int[]{1});
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // init the card information loader. it retrives the information of current card id from db
        Loader<Cursor> loader = null;
        // Any id other than 1 leaves loader null, so null is returned.
        switch (id) {
            case 1: {
                try {
                    // The selection is a prefix joined with cardId by string concatenation, so a
                    // null cardId becomes the text "null".
                    loader = new CursorLoader(this, CardsProvider.CONTENT_URI, projection, StringDecoder.decode(
                            "", 1617) + cardId, null, null);
                } catch (ClickToCallInfoActivity.ParseException e) {
                    return null;
                }
                break;
            }
        }
        return loader;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        try {
            // Forwards to the typed handler, casting the raw result to Cursor.
            onCursorLoadFinished(loader, (Cursor) data);
        } catch (ClickToCallInfoActivity.ParseException e) {
        }
    }

    @Override
    public void onCursorLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        super.onCursorLoadFinished(loader, cursor);

        if (1 == loader.getId()) {
            if (null != cursor) {
                // Every row rebinds the header and redraws the UI, so if several rows match, the
                // last one decides what is shown.
                while (cursor.moveToNext()) {
                    String cardNumber, userNames, groupId, cardsName, lostStatus;
                    cardNumber = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 4)));
                    userNames = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 64)));
                    groupId = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 111)));
                    cardsName = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 100)));
                    lostStatus = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 2537)));
                    // The stored lost status replaces the active flag that came with the intent.
                    cardActive = lostStatus.equals("");
                    // A stored value of exactly 1 marks the card as digital; any other value means
                    // physical.
                    digitalCard = (1 == cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", 11))));
                    bindCardDetails(cardNumber, groupId, userNames, cardsName);
                    updateFeatureUi();
                }
            }
        }
    }

    @Override
    public void onEmptyState() {

    }

    public void bindCardDetails(String cardNumber, String groupId, String userNames, String cardsName) {
        // Example: "4111 1111 1111 1234" loses its spaces to become 16 digits, of which only
        // "1234" is kept. A string of five characters or fewer is shown whole.
        if (null != cardNumber) {
            String formatted = cardNumber.replace(" ", "");
            if (formatted.length() > 5)
                formatted = formatted.substring(formatted.length() - 4, formatted.length());
            cardNumberView.setText(AssetsManager.getTitleValue(getApplicationContext(), groupId, cardsName) + getString(
                    R.string.app_card_number_prefix_text) + formatted);
            // The accessibility text passes the same digits through CommaJoiner.toCommaSeparated
            // and uses an "ending in" string instead of the visible prefix.
            cardNumberView.setContentDescription(AssetsManager.getTitleValue(getApplicationContext(), groupId, cardsName) + getString(
                    R.string.app_global_placeholderEndingIn_text) + CommaJoiner.toCommaSeparated(formatted));
        }
        // The user-name flipper is set up even when no card number was loaded.
        ViewFlipper vfUserNames = (ViewFlipper) findViewById(R.id.vfUserNames);
        OnDotAppUtils.setupUserNameFlipper(this, userNames, vfUserNames, null, true);
    }

    private void finishFlow() {
        try {
            finish();
            ClickToCallManager.getInstance().reset();
        } catch (ClickToCallInfoActivity.ParseException e) {
        }
    }

    private void readIntentExtras() {
        Intent data = getIntent();
        // The extra keys come from decoded strings whose ids are given as products.
        cardId = data.getStringExtra(StringDecoder.decode("", 49 * 61));
        featureTypeName =
                data.getStringExtra(StringDecoder.decode("", 51 * 57));
        // Defaults to false when the extra is absent.
        cardActive = data.getBooleanExtra(StringDecoder.decode("", 17 * 47), false);

        // Names are matched case-insensitively against the enum's toString. A null or unmatched
        // name leaves featureType null, so updateFeatureUi changes nothing and submit simply
        // finishes.
        if (featureTypeName != null) {
            if (featureTypeName.equalsIgnoreCase(ClickToCallManager.FEATURE_TYPE.ACTIVATE_CARD.toString())) {
                featureType = ClickToCallManager.FEATURE_TYPE.ACTIVATE_CARD;
            } else if (featureTypeName.equalsIgnoreCase(ClickToCallManager.FEATURE_TYPE.REPORT_LOST.toString())) {
                featureType = ClickToCallManager.FEATURE_TYPE.REPORT_LOST;
            } else if (featureTypeName.equalsIgnoreCase(ClickToCallManager.FEATURE_TYPE.SET_PIN.toString())) {
                featureType = ClickToCallManager.FEATURE_TYPE.SET_PIN;
            }


        }

    }

    private void bindViews() {
        cardNumberView = (TextView) findViewById(R.id.txtCardNumber);
        featureIconView = (ImageView) findViewById(R.id.feature_icon);
        subtitleView = (TextView) findViewById(R.id.subtitle_text);

        LinearLayout buttonContainer = (LinearLayout) findViewById(R.id.button_container);
        // Both buttons are looked up inside the button container rather than the whole layout.
        submitButton = (Button) buttonContainer.findViewById(R.id.buttonSubmit);
        cancelButton = (Button) buttonContainer.findViewById(R.id.buttonCancel);

        submitButton.setText(R.string.call);
        cancelButton.setText(R.string.app_global_cancel_text);

        submitButton.setOnClickListener(this::onSubmitClicked);
        cancelButton.setOnClickListener(this::onCancelClicked);
    }

    private void finishFlowAndReset() {
        try {
            finish();
            ClickToCallManager.getInstance().reset();
        } catch (ClickToCallInfoActivity.ParseException e) {
        }
    }

    private void updateFeatureUi() {

        String title =  null;
        String subtitle = null;
        // -1 means no icon; any feature that sets a title also sets an icon.
        int iconRes = -1;

        if (featureType == ClickToCallManager.FEATURE_TYPE.ACTIVATE_CARD) {
            title = getString(R.string.app_activate_card_page_title);
            subtitle = digitalCard
                    ? getString(R.string.click_to_call_activate_card_digital_subtitle)
                    : getString(R.string.click_to_call_activate_card_physical_subtitle);
            iconRes = R.drawable.tile_activate_card;
        } else if (featureType == ClickToCallManager.FEATURE_TYPE.REPORT_LOST) {
            title = getString(R.string.app_manage_card_option_report_lost_title);
            subtitle = cardActive
                    ? getString(R.string.click_to_call_report_lost_stolen_subtitle_card_on)
                    : getString(R.string.click_to_call_rcls_card_off_message);
            iconRes = R.drawable.manage_card_option_report_lost_icon;
        } else if (featureType == ClickToCallManager.FEATURE_TYPE.SET_PIN) {
            title = getString(R.string.app_manage_card_option_set_pin_text);
            subtitle = getString(R.string.click_to_call_set_pin_subtitle);
            iconRes = R.drawable.set_pin;
        }

        // Null values leave whatever the layout already shows, which happens when featureType is
        // unset.
        if(title != null) {
            configureTitleBar(true, true, false, title);
        }
        if(subtitle != null) {
            subtitleView.setText(subtitle);
        }
        if (iconRes != -1) {
            Drawable icon = ContextCompat.getDrawable(this, iconRes);
            featureIconView.setImageDrawable(icon);
            // SRC_IN recolours every opaque pixel of the drawable with the app icon colour, so the
            // image keeps only its shape.
            featureIconView.setColorFilter(ContextCompat.getColor(this, R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
        }
    }

    private void onSubmitClicked(View view) {
        // A request is sent only for report-lost on an active card; every other case just closes
        // the flow.
        if (featureType == ClickToCallManager.FEATURE_TYPE.REPORT_LOST && cardActive) {
            submitCardRequest();
        } else {
            finishFlowAndReset();
        }
    }

    private void onCancelClicked(View view) {
        // Unlike the submit path, cancelling leaves ClickToCallManager's state as it was.
        finish();
    }


    @Override
    public void onData(Map<String, Object> data) {

        // The loading dialog is dismissed first, so it closes even when one of the checks below
        // returns early.
        dismissDialog();

        if (data == null)
            return;

        Map<String, Object> statusMap = extractNestedMap(data);
        if (statusMap == null)
            return;

        int status = getIntValue(statusMap);
        String platformError = getMapString(data);

        // A special command found in the platform error takes priority over the status handling
        // below.
        boolean handled = handleSpecialCommand(platformError);
        if (handled)
            return;

        if (status == 0) {

            // On success the flow closes only when the reply has a given key and the value under
            // another key matches an expected string; otherwise the screen stays open.
            if (data.containsKey(StringDecoder.decode("", 162)) &&
                    StringDecoder.decode("", 1665).equalsIgnoreCase((String) data.get(StringDecoder.decode("", 4)))) {
                finishFlowAndReset();
            }

        } else if (null != platformError && platformError.equalsIgnoreCase(StringDecoder.decode(
                "", 153))) {

            // For the one recognised error code, the progress views are reset before the flow
            // closes; other failures only dismiss the dialog.
            setProgressVisibility(View.VISIBLE, View.GONE, 0, null);
            finishFlow();
        }

    }

    /**
     * Unchecked, so the catch blocks above compile without any throws clause.
     */
    private static class ParseException extends RuntimeException {
    }
}
