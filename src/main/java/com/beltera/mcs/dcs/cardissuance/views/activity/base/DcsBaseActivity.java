/*
 * Base screen for the card issuance journey, layering shared behavior on BaseActivity. Screen
 * setup runs as a chain from initScreen through initView, setupScreen and initContent to
 * initialize, which subclasses override to build their content. handleRetry restarts that chain,
 * so a retry rebuilds the whole screen. Many public methods are aliases that forward to one
 * implementation each for content, toolbar, back button, loading and errors. As
 * CardIssuanceActions, it answers the exit dialogs: every exit resets CardIssuanceManager and
 * finishes, and only discarding also resets DcsManager.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.base;

import android.app.Activity;
import android.view.View;

import com.beltera.mcs.R;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceActions;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.PendingApplicationsListener;
import com.beltera.mcs.dcs.cardissuance.views.utils.DcsDialogUtils;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.views.BaseActivity;

public class DcsBaseActivity extends BaseActivity implements CardIssuanceActions {

    public enum DCS_DISCARD_POPUP {
        SHOW,
        HIDE
    }

    public static class ParseException extends RuntimeException {
    }

    /**
     * Content hooks after the base screen's ones; the screens override one of them, each of which
     * hands on to the next.
     */
    @Override
    public void initScreen() {
        initView();
    }

    public void initView() {
        setupScreen();
    }

    public void setupScreen() {
        initContent();
    }

    public void initContent() {
        // Last link of the chain. DynamicFormActivity and DcsInfoActivity put their screen setup
        // in initialize.
        initialize();
    }

    public void setDcsContentView(View view) {
        // All three content setters replace the inherited content area with the given view and
        // differ only in name.
        replaceContent(view);
    }

    public void setContentLayout(View view) {
        replaceContent(view);
    }

    public void setMainContent(View view) {
        replaceContent(view);
    }

    public void setupToolbar(boolean showBack, boolean showLogo, String title, String actionText,
                             View.OnClickListener actionListener) {
        // The third flag is always true here.
        configureTitleBar(showBack, showLogo, true, title);
        actionButton.setText(actionText);
        actionButton.setOnClickListener(actionListener);
        // The action button is shown only when actionText is not null, so passing null hides it.
        showTopRightButton(actionText != null);
    }

    public void setUpHeader(boolean showBack, boolean showLogo, String title, String actionText,
                            View.OnClickListener actionListener) {
        setupToolbar(showBack, showLogo, title, actionText, actionListener);
    }

    /**
     * Sets the title and shows the top-right exit button; with SHOW it offers to save or discard the
     * application, with HIDE to leave the card setup.
     */
    public void configureTitleBar(String title, DCS_DISCARD_POPUP popup) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
        actionButton.setText(R.string.dcs_exit_text);
        // The popup choice is captured when the listener is set, so a screen switches dialogs by
        // calling this again.
        actionButton.setOnClickListener(v -> {
            if (popup == DCS_DISCARD_POPUP.SHOW) {
                // Passes this activity both as the dialog host and as the CardIssuanceActions that
                // receives the user's choice.
                DcsDialogUtils.showExitConfirmDialog(this, this);
            } else {
                DcsDialogUtils.showExitCardSetupDialog(this, this);
            }
        });
        showTopRightButton(true);
    }

    public void setToolbarTitle(String title, DCS_DISCARD_POPUP popup) {
        configureTitleBar(title, popup);
    }

    public void showCloseButton(String title, DCS_DISCARD_POPUP popup) {
        configureTitleBar(title, popup);
    }

    public void showDcsMessage(String title, DCS_DISCARD_POPUP popup) {
        configureTitleBar(title, popup);
    }

    public void handleServerResponse(String title, DCS_DISCARD_POPUP popup) {
        configureTitleBar(title, popup);
    }

    public void showTopRightButton(boolean show) {
        // Uses GONE rather than INVISIBLE, so the hidden button takes no layout space.
        actionButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setBackButtonEnabled(boolean enabled) {
        // Updates the inherited isBackEnabled flag together with the back icon, so the flag and
        // the visibility always agree.
        isBackEnabled = enabled;
        backImage.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setBackNavigationEnabled(boolean enabled) {
        setBackButtonEnabled(enabled);
    }

    public void enableBackNavigation(boolean enabled) {
        setBackButtonEnabled(enabled);
    }

    public void setLoading(boolean enabled) {
        // Forwards the flag unchanged, so setLoading(true) shows the back button and
        // setLoading(false) hides it.
        setBackButtonEnabled(enabled);
    }

    public void hideDcsLoadingView() {
        dismissDcsLoadingView();
    }

    public void showProgress(Activity activity) {
        showDcsLoadingView(activity);
    }

    public void hideProgress() {
        dismissDcsLoadingView();
    }

    public void showMessage(String message) {
        // Dismisses any loading view first, so the user is left with the dialog rather than a
        // lingering loading view.
        dismissDcsLoadingView();
        DcsDialogUtils.showInfoDialog(this, message);
    }

    public void showError(Activity activity, ErrorType errorType, String message, boolean showTitle) {
        dismissDcsLoadingView();
        // Connectivity errors (CONNECTION, NETWORK, SERVER_UNREACHABLE) ignore the given message
        // and show a fixed server-unreachable dialog whose positive button retries. Other errors
        // show the message, with a title when showTitle is true.
        if (errorType == ErrorType.CONNECTION || errorType == ErrorType.NETWORK
                || errorType == ErrorType.SERVER_UNREACHABLE) {
            // On this branch the dialog comes from this activity, and the activity argument is not
            // used.
            showAlertDialog(new DialogCallback() {
                @Override
                public void onPositiveClick() {
                    // retryLoad goes through onRetry and handleRetry to initScreen, so the
                    // screen's initialize runs again.
                    retryLoad();
                }
            }, getString(R.string.dcs_error_dialog_title), getString(R.string.app_global_serverUnreachable_text),
                    getString(R.string.dcs_retry_text), getString(R.string.app_global_cancel_text), null);
        } else if (showTitle) {
            DcsDialogUtils.showActionDialog(activity, getString(R.string.dcs_error_dialog_title), message);
        } else {
            DcsDialogUtils.showInfoDialog(activity, message);
        }
    }

    public void showClosingPageError(Activity activity, ErrorType errorType, String message, boolean showTitle) {
        showError(activity, errorType, message, showTitle);
    }

    public void retryLoad() {
        onRetry();
    }

    public void onRetry() {
        handleRetry();
    }

    public void handleRetry() {
        // Re-running the chain calls initialize again; in DynamicFormActivity that creates a new
        // presenter and reloads the form.
        initScreen();
    }

    public void attachDcsCallback(Activity activity, PendingApplicationsListener listener) {
        // The check runs through DcsManager, and the listener receives the outcome.
        DcsManager.getInstance().loadPendingApplications(activity, listener);
    }

    public void finishScreen() {
        finish();
    }

    public void closeJourney() {
        finish();
    }

    public void navigateBack(Activity activity) {
        // Only shows a dialog hosted by the given activity; this method does not finish anything
        // itself.
        DcsDialogUtils.showExitDialog(activity);
    }

    public void exitSetup() {
        DcsDialogUtils.showExitCardSetupDialog(this, this);
    }

    public void handleDeclineTerms(Activity activity) {
        // This activity is passed as the receiver of the user's choice from the dialog.
        DcsDialogUtils.showDeclineTermsDialog(activity, this);
    }

    public void handleDeleteApplication(Activity activity) {
        // This activity is passed as the receiver of the user's choice from the dialog.
        DcsDialogUtils.showDeleteApplicationDialog(activity, this);
    }

    /** Leaves the journey; the server keeps the application, which the user can resume later. */
    @Override
    public void onSaveApplication() {
        // Only CardIssuanceManager is reset, so DcsManager keeps its persisted reference id and
        // journey name.
        CardIssuanceManager.getInstance().reset();
        finish();
    }

    /** Leaves the journey and forgets the application. */
    @Override
    public void onDiscardApplication() {
        // DcsManager.reset needs a Context to clear its persisted keys, and this activity serves
        // as that Context.
        DcsManager.getInstance().reset(this);
        CardIssuanceManager.getInstance().reset();
        finish();
    }

    @Override
    public void onExitCardSetup() {
        // Same effect as saving: DcsManager state is kept and only CardIssuanceManager is reset
        // before finishing.
        CardIssuanceManager.getInstance().reset();
        finish();
    }
}
