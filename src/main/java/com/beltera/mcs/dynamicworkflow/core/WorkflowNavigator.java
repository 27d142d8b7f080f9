/*
 * Decides which screen or dialog opens for a resolved State and opens it. navigate calls
 * resolveIntent: a completed state gets an intent built from the config passed in (a screen intent
 * in debug mode, a state intent otherwise), and an incomplete state gets one from its page entry
 * in the stored config, chosen by the page's view type. The intent is started as an activity when
 * WorkflowIntents reports a matching action, or shown as a popup dialog fragment when it reports a
 * target action. The first activity is held weakly; any other activity is finished when navigating
 * away or when a popup closes, and the listener hears onStart and onFinish.
 */
package com.beltera.mcs.dynamicworkflow.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dynamicworkflow.core.model.Page;
import com.beltera.mcs.dynamicworkflow.core.model.WorkFlowConfig;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.views.fragment.DynamicPopupDialogFragment;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * Handles navigation decisions for the workflow engine.
 * Resolves intents via WorkflowIntents and handles popup dialogs.
 */
public class WorkflowNavigator {

    /**
     * Weak so the navigator does not keep the activity alive; if it has been cleared, get()
     * returns null and every activity passed in counts as different and is finished.
     */
    private WeakReference<FragmentActivity> activityRef;
    /**
     * May be null; every use checks.
     */
    private StepCallback listener;
    /**
     * Read by resolvePageIntent; completed states use the config passed to navigate instead.
     */
    private WorkFlowConfig workflowModel;

    /**
     * Returns true whenever a non-null intent is started; onStart fires only when the intent's
     * boolean extra is set.
     */
    private boolean launchIntent(FragmentActivity activity, Intent intent) {
        if (intent == null) {
            return false;
        }
        activity.startActivity(intent);
        if (listener != null && WorkflowIntents.readBooleanExtra(intent)) {
            listener.onStart();
        }
        return true;
    }

    /**
     * Main navigation method. Resolves how to open the next step and navigates.
     */
    public boolean navigate(FragmentActivity activity, State state, WorkFlowConfig workflowModel) {
        boolean isOpened = false;
        try {
            if (activity == null) {
                return false;
            }

            Intent intent = resolveIntent(activity, state, workflowModel);

            // An activity intent takes priority over a popup; an intent that matches neither opens
            // nothing and returns false.
            if (WorkflowIntents.hasMatchingAction(intent)) {
                // Intermediate activities are finished so they do not stack up, while the original
                // activity stays.
                if (activity != activityRef.get()) {
                    activity.finish();
                }
                isOpened = launchIntent(activity, intent);
            } else if (WorkflowIntents.isTargetAction(intent)) {
                isOpened = showPopupDialog(activity, intent);
            }
        } catch (WorkFlowRouter$ArrayOutOfBoundsException ignored) {
        }
        return isOpened;
    }

    private Intent resolveIntent(FragmentActivity activity, State state, WorkFlowConfig workflowModel) {
        Intent intent = null;
        try {
            if (state == null) {
                return null;
            }
            // Completed states route through the config argument; incomplete ones route through
            // the page map of the stored config.
            if (state.isOperationCompleted()) {
                intent = buildIntent(activity, state, workflowModel);
            } else {
                intent = resolvePageIntent(activity, state);
            }
        } catch (WorkFlowRouter$ArrayOutOfBoundsException ignored) {
        }
        return intent;
    }

    private Intent buildIntent(Context context, State state, WorkFlowConfig workflowModel) {
        Intent intent = null;
        try {
            // With no config there is no intent, so navigate returns false.
            if (workflowModel == null) {
                return intent;
            }
            if (workflowModel.isDebugEnabled()) {
                intent = WorkflowIntents.createScreenIntent(context, state,
                        workflowModel.getModelClass(), workflowModel.getBaseUrl(),
                        workflowModel.getClientSecret(), true);
            } else {
                intent = WorkflowIntents.createStateIntent(context, state,
                        workflowModel.getModelClass(), true, workflowModel);
            }
        } catch (WorkFlowRouter$ArrayOutOfBoundsException ignored) {
        }
        return intent;
    }

    /**
     * Shows a popup dialog fragment for action-type steps.
     */
    public boolean showPopupDialog(final FragmentActivity activity, Intent intent) {
        boolean isShown = false;
        // The dialog class name comes from the intent, is loaded by reflection and built with its
        // no-arg constructor; it must be a DynamicPopupDialogFragment or the cast throws.
        String className = WorkflowIntents.readStringExtra(intent);
        try {
            Class<?> currentClass = Class.forName(className);
            DynamicPopupDialogFragment tempPopupDialog = 0 == Integer.parseInt("")
                    ? (DynamicPopupDialogFragment) currentClass.getConstructor().newInstance()
                    : null;

            if (0 == Integer.parseInt("")) {
                tempPopupDialog.setCancelable(false);
            }

            if (0 == Integer.parseInt("")) {
                // The intent extras become the fragment arguments, so the dialog reads the same
                // data an activity would.
                tempPopupDialog.setArguments(intent.getExtras());
            }

            if (0 == Integer.parseInt("")) {
                // On close, the popup finishes the activity unless it is the original and notifies
                // the listener.
                tempPopupDialog.setPopupActionListener(() -> onPopupClosed(activity));
            }
            tempPopupDialog.show(activity.getSupportFragmentManager(), StringDecoder.decode("", 4));
            // Reflection failures are swallowed and leave this false.
            isShown = true;
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException |
                 NoSuchMethodException | ClassNotFoundException ignored) {
        }
        return isShown;
    }

    /**
     * Resolves a view intent by looking up the page reference in the work flow config.
     */
    private Intent resolvePageIntent(Context context, State state) {
        Intent intent = null;
        try {
            String pageReference = state.getPageReference();
            // An empty page reference falls back to a default key.
            if (TextUtils.isEmpty(pageReference)) {
                pageReference = StringLookup.decode(4, "");
            }

            // No page map, or no entry for the reference, leaves the intent null.
            Map<String, Page> pageModelMap = workflowModel.getPages();
            if (pageModelMap != null && pageModelMap.containsKey(pageReference)) {
                intent = buildViewIntent(context, workflowModel, state, pageModelMap.get(pageReference));
            }
        } catch (WorkFlowRouter$ArrayOutOfBoundsException e) {
            intent = null;
        }
        return intent;
    }

    private Intent buildViewIntent(Context context, WorkFlowConfig workflowModel, State state, Page page) {
        Intent intent = null;
        try {
            if (page != null) {
                // The page's view type is compared, ignoring case, with two decoded names: the
                // first gives an intent for the view class, the second a data intent. Both need a
                // non-empty view class, and anything else gives null.
                String viewTypeActivity = 0 == Integer.parseInt("")
                        ? StringDecoder.decode("", -20) : "";

                if (viewTypeActivity.equalsIgnoreCase(page.getViewType())
                        && !TextUtils.isEmpty(page.getViewClass())) {
                    intent = WorkflowIntents.createIntentForClassName(
                            context, workflowModel, state, page.getViewClass());
                } else {
                    String viewTypeData = 0 == Integer.parseInt("")
                            ? StringDecoder.decode("", 154) : "";

                    if (viewTypeData.equalsIgnoreCase(page.getViewType())
                            && !TextUtils.isEmpty(page.getViewClass())) {
                        intent = WorkflowIntents.createDataIntent(state, page.getViewClass());
                    }
                }
            }
        } catch (WorkFlowRouter$ArrayOutOfBoundsException ignored) {
        }
        return intent;
    }

    /**
     * Uses the same finish rule as navigate, then reports the end of the step.
     */
    private void onPopupClosed(final FragmentActivity activity) {
        if (activity != activityRef.get()) {
            activity.finish();
        }
        if (listener != null) {
            listener.onFinish();
        }
    }

    public WorkflowNavigator(FragmentActivity activity, WorkFlowConfig workflowModel, StepCallback listener) {
        this.activityRef = new WeakReference<>(activity);
        this.workflowModel = workflowModel;
        this.listener = listener;
    }
}
