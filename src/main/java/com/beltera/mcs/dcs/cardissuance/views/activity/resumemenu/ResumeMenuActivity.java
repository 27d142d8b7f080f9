/*
 * Shows the resume menu for a pending card application. setupScreen reads the selected pending
 * application from DcsManager. If it already has journey-start options, they are shown at once; if
 * not, retryLoad fetches them and the showPendingApplication callback draws them. Each option code
 * in the list shows one of three buttons. Start new asks for confirmation, then requests a fresh
 * app reference, and showAppReference resumes the journey through CardIssuanceManager. Resume
 * calls resumeJourney directly behind a loading view, and delete is handed to
 * handleDeleteApplication.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.resumemenu;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dcs.cardissuance.controller.AppReferencePresenter;
import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CheckPendingApplicationsResponse;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.AppReferenceView;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardActivityListener;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.PendingApplicationsListener;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.utils.OnDotDialogUtils;

import java.util.List;

public class ResumeMenuActivity extends DcsBaseActivity implements AppReferenceView, View.OnClickListener, PendingApplicationsListener, CardActivityListener {

    /**
     * Created in setupScreen. It is used only after the start-new confirmation, and its answer
     * arrives in showAppReference.
     */
    private AppReferencePresenter controller;
    /**
     * These button fields stay null until showJourneyOptions runs. onClick tells the buttons apart
     * by comparing view identity against them.
     */
    private LinearLayout startNewButton;
    private LinearLayout resumeButton;
    private LinearLayout deleteButton;

    @Override
    public void setupScreen() {
        controller = new AppReferencePresenter(this, this);
        // The system service name comes from StringLookup. The layout is inflated without a
        // parent, and replaceContent places it in the base screen.
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringLookup.lookup(39, ""));
        View view = inflater.inflate(R.layout.activity_resume_menu, null);
        replaceContent(view);
        configureTitleBarWithAction(true, false, getString(R.string.get_new_card_title), null, null);
        findViewById(R.id.titlebar).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        CheckPendingApplicationsResponse.PendingApplicationInfo selectedPendingApplication = DcsManager.getInstance().getSelectedPendingApplication();
        // A missing application and a missing option list both trigger a reload, because
        // showJourneyOptions binds nothing in either case.
        if (selectedPendingApplication == null || selectedPendingApplication.getJourneyStartMenuOptionList() == null) {
            retryLoad();
        } else {
            showJourneyOptions();
        }
    }

    @Override
    public void showPendingApplicationsError() {
        dismissDialog();
    }

    @Override
    public void showAppReference(AppReferenceIdResponse appRef) {
        CardIssuanceManager.getInstance().resumeJourney(this, this);
    }

    @Override
    public void showPendingApplication(CheckPendingApplicationsResponse.PendingApplicationInfo list) {
        dismissDialog();
        showJourneyOptions();
    }

    /**
     * This reads the selection from DcsManager again instead of using a callback argument, so the
     * setup path and the callback path share one source. A listener is attached to every button
     * whatever its visibility, but hidden buttons cannot be clicked.
     */
    private void showJourneyOptions() {
        CheckPendingApplicationsResponse.PendingApplicationInfo info = DcsManager.getInstance().getSelectedPendingApplication();
        if (info != null && info.getJourneyStartMenuOptionList() != null) {
            List<String> options = info.getJourneyStartMenuOptionList();
            startNewButton = findViewById(R.id.startNewButton);
            startNewButton.setOnClickListener(this);
            startNewButton.setVisibility(options.contains(StringDecoder.decode("", -32)) ? View.VISIBLE : View.GONE);
            resumeButton = findViewById(R.id.resumeButton);
            resumeButton.setOnClickListener(this);
            resumeButton.setVisibility(options.contains(StringDecoder.decode("", 495)) ? View.VISIBLE : View.GONE);
            deleteButton = findViewById(R.id.delete_application);
            deleteButton.setOnClickListener(this);
            deleteButton.setVisibility(options.contains(StringDecoder.decode("", -33)) ? View.VISIBLE : View.GONE);
            // The texts change only when the list has exactly one entry and that entry equals this
            // code. For example, a list of two codes that includes it keeps the default resume
            // texts. Content descriptions are set to the same strings so screen readers match the
            // visible text.
            if (options.size() == 1 && options.contains(StringDecoder.decode("", 4))) {
                TextView headingActionText = findViewById(R.id.resumeButtonText);
                headingActionText.setText(R.string.complete_set_up);
                headingActionText.setContentDescription(getString(R.string.complete_set_up));
                TextView headingText = findViewById(R.id.resumeHeadingText);
                headingText.setText(R.string.finish_today_heading);
                headingText.setContentDescription(getString(R.string.finish_today_heading));
                TextView descText = findViewById(R.id.resumeDescText);
                descText.setText(R.string.finish_today_description);
                descText.setContentDescription(getString(R.string.finish_today_description));
            }
        }
    }

    @Override
    public void retryLoad() {
        // The loading view is shown first. This activity is then passed as both arguments, so the
        // result comes back through showPendingApplication or showPendingApplicationsError.
        showLoadingInBackground(this);
        attachDcsCallback(this, this);
    }

    @Override
    public void onClick(View view) {
        if (view == startNewButton) {
            showStartNewDialog();
        } else if (view == resumeButton) {
            // The loading view shown here is dismissed by onLoadingComplete once the manager
            // reports back.
            showDcsLoadingView(this);
            CardIssuanceManager.getInstance().resumeJourney(this, this);
        } else if (view == deleteButton) {
            handleDeleteApplication(this);
        }
    }

    private void showStartNewDialog() {
        // Only onConfirm does anything. Cancelling or dismissing the dialog leaves the menu as it
        // is.
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onConfirm() {
                controller.requestAppReference();
            }

            @Override
            public void onCancel() {
                //do nothing
            }

            @Override
            public void onDismiss() {
                //do nothing
            }
        };
        String yesText = getString(R.string.app_global_continue_text);
        String cancelText = getString(R.string.app_global_cancel_text);
        OnDotDialogUtils.show(this, callback, getString(R.string.dcs_start_new_application_question), getString(R.string.dcs_start_new_application_info),
                yesText, cancelText, null);
    }

    @Override
    public void onLoadingComplete() {
        dismissDcsLoadingView();
    }
}
