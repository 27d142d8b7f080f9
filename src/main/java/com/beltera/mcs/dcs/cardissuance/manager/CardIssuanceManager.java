/*
 * Process-wide singleton that drives a card issuance journey between the flow controller, the
 * navigation controller and the current screen. initialize must run first: it stores the context
 * as the current Activity, builds a DcsFlowController and a CardIssuanceController that both call
 * back into this object, resets DcsManager and starts the flow. The journey name lives in two
 * places, the journeyName field and the name saved in DcsManager. startJourney and getJourneyType
 * read the saved name, and continueJourney copies the field into it. navigateToContent saves each
 * process type it receives, then calls a service step, finishes the journey or opens a screen.
 */
package com.beltera.mcs.dcs.cardissuance.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.beltera.mcs.dcs.cardissuance.controller.CardIssuanceController;
import com.beltera.mcs.dcs.cardissuance.controller.DcsFlowController;
import com.beltera.mcs.dcs.cardissuance.data.model.JourneyTypeResponse;
import com.beltera.mcs.dcs.cardissuance.views.activity.journey.DcsJourneyNavigator;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardActivityListener;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceManagerListener;
import com.beltera.mcs.views.BaseActivity;

import java.util.ArrayList;

public class CardIssuanceManager implements
        CardIssuanceManagerListener {
    /**
     * Created lazily by getInstance, where synchronization stops two threads from building
     * separate instances.
     */
    private static CardIssuanceManager instance;
    private DcsFlowController controller;
    private CardIssuanceController navigator;
    private CardIssuanceListener view;
    private Activity activity;
    private Context appContext;
    private String journeyName;
    private CardActivityListener callbacks;

    public static synchronized CardIssuanceManager getInstance() {
        if (instance == null) {
            instance = new CardIssuanceManager();
        }
        return instance;
    }

    private CardIssuanceManager() {}

    /**
     * Clears only the journey name and the screen callbacks; the controllers, view, activity and
     * context stay from the last initialize.
     */
    public void reset() {
        journeyName = null;
        callbacks = null;
    }

    /**
     * context must be an Activity because it is cast below; any other Context throws
     * ClassCastException. Deeplinks go to initializeFlow, and all other starts go to
     * checkFlowState.
     */
    public void initialize(
            Context context,
            CardIssuanceListener viewListener,
            boolean isDeeplink) {

        this.appContext = context;
        this.activity = (Activity)context;
        this.view = viewListener;
        this.controller = new DcsFlowController(activity, viewListener, this);
        this.navigator = new CardIssuanceController(activity, viewListener, this);

        DcsManager.getInstance().reset(appContext);

        if (isDeeplink) {
            controller.initializeFlow(appContext);
        } else {
            controller.checkFlowState(appContext);
        }
    }

    /**
     * False when the activity is null or has no dialog; otherwise the result is the dialog's own
     * isShowing state.
     */
    public boolean isDialogShowing(Activity activity) {
        Dialog dialog = getDialog(activity);
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void startJourney(Activity activity, CardActivityListener callbacks) {
        if (callbacks != null) {
            this.callbacks = callbacks;
        }

        DcsManager dcsMgr = DcsManager.getInstance();
        String flowName = dcsMgr.getSavedJourneyName(appContext);
        setJourneyName(flowName);
        this.activity = activity;
        controller.startJourney(activity, getJourneyType());
    }

    public void setJourneyName(String journeyName) {
        try {
            this.journeyName = journeyName;
        } catch (DcsJourneyFlowManager.ParseException e) {
        }
    }

    /**
     * A non-null activity must be a BaseActivity, or the cast throws ClassCastException.
     */
    private Dialog getDialog(Activity activity) {
        if (activity != null) {
            return ((BaseActivity)activity).getDialog();
        }

        return null;
    }

    @Override
    public void resumeJourney(Activity activity, CardActivityListener callbacks) {
        if (callbacks != null) {
            this.callbacks = callbacks;
        }

        JourneyType savedType = JourneyType.INITIAL;
        setJourneyName(savedType.getString());
        this.activity = activity;
        controller.startJourney(activity, savedType);
    }

    /**
     * Parses the name saved in DcsManager, not the journeyName field, and returns null when
     * JourneyType.fromString throws ParseException.
     */
    public JourneyType getJourneyType() {
        try {
            DcsManager dcsMgr = DcsManager.getInstance();
            String name = dcsMgr.getSavedJourneyName(appContext);
            return JourneyType.fromString(name);
        } catch (DcsJourneyFlowManager.ParseException e) {
            return null;
        }
    }

    @Override
    public void continueJourney(Activity activity) {
        try {
            this.activity = activity;
            saveJourneyName(getJourneyName());
        } catch (DcsJourneyFlowManager.ParseException e) {
        }
    }

    public String getJourneyName() {
        return journeyName;
    }

    @Override
    public void navigateToContent(Activity activity, JourneyTypeResponse.Content content) {
        String flowName = content.getProcessType();
        saveJourneyName(flowName);
        JourneyType journeyType = JourneyType.fromString(flowName);
        boolean isLastProcess = content.isLastProcess();
        // The cast requires getContentIdList to return an actual ArrayList; any other List type
        // throws ClassCastException.
        ArrayList<Integer> contentIdList = (ArrayList<Integer>) content.getContentIdList();

        // Service-backed steps go through the controller; the rest open a journey screen
        if (journeyType == JourneyType.CARD_REQUEST) {
            showLoading();
            navigator.startCardRequest(activity);

        } else if (journeyType == JourneyType.PRODUCT_DETAILS) {
            showLoading();
            navigator.requestProductDetails(activity);

        } else if (journeyType == JourneyType.DUPLICATE_CARD_CHECK) {
            showLoading();
            navigator.requestDuplicateCardCheck(activity);

        } else if (journeyType == JourneyType.ADD_CARD) {
            showLoading();
            navigator.requestAddCard(activity);

        } else if (journeyType == JourneyType.CREDIT_DECISIONING) {
            showLoading();
            navigator.requestCreditDecisioning(activity);

        } else if (journeyType == JourneyType.RISK_ASSESSMENT) {
            showLoading();
            navigator.requestRiskAssessment(activity);

        } else if (journeyType == JourneyType.VERIFICATION_CHANNELS) {
            showLoading();
            navigator.requestVerificationChannels(activity);

        } else if (journeyType == JourneyType.CREDIT_CHECK) {
            showLoading();
            navigator.requestCreditCheck(activity);

        } else if (journeyType == JourneyType.COMPLETED) {
            // The listener is told that loading is complete, and the journey is finished with
            // DcsManager's completion data. DcsManager is reset only after that, so the data is
            // read before the reset.
            if (callbacks != null) {
                callbacks.onLoadingComplete();
            }
            DcsJourneyNavigator.finishJourney(activity, activity, DcsManager.getInstance().getCompletionData());
            DcsManager.getInstance().reset(activity);

        } else {
            // Loading is dismissed before the next journey screen opens.
            dismissLoadingAndFinish();
            DcsJourneyNavigator.openJourneyScreen(appContext, activity, journeyType, contentIdList, isLastProcess);
        }
    }

    public void saveJourneyName(String flowName) {
        try {
            DcsManager.getInstance().saveJourneyName(appContext, flowName);
        } catch (DcsJourneyFlowManager.ParseException e) {
        }
    }

    /**
     * Delegates to the flow controller, so initialize must already have created it.
     */
    public void refreshJourney(Context context, boolean isDeepLink) {
        try {
            controller.initializeDcs(context, isDeepLink);
        } catch (DcsJourneyFlowManager.ParseException e) {
        }
    }

    /**
     * For the INITIAL journey, the view's loading is dismissed first. Then a registered listener
     * gets onLoadingComplete; without one, the view's loading is dismissed, a second time for
     * INITIAL. Any dialog showing on the current activity is closed last.
     */
    public void dismissLoadingAndFinish() {
        try {
            if (getJourneyName() != null && getJourneyName().equals(JourneyType.INITIAL.getString())) {
                view.dismissDcsLoadingView();
            }
            if (callbacks != null) {
                callbacks.onLoadingComplete();
            } else {
                view.dismissDcsLoadingView();
            }
            if (activity != null) {
                if (isDialogShowing(activity)) {
                    ((BaseActivity)activity).dismissDialog();
                }
            }
        } catch (DcsJourneyFlowManager.ParseException e) {
        }
    }

    /**
     * Skips showing when a dialog is already up. With a null activity, isDialogShowing returns
     * false, so the view is still asked to show loading.
     */
    private void showLoading() {
        if (!isDialogShowing(activity)) {
            view.showDcsLoadingView(activity);
        }
    }
}
