/*
 * Builds the dialogs of the card issuance flow. Each method takes its title, message and button
 * texts from string resources and attaches a DialogCallback whose click handlers forward to
 * CardIssuanceActions, CardIssuanceManager or Activity.finish. The dialog is then handed to
 * OnDotDialogUtils or to the hosting BaseActivity. The exit and discard dialogs read DcsManager's
 * allowed actions to decide which buttons get a label, and pass null text for the rest. Methods
 * that call BaseActivity.showAlertDialog cast the activity, so they need a BaseActivity host. An
 * empty callback gives its button no action of its own.
 */
package com.beltera.mcs.dcs.cardissuance.views.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceActions;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.BaseActivity;

import java.util.List;

public class DcsDialogUtils {

    /**
     * Plain alert with no callback; delegates entirely to OnDotDialogUtils.
     */
    public static void showDialog(Activity activity, String title, String message) {
        try {
            OnDotDialogUtils.showAlertDialog(activity, title, message);
        } catch (DcsDialogUtils$Exception e) {
        }
    }

    /**
     * Confirm dialog whose positive button starts the card issuance journey from this activity;
     * the negative and neutral buttons have no action here.
     */
    public static void showActionDialog(final Activity activity, String title, String message) {
        try {
            // activity is final so that the anonymous callback can capture it for the later click.
            DialogCallback dialogListener = new DialogCallback() {

                @Override
                public void onPositiveClick() {
                    try {
                        CardIssuanceManager.getInstance().startJourney(activity, null);
                    } catch (DcsDialogUtils$Exception e) {
                    }
                }

                @Override
                public void onNegativeClick() {
                }

                @Override
                public void onNeutralClick() {
                }
            };

            OnDotDialogUtils.showConfirmDialog(activity, title, message, dialogListener);
        } catch (DcsDialogUtils$Exception e) {
        }
    }

    /**
     * Nothing is shown for a null or empty message. Otherwise the dialog uses the app name as its
     * title and offers a single OK button with no action.
     */
    public static void showInfoDialog(Activity activity, String message) {
        try {
            if (TextUtils.isEmpty(message)) {
                return;
            }

            DialogCallback listener = new DialogCallback() {

                @Override
                public void onPositiveClick() {
                }

                @Override
                public void onNegativeClick() {
                }

                @Override
                public void onNeutralClick() {
                }
            };

            String title = activity.getString(R.string.app_appName_value);
            String positiveText = activity.getString(R.string.app_global_ok_text);
            String neutralText = null;
            String negativeText = null;

            OnDotDialogUtils.show(activity, listener, title, message, positiveText, neutralText, negativeText);
        } catch (DcsDialogUtils$Exception e) {
        }
    }

    /**
     * Picks buttons from DcsManager's allowed actions. The branches are tested in order and the
     * first match wins, so when both codes of the first check are present the later checks are
     * skipped. Positive saves, negative discards, and neutral only cancels.
     */
    public static void showExitConfirmDialog(final Activity activity, final CardIssuanceActions actions) {
        List<String> states = DcsManager.getInstance().getAllowedActions();

        String title = activity.getString(R.string.dcs_exit_application_text);
        String message = activity.getString(R.string.dcs_exit_application_msg);

        String positiveText = null;
        String negativeText = null;
        // Cancel is always labelled, whatever the allowed actions are.
        String neutralText = activity.getString(R.string.dcs_cancel_text);

        // A null list, or a list matching no branch, leaves only Cancel, with the default exit
        // message.
        if (states != null) {
            // With both actions allowed, the dialog offers both save-and-return-later and
            // discard-my-application.
            if (states.contains(StringDecoder.decode("", 51)) && states.contains(StringDecoder.decode("", 513))) {
                positiveText = activity.getString(R.string.dcs_save_and_return_later_text);
                negativeText = activity.getString(R.string.dcs_discard_my_application_text);
            } else if (states.contains(StringDecoder.decode("", 1071))) {
                negativeText = null;

                message = activity.getString(R.string.dcs_save_application_msg);
                positiveText = activity.getString(R.string.dcs_save_text);
            } else if (states.contains(StringDecoder.decode("", 23))) {
                negativeText = activity.getString(R.string.dcs_discard_text);

                message = activity.getString(R.string.dcs_discard_application_msg);
                positiveText = null;
            }
        }

        // The listener captures activity and actions, both final for this purpose, and uses them
        // when the user clicks.
        DialogCallback listener = new DialogCallback() {

            @Override
            public void onPositiveClick() {
                // Without an actions handler, the positive button closes the activity instead of
                // saving.
                if (actions != null) {
                    actions.onSaveApplication();
                } else {
                    activity.finish();
                }
            }

            @Override
            public void onNegativeClick() {
                // Nothing happens when actions is null.
                if (actions != null) {
                    actions.onDiscardApplication();
                }
            }

            @Override
            public void onNeutralClick() {
            }
        };

        ((BaseActivity) activity).showAlertDialog(listener, title, message, positiveText, negativeText, neutralText);
    }

    /**
     * Discard-only variant. The discard button is labelled only when DcsManager allows the checked
     * action; otherwise only Cancel is offered. The positive text is always null and its callback
     * is empty.
     */
    public static void showDiscardDialog(final Activity activity, final CardIssuanceActions actions) {
        List<String> states = DcsManager.getInstance().getAllowedActions();

        String title = activity.getString(R.string.dcs_exit_application_text);
        String message = activity.getString(R.string.dcs_discard_application_msg);

        String positiveText = null;
        String negativeText = null;
        String neutralText = activity.getString(R.string.dcs_cancel_text);

        if (states != null) {
            // A null list skips the check, so the discard button stays unlabelled.
            if (states.contains(StringDecoder.decode("", 143))) {
                negativeText = activity.getString(R.string.dcs_discard_text);
            }
        }

        DialogCallback listener = new DialogCallback() {

            @Override
            public void onPositiveClick() {
            }

            @Override
            public void onNegativeClick() {
                if (actions != null) {
                    actions.onDiscardApplication();
                }
            }

            @Override
            public void onNeutralClick() {
            }
        };

        ((BaseActivity) activity).showAlertDialog(listener, title, message, positiveText, negativeText, neutralText);
    }

    /**
     * Informational popup whose single OK label goes in the negative slot. Every callback is
     * empty, so pressing it triggers no action of its own.
     */
    public static void showInstantIssuanceInfoDialog(Activity activity) {
        try {
            DialogCallback listener = new DialogCallback() {

                @Override
                public void onPositiveClick() {
                }

                @Override
                public void onNegativeClick() {
                }

                @Override
                public void onNeutralClick() {
                }
            };

            String title = activity.getString(R.string.dcs_instant_issuance_info_popup_title);
            String message = activity.getString(R.string.dcs_instant_issuance_info_popup_msg);
            String positiveText = null;
            String negativeText = activity.getString(R.string.app_global_ok_text);
            String neutralText = null;

            ((BaseActivity) activity).showAlertDialog(listener, title, message, positiveText, negativeText, neutralText);
        } catch (DcsDialogUtils$Exception e) {
        }
    }

    /**
     * Confirms leaving while issuance is still processing; the Exit button finishes the activity.
     */
    public static void showExitDialog(final Activity activity) {
        DialogCallback listener = new DialogCallback() {

            @Override
            public void onPositiveClick() {
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onNeutralClick() {
            }
        };

        String title = activity.getString(R.string.dcs_exit_application_text);
        String message = activity.getString(R.string.dcs_issuance_processing_exit_popup_msg);
        // Only Exit and Cancel get labels; the remaining text is null.
        String positiveText = activity.getString(R.string.dcs_exit_text);
        String neutralText = activity.getString(R.string.app_global_cancel_text);
        String negativeText = null;

        ((BaseActivity) activity).showAlertDialog(listener, title, message, positiveText, neutralText, negativeText);
    }

    /**
     * Offers Exit, which calls onExitCardSetup when actions is set, and Cancel; no positive button
     * is labelled.
     */
    public static void showExitCardSetupDialog(final Activity activity, final CardIssuanceActions actions) {
        String title = activity.getString(R.string.dcs_exit_card_setup_text);
        String message = activity.getString(R.string.dcs_exit_card_setup_msg);
        String positiveText = null;
        // Exit sits in the negative slot, so it is handled by onNegativeClick below.
        String negativeText = activity.getString(R.string.dcs_exit_text);
        String neutralText = activity.getString(R.string.dcs_cancel_text);

        DialogCallback listener = new DialogCallback() {

            @Override
            public void onPositiveClick() {
            }

            @Override
            public void onNegativeClick() {
                if (actions != null) {
                    actions.onExitCardSetup();
                }
            }

            @Override
            public void onNeutralClick() {
            }
        };

        ((BaseActivity) activity).showAlertDialog(listener, title, message, positiveText, negativeText, neutralText);
    }

    /**
     * The Delete button sits in the positive slot and discards the application through
     * actions.onDiscardApplication, while Cancel has no action. The dialog is shown through
     * OnDotDialogUtils.show, so no BaseActivity cast is needed.
     */
    public static void showDeleteApplicationDialog(final Activity activity, final CardIssuanceActions actions) {
        try {
            DialogCallback listener = new DialogCallback() {

                @Override
                public void onPositiveClick() {
                    if (actions != null) {
                        actions.onDiscardApplication();
                    }
                }

                @Override
                public void onNegativeClick() {
                }

                @Override
                public void onNeutralClick() {
                }
            };

            String title = activity.getString(R.string.dcs_delete_application_question);
            String message = activity.getString(R.string.dcs_delete_application_info);
            String positiveText = activity.getString(R.string.app_global_delete_text);
            String neutralText = activity.getString(R.string.app_global_cancel_text);
            String negativeText = null;

            OnDotDialogUtils.show(activity, listener, title, message, positiveText, neutralText, negativeText);
        } catch (DcsDialogUtils$Exception e) {
        }
    }

    /**
     * Same shape as the delete dialog, with e-signature wording; Decline discards the application
     * when actions is set.
     */
    public static void showDeclineESignatureDialog(final Activity activity, final CardIssuanceActions actions) {
        try {
            DialogCallback listener = new DialogCallback() {

                @Override
                public void onPositiveClick() {
                    if (actions != null) {
                        actions.onDiscardApplication();
                    }
                }

                @Override
                public void onNegativeClick() {
                }

                @Override
                public void onNeutralClick() {
                }
            };

            String title = activity.getString(R.string.dcs_esignature_decline_question);
            String message = activity.getString(R.string.dcs_esignature_decline_info);
            String positiveText = activity.getString(R.string.app_global_decline_text);
            String neutralText = activity.getString(R.string.app_global_cancel_text);
            String negativeText = null;

            OnDotDialogUtils.show(activity, listener, title, message, positiveText, neutralText, negativeText);
        } catch (DcsDialogUtils$Exception e) {
        }
    }

    /**
     * Same shape again for the terms step: Decline discards the application when actions is set,
     * and Cancel does nothing.
     */
    public static void showDeclineTermsDialog(final Activity activity, final CardIssuanceActions actions) {
        try {
            DialogCallback listener = new DialogCallback() {

                @Override
                public void onPositiveClick() {
                    if (actions != null) {
                        actions.onDiscardApplication();
                    }
                }

                @Override
                public void onNegativeClick() {
                }

                @Override
                public void onNeutralClick() {
                }
            };

            String title = activity.getString(R.string.dcs_terms_decline_question);
            String message = activity.getString(R.string.dcs_terms_decline_info);
            String positiveText = activity.getString(R.string.app_global_decline_text);
            String neutralText = activity.getString(R.string.app_global_cancel_text);
            String negativeText = null;

            OnDotDialogUtils.show(activity, listener, title, message, positiveText, neutralText, negativeText);
        } catch (DcsDialogUtils$Exception e) {
        }
    }
}
