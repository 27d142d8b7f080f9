/*
 * Static routing for the card issuance journey. It maps a journey step to the screen that handles
 * it, starts that screen with the step's content ids and applies a slide transition.
 * openJourneyScreen also records the ids in DcsManager when the step is the last one, and
 * finishJourney opens the completion screen. navigateForPolicy chooses between the dual-card and
 * single-card acceptance screens. The private constructor keeps the class from being instantiated.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.journey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.manager.JourneyType;
import com.beltera.mcs.dcs.cardissuance.views.activity.completion.JourneyCompletionActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.dynamicform.DynamicFormActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance.GetPlasticCardActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance.IssuanceProcessingActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.pushprovisioning.DcsPushProvisioningActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.resumemenu.ResumeMenuActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.signature.SignatureAgreementDetailsActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.termsandconditions.TermsAndConditionsActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.useracceptance.dualcard.UserAcceptanceDualCardActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.useracceptance.singlecard.UserAcceptanceSingleCardActivity;
import com.beltera.mcs.dcs.cardissuance.views.constants.DcsUiConstants;

import java.util.ArrayList;

public final class DcsJourneyNavigator {

    /**
     * Shared key under which content ids travel to journey screens; DynamicFormActivity reads its
     * ids through it.
     */
    public static final String EXTRA_CONTENT_IDS = StringDecoder.decode("", 12);

    private DcsJourneyNavigator() {
    }

    public static void finishJourney(Context context, Activity activity, ArrayList<Integer> contentIds) {
        Intent intent = new Intent(context, JourneyCompletionActivity.class);
        // The completion screen receives the ids under its own key rather than EXTRA_CONTENT_IDS.
        intent.putExtra(StringDecoder.decode("", 4), contentIds);
        context.startActivity(intent);
        // The transition applies to the given activity, which may differ from context. With a null
        // activity, no transition is applied.
        navigateNext(activity);
    }

    public static void openJourneyScreen(Context appContext, Activity activity, JourneyType journeyType,
                                         ArrayList<Integer> contentIdList, boolean isLastProcess) {
        if (isLastProcess) {
            // Stored before the screen starts, so the completion data is already in DcsManager
            // when the last step runs.
            DcsManager.getInstance().setCompletionData(contentIdList);
        }
        Class<?> screen;
        switch (journeyType) {
            case TERMS_AND_CONDITIONS:
                screen = TermsAndConditionsActivity.class;
                break;
            case DYNAMIC_FORM:
                screen = DynamicFormActivity.class;
                break;
            case INSTANT_ISSUANCE:
                screen = IssuanceProcessingActivity.class;
                break;
            case PUSH_PROVISIONING:
                screen = DcsPushProvisioningActivity.class;
                break;
            case SIGNATURE_AGREEMENT:
                screen = SignatureAgreementDetailsActivity.class;
                break;
            case PLASTIC_CARD:
                screen = GetPlasticCardActivity.class;
                break;
            // Every step without its own case, including INITIAL, CARD_REQUEST and COMPLETED,
            // opens the resume menu.
            default:
                screen = ResumeMenuActivity.class;
                break;
        }
        // Uses the activity when there is one, so the new screen joins its task. Starting an
        // activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        Context context = activity != null ? activity : appContext;
        Intent intent = new Intent(context, screen);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Every target receives the ids under EXTRA_CONTENT_IDS, and a null list is passed along
        // as is.
        intent.putExtra(EXTRA_CONTENT_IDS, contentIdList);
        context.startActivity(intent);
        navigateNext(activity);
    }

    public static void navigateNext(Activity activity) {
        if (activity != null) {
            // The incoming screen slides in from the right and the current one slides out to the
            // left. The call must follow startActivity to affect that launch.
            activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    public static void navigateForPolicy(Activity activity, DcsUiConstants.CARD_ISSUANCE_POLICY policy) {
        // A null policy starts nothing and applies no transition.
        if (policy == null) {
            return;
        }
        // SECONDARY opens the dual-card screen, and every other policy opens the single-card
        // screen.
        Intent intent = new Intent(activity, policy == DcsUiConstants.CARD_ISSUANCE_POLICY.SECONDARY
                ? UserAcceptanceDualCardActivity.class : UserAcceptanceSingleCardActivity.class);
        // The new-card title string is passed to the acceptance screen as an extra.
        intent.putExtra(StringDecoder.decode("wftbmgU\u007feybj", 4), activity.getString(R.string.get_new_card_title));
        activity.startActivity(intent);
        navigateNext(activity);
    }

    public static void navigate(Activity activity, DcsUiConstants.CARD_ISSUANCE_POLICY policy) {
        // Alias that forwards to navigateForPolicy unchanged.
        navigateForPolicy(activity, policy);
    }
}
