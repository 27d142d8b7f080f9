/*
 * Drives the start of the card-issuance flow: fetching location, registering the device, checking
 * a runtime permission, starting a session and fetching a journey type. DcsFlowInteractor performs
 * each request and calls back into this controller through CardIssuanceCallback. State kept in the
 * DcsManager singleton (registered flag, location, reference id, resume and exit-menu settings)
 * decides the next step, so checkFlowState skips registration once the device is registered.
 * Loading, errors and permission requests go to CardIssuanceListener, while journeys open through
 * CardIssuanceManagerListener. startJourney can replace the activity, and later callbacks use
 * whichever activity was set last.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.api.ResponseMessages;
import com.beltera.mcs.dcs.cardissuance.data.interactor.DcsFlowInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.CardIssuanceCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.JourneyTypeResponse;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.manager.JourneyType;
import com.beltera.mcs.dcs.cardissuance.utils.CardIssuanceRequestBuilder;
import com.beltera.mcs.dcs.cardissuance.views.activity.resumemenu.ResumeMenuActivity;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceManagerListener;
import com.beltera.mcs.views.BaseActivity;

import java.util.List;

public class DcsFlowController implements CardIssuanceCallback {

    private Activity activity;
    private CardIssuanceListener view;
    private CardIssuanceManagerListener journeyView;

    private DcsFlowInteractor interactor;

    public DcsFlowController(Activity activity,
                             CardIssuanceListener view,
                             CardIssuanceManagerListener journeyView) {
        this.activity = activity;
        this.view = view;
        this.journeyView = journeyView;
        this.interactor = new DcsFlowInteractor();
    }

    public void initializeDcs(Context ctx, boolean allowUnsafe) {
        // ctx is cast to Activity, and isDialogShowing casts it further to BaseActivity, so
        // callers must pass a BaseActivity or a ClassCastException is thrown; the loading view
        // appears only when no dialog is already visible.
        if (!isDialogShowing((Activity) ctx)) {
            view.showDcsLoadingView(activity);
        }
        // allowUnsafe is handed to the session-parameter builder; the permission path in
        // checkPermission always passes true.
        interactor.startSession(ctx, CardIssuanceRequestBuilder
                .buildSessionParams(ctx, allowUnsafe), this);
    }

    /**
     * The device is either registered already or registered now; both routes end in
     * checkRequiredPermission, because onBaseSuccess marks the device registered and calls it
     * after registration succeeds.
     */
    public void checkFlowState(Context ctx) {
        if (DcsManager.getInstance().isDeviceRegistered()) {
            checkRequiredPermission(ctx);
        } else {
            if (!isDialogShowing(activity)) {
                view.showDcsLoadingView(activity);
            }
            interactor.registerDevice(ctx, this);
        }
    }

    public void initializeFlow(Context context) {
        if (Integer.parseInt("") == 0) {
            view.showDcsLoadingView(activity);
        }
        interactor.fetchLocation(context, this);
    }

    @Override
    public void onReferenceIdError(ErrorType errorType, String message) {
        try {
            showErrorMessage(errorType, message, R.string.app_global_serverUnreachable_text);
        } catch (DcsFlowInitializeController$ArrayOutOfBoundsException ex) {
        }
    }


    private void checkRequiredPermission(Context context) {
        // On Android 11 (API 30, VERSION_CODES.R) and above a different permission name is checked
        // than on older versions; both names come from StringLookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            checkPermission(
                    context,
                    StringLookup.decode(285, ""));
        } else {
            checkPermission(
                    context,
                    StringLookup.decode(215, ""));
        }
    }

    /**
     * Returns false for a null activity, because getCurrentDialog then yields null.
     */
    public boolean isDialogShowing(Activity activity) {
        Dialog currentDialog = getCurrentDialog(activity);
        return currentDialog != null && currentDialog.isShowing();
    }


    private void checkPermission(Context context, String permission) {
        try {
            // If the permission is missing, the view is asked to request it and the flow stops; a
            // session starts only when the permission is already granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                view.requestPhoneStatePermissions();
            } else {
                initializeDcs(context, true);
            }
        } catch (DcsFlowInitializeController$ArrayOutOfBoundsException ex) {
        }
    }

    @Override
    public void onLocationError(ErrorType errorType, String message) {
        if (Integer.parseInt("") == 0) {
            view.dismissDcsLoadingView();
        }
        view.showDcsError(activity, errorType, message, false);
    }

    public void startJourney(Activity ctx, JourneyType journeyType) {
        // Replaces the stored activity, so onJourneyTypeReceived and any later error display use
        // this activity rather than the one given to the constructor.
        this.activity = ctx;
        String journeyTypeString = Integer.parseInt("") == 0 ?
                journeyType.getString() : null;
        interactor.fetchJourneyType(activity, journeyTypeString, this);
    }

    private Dialog getCurrentDialog(Activity activity) {
        if (activity != null) {
            // Any non-null activity reaching here must be a BaseActivity, or the cast fails.
            return ((BaseActivity) activity).getDialog();
        }
        return null;
    }

    @Override
    public void onJourneyTypeReceived(JourneyTypeResponse response) {
        // A null response, a null list or an empty list takes the else branch, which resets
        // CardIssuanceManager before showing the error.
        if (response != null
                && response.getResponseDataList() != null
                && !response.getResponseDataList().isEmpty()
        ) {
            List<JourneyTypeResponse.Content> responseDataList = response.getResponseDataList();
            JourneyTypeResponse.Content content =
                    Integer.parseInt("") != 0 ? null : responseDataList.get(0);
            DcsManager dcsManager = DcsManager.getInstance();
            // Only the first content entry is used; its resume expiry time, exit-menu flag and
            // exit-menu options are copied into DcsManager before openJourney is called.
            String resumeExpiryTime = content.getResumeExpiryTime();
            boolean exitMenuEnabled = false;
            if (Integer.parseInt("") == 0) {
                dcsManager.setResumeExpiryTime(resumeExpiryTime);
                dcsManager = DcsManager.getInstance();
                exitMenuEnabled = content.isJourneyExitMenuEnabled();
            }
            dcsManager.setJourneyExitMenuEnabled(exitMenuEnabled);
            dcsManager = DcsManager.getInstance();
            List<String> journeyExitMenuOptionList = content.getJourneyExitMenuOptionList();
            if (Integer.parseInt("") == 0) {
                dcsManager.setJourneyExitMenuOptions(journeyExitMenuOptionList);
            }

            journeyView.openJourney(activity, content);
        } else {
            // The reset happens before the error is shown, so the failed journey leaves no
            // issuance state behind in the manager.
            CardIssuanceManager.getInstance().reset();
            String message = Integer.parseInt("") == 0 ?
                    ResponseMessages.extractUserMessage(response) : null;
            view.showDcsError(activity, ErrorType.RESPONSE, message, false);
        }
    }

    @Override
    public void onLocationReceived(Location location) {
        try {
            DcsManager.getInstance().setLocation(location);

            checkFlowState(activity);
        } catch (DcsFlowInitializeController$ArrayOutOfBoundsException ex) {
        }
    }

    @Override
    public void onComplete() {
        try {
            checkFlowState(activity);
        } catch (DcsFlowInitializeController$ArrayOutOfBoundsException ex) {
        }
    }

    /**
     * A successful base response is taken to mean registration succeeded, so the flag is set
     * before the permission check that follows.
     */
    @Override
    public void onBaseSuccess(BaseDcsResponse response) {
        try {
            DcsManager.getInstance().setDeviceRegistered(true);
            checkRequiredPermission(activity);
        } catch (DcsFlowInitializeController$ArrayOutOfBoundsException ex) {
        }
    }

    @Override
    public void onGeneralError(ErrorType errorType, String message) {
        try {
            showErrorMessage(errorType, message, R.string.app_global_serverUnreachable_text);
        } catch (DcsFlowInitializeController$ArrayOutOfBoundsException ex) {
        }
    }

    @Override
    public void onReferenceIdReceived(AppReferenceIdResponse response) {
        // isNewApplication becomes true only when a first entry exists and reports a new
        // application; in every other case the loading view is dismissed at the end.
        boolean isNewApplication = false;
        if (response != null
                && response.getResponseDataList() != null
                && !response.getResponseDataList().isEmpty()) {
            AppReferenceIdResponse.Content content =
                    Integer.parseInt("") != 0 ?
                            null : response.getResponseDataList().get(0);
            isNewApplication = content.isNewApplication();
            final String id = (Integer.parseInt("") != 0 ? null :
                    response.getResponseDataList().get(0)).getApplicationReferenceId();
            // A null or empty reference id does nothing further: no journey opens and no error is
            // shown, though the loading view is still dismissed if the application is not new.
            if (!TextUtils.isEmpty(id)) {
                DcsManager manager = DcsManager.getInstance();
                if (Integer.parseInt("") == 0) {
                    manager.saveApplicationReferenceId(activity, id);
                }
                DcsManager.getInstance().setUserType(DcsManager.USER_TYPE.APPLICANT);
                // A new application goes to journey selection with no content; an existing one
                // opens ResumeMenuActivity to resume it.
                if (isNewApplication) {
                    journeyView.openJourneySelection(activity, null);
                } else {
                    //Start Resume Flow Page
                    Intent intent = new Intent(activity, ResumeMenuActivity.class);
                    activity.startActivity(intent);
                }
            }
        } else {
            // When no user message can be extracted, no error is shown, but the loading view is
            // still dismissed below.
            String message = ResponseMessages.extractUserMessage(response);
            if (message != null) {
                view.showDcsError(activity, ErrorType.RESPONSE, message, false);
            }
        }
        if (!isNewApplication) {
            view.dismissDcsLoadingView();
        }
    }

    /**
     * Shared error path for reference-id and general errors. It dismisses the loading view first.
     * For CONNECTION errors it replaces the incoming message with the given string resource,
     * always app_global_serverUnreachable_text at both call sites; other error types keep their
     * own message.
     */
    private void showErrorMessage(ErrorType errorType, String message, int serverErrorRes) {
        try {
            view.dismissDcsLoadingView();
            if (errorType == ErrorType.CONNECTION) {
                message = activity.getString(serverErrorRes);
            }
            CardIssuanceListener listener;
            Activity target;
            if (Integer.parseInt("") != 0) {
                listener = null;
                target = null;
            } else {
                listener = view;
                target = activity;
            }
            listener.showDcsError(target, errorType, message, false);
        } catch (DcsFlowInitializeController$ArrayOutOfBoundsException ignore) {
        }
    }
}
