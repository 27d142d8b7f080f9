/*
 * Shows the final screen of a card issuance journey. initialize builds the controller, inflates
 * and binds the layout, reads card IDs from the launching intent and asks the controller for the
 * closing page of the first ID. The controller answers through showClosingPage, which fills the
 * toolbar title, headline and body from the response or from local fallbacks. Views must be bound
 * before that request because the callback writes to them. Both the back key and the action button
 * start a new journey through CardIssuanceManager instead of closing the screen.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.completion;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.dcs.cardissuance.controller.ClosingPageController;
import com.beltera.mcs.dcs.cardissuance.data.model.ClosingPageResponse;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardActivityListener;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.ClosingPageView;
import com.beltera.mcs.utils.OnDotDialogUtils;

import java.util.List;
import java.util.Map;

public class JourneyCompletionActivity extends DcsBaseActivity implements ClosingPageView, CardActivityListener {
    private ClosingPageController presenter;
    private TextView titleText;
    private TextView addlInfoText;
    /**
     * Filled from the intent extra; it stays null when there is no intent or no extra.
     */
    private List<Integer> cardIds;

    private void readCardIds() {
        if (getIntent() != null) {
            // The unchecked cast assumes the extra was stored as a serializable list of integers.
            cardIds = (List<Integer>) getIntent().getSerializableExtra(StringDecoder.decode("", 4));
        }
    }

    /**
     * Builds the fallback body text from the success template. When the asset map has a non-null
     * entry under one key, the value under a second key is inserted with a leading space. For
     * example, "X" becomes " X". Otherwise an empty string fills the placeholder.
     */
    private String buildCompletionMessage() {
        String List;
        Map<String, Object> map = AssetsManager.getInstance().getMap(getApplicationContext(),
                StringDecoder.decode("", 126), StringDecoder.decode("", 5),
                getApplicationContext().getString(R.string.app_default_group_id));
        if (map.get(StringDecoder.decode("", 91)) != null) {
            Object clientName = map.get(StringDecoder.decode("", 36));
            List = String.format(getString(R.string.dcs_card_issued_success_message), " " + clientName);
        } else {
            List = String.format(getString(R.string.dcs_card_issued_success_message), "");
        }
        return List;
    }

    private void bindViews() {
        titleText = findViewById(R.id.completion_message_title);
        addlInfoText = findViewById(R.id.completion_message_addl_info);

        Button backToHomeBtn = findViewById(R.id.back_to_home_btn);
        backToHomeBtn.setOnClickListener(v -> onActionButtonClick(v));
    }

    /**
     * The loading view is shown before the journey starts so that it covers the transition. This
     * activity is passed as both the context and the listener.
     */
    private void startCardIssuance() {
        try {
            showDcsLoadingView(this);
            CardIssuanceManager.getInstance().startJourney(this, this);
        } catch (Exception e) {
        }
    }

    /**
     * Only the first ID is requested. A null or empty list shows an error dialog, and no loading
     * view is shown in that case.
     */
    private void issueFirstCard() {
        if (cardIds == null || cardIds.isEmpty()) {
            String title = getString(R.string.dcs_error_dialog_title);
            OnDotDialogUtils.showAlertDialog(this, title, getString(R.string.dcs_content_list_is_empty));
            return;
        }
        showDcsLoadingView(this);
        presenter.loadClosingPage(cardIds.get(0));
    }

    private void onActionButtonClick(View view) {
        startCardIssuance();
    }

    @Override
    public void onLoadingComplete() {

    }

    @Override
    public void initialize() {
        presenter = new ClosingPageController(this, this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decode("", 27));
        View contentView = inflater.inflate(R.layout.activity_journey_completion, null);
        setDcsContentView(contentView);
        // The toolbar title is empty until showClosingPage sets one, and back navigation in the
        // toolbar is turned off.
        setupToolbar(true, false, "", null, null);
        setBackButtonEnabled(false);
        bindViews();
        // Must run before issueFirstCard, which reads cardIds.
        readCardIds();

        issueFirstCard();
    }

    @Override
    public void showClosingPage(ClosingPageResponse response) {
        // Hidden before any text is set, so it is also hidden when the response is null or has no
        // content.
        hideDcsLoadingView();

        // The local addlInfoText shadows the field, so the view is reached through
        // this.addlInfoText below.
        String title = null, headerText = null, addlInfoText = null;
        if (response != null && response.getResponseDataList() != null
                && !response.getResponseDataList().isEmpty()) {
            // Only the first content entry is used; each of its three texts falls back on its own
            // when empty.
            List<ClosingPageResponse.Content> yourList = response.getResponseDataList();
            ClosingPageResponse.Content replyContent = yourList.get(0);
            title = replyContent.getPageTitle();
            headerText = replyContent.getHeaderTitle();
            addlInfoText = replyContent.getBodyText();
        }

        if (TextUtils.isEmpty(title)) {
            setupToolbar(true, false, getString(R.string.dcs_application_complete_title), null, null);
        } else {
            setupToolbar(true, false, title, null, null);
        }

        if (TextUtils.isEmpty(headerText)) {
            titleText.setText(R.string.dcs_all_set_text);
        } else {
            titleText.setText(headerText);
        }

        if (TextUtils.isEmpty(addlInfoText)) {
            this.addlInfoText.setText(buildCompletionMessage());
        } else {
            this.addlInfoText.setText(addlInfoText);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is not called, so back starts a new journey instead of
        // finishing this screen.
        startCardIssuance();
    }

    @Override
    public void onRetry() {
        // Retry is delegated to the base activity's handling.
        handleRetry();
    }
}
