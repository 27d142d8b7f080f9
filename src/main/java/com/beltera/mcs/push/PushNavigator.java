/*
 * Routes a received push notification to the screen it refers to. navigateForPush reads the push
 * type, reference ids and transaction time from the notification, then picks one path. When a
 * session exists, the type is matched against a chain of decoded keys and one private opener
 * builds and starts an Intent; unmatched types go to PushNotificationHelper. Without a session, or
 * with a null type, the reference values are either saved in the shared PushNavHander or passed to
 * a freshly started landing page. The transaction and merchant openers also set the global
 * opened-from-push flag in OndotConstants before starting their activity.
 */
package com.beltera.mcs.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.model.PushNavHander;
import com.beltera.mcs.push.model.InAppNotificationData;
import com.beltera.mcs.push.utils.PushNotificationHelper;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.spendinsights.view.LandingScreenActivity;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.AccountDetailActivity;
import com.beltera.mcs.views.AccountManagePreloadActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.LandingPageActivity;
import com.beltera.mcs.views.LoginActivity;
import com.beltera.mcs.views.MessagesActivity;
import com.beltera.mcs.views.TransactionActivity;
import com.beltera.mcs.views.TransactionDetailActivity;
import com.beltera.mcs.views.cardonfile.COFMerchantDetailsActivity;
import com.beltera.mcs.views.fraudalert.FraudAlertWorkFlowActivity;
import com.beltera.mcs.views.reportloststolen.lostcardstatus.LostCardStatusActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Push navigator will navigate to the corresponding screen, when receiving push notification.
 */

public class PushNavigator {

    /**
     * Entry point for one notification; each call starts at most one screen or stores values, and
     * the first matching type in the chain wins.
     */
    public static void navigateForPush(Context context,
                                       InAppNotificationData inAppNotificationData) {

        String type = inAppNotificationData.getPushType();
        String refId = inAppNotificationData.getRefId();
        String refKey = inAppNotificationData.getRefKey();
        String subscriberRefId = inAppNotificationData.getSubscriberRefId();

        // Only the transaction and merchant openers use this, and each adds it as an extra only
        // when it is positive.
        long tranTime = inAppNotificationData.getTransactionTime();


        // A null type or an empty session id both fall through to the no-session branch below.
        if (type != null && !SessionCookieManager.getSessionId(context).equalsIgnoreCase("")) {

            if (type.equals(StringDecoder.decode("", 2457))) {

                // Messages are keyed by the card reference id rather than refId.
                openMessages(context, inAppNotificationData.getCardRefId());

            } else if (type.equals(StringDecoder.decode("", 91))) {

                openTransaction(context, refId, tranTime);

            } else if (type.equals(StringDecoder.decode("", 1769))) {
                // Launch merchant details screen.
                openMerchantDetails(context, refId, tranTime, inAppNotificationData.getMerchantClass(),
                        inAppNotificationData.getMerchantClassId());

            } else if (type.equals(StringDecoder.decode("", 44))) {
                openFraudAlert(context, inAppNotificationData);

            } else if (type.equals(StringDecoder.decode("", 213))) {

                openCardDetail(context, refId);

            } else if (type.equals(StringDecoder.decode("", 99))) {

                openLostCardStatus(context, refId);

            } else if (type.equals(StringDecoder.decode("", 1377))) {
                // In single-card mode an account-detail push is dropped and no screen opens.
                if(!OnDotAppUtils.isSingleCardMode(context)) {
                    openAccountDetail(context, refId);
                }

            } else if (type.equals(StringDecoder.decode("", 193))) {

                openAccountManage(context, refId);

            } else {
                // Any type not matched above is handed over by its type alone, with none of the
                // reference ids.
                PushNotificationHelper.handlePendingMessage(context, type);
            }

        } else {
            // Any exception thrown while storing values or starting the landing page is discarded,
            // so the notification then has no effect.
            try {
                // If the user is already on the landing or login screen, nothing is started; the
                // values are kept in PushNavHander to be read later.
                if (context instanceof LandingPageActivity || context instanceof LoginActivity) {

                    storeNavigationValues(context, refId, refKey, subscriberRefId, inAppNotificationData.getCardRefId());
                } else {
                    openLandingPage(context, refId, refKey);
                }
            } catch (Exception ignore) {
            }
        }
    }

    private static void openFraudAlert(Context context, InAppNotificationData inAppNotificationData) {

        Intent intent = new Intent(context, FraudAlertWorkFlowActivity.class);
        intent.putExtra(StringLookup.lookup(5, ""), 500);
        intent.putExtra(StringLookup.lookup(6, ""), inAppNotificationData.getRefId());
        intent.putExtra(StringLookup.lookup(3, ""), inAppNotificationData.getCardRefId());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

    }


    /**
     * Defaults to LandingScreenActivity; only a non-empty refId that differs from the looked-up
     * sentinel switches to AccountDetailActivity with extras.
     */
    private static void openAccountDetail(Context context, String refId) {

        Intent intent = new Intent(context, LandingScreenActivity.class);
        if (!refId.equals("") && !refId.equals(StringLookup.lookup(-72, ""))) {

            intent = new Intent(context, AccountDetailActivity.class);
            intent.putExtra(StringLookup.lookup(65, ""), 500);

            ArrayList<String> accountIDList = new ArrayList<String>();
            // The account list always holds exactly one entry, the string form of refId.
            accountIDList.add("" + refId);

            intent.putExtra(StringLookup.lookup(275, ""), accountIDList);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    /**
     * Stores nothing unless refKey is non-empty, so a push without a key leaves the earlier
     * navigation state untouched.
     */
    private static void storeNavigationValues(Context context, String refId,
                                              String refKey, String subscriberRefId, String cardRefId) {

        // To store values, which can be used for navigation

        if (refKey != null && refKey.length() > 0) {

            // Reset runs before the setters so ids left by an earlier push cannot mix with this
            // one; fields skipped below keep their reset values.
            PushNavHander.getSharedInstance(context).resetValues();

            PushNavHander.getSharedInstance(context).logoutWhileNavigating(true);
            PushNavHander.getSharedInstance(context).setNavigatingViaPush(true);

            PushNavHander.getSharedInstance(context).setKey(refKey);

            // An id equal to the looked-up sentinel is treated like an empty one and not stored.
            if (refId != null && refId.length() > 0
                    && !refId.equals(StringLookup.lookup(101, ""))) {
                PushNavHander.getSharedInstance(context).setId(refId);
            }

            if (subscriberRefId != null && subscriberRefId.length() > 0) {
                PushNavHander.getSharedInstance(context).setSubscriberId(subscriberRefId);
            }

            if (cardRefId != null && cardRefId.length() > 0) {

                PushNavHander.getSharedInstance(context).setCardRefId(cardRefId);
            }
        }
    }


    /**
     * Used when no session exists and the current context is not the landing or login screen.
     */
    private static void openLandingPage(Context context, String refId,
                                        String refKey) {

        Intent intent = new Intent(context, LandingPageActivity.class);
        intent.putExtra(StringLookup.lookup(81, ""), 500);
        // NEW_TASK lets this start from a context that is not an activity; CLEAR_TOP and
        // BROUGHT_TO_FRONT reuse an existing landing page instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);


        // The id is forwarded only together with a non-empty key; a refId with an empty key sends
        // neither.
        if (refKey.length() > 0) {
            intent.putExtra(StringLookup.lookup(195, ""), refKey);

            if (refId.length() > 0) {
                intent.putExtra(StringLookup.lookup(3, ""), refId);

            }
        }
        context.startActivity(intent);
    }


    /**
     * Passes refId unconditionally and adds no flags, unlike the other openers.
     */
    private static void openAccountManage(Context context, String refId) {
        Intent intent = new Intent(context, AccountManagePreloadActivity.class);
        intent.putExtra(StringDecoder.decode("", 3), refId);
        context.startActivity(intent);
    }


    private static void openMerchantDetails(Context context, String refId,
                                            long tranTime, String merchantClass, String merchantClassId) {
        // Set before the activity starts so the opened screen can read it while it starts up.
        OndotConstants.setOpenedFromPush(true);

        Intent intent = new Intent(context, COFMerchantDetailsActivity.class);
        // With an empty refId or the sentinel value the merchant screen still opens, but with none
        // of these extras.
        if (!TextUtils.isEmpty(refId) && !refId.equals(StringDecoder.decode("", 89))) {
            intent.putExtra(StringDecoder.decode("", 4), 500);
            // refId goes under two keys; this one is the same numeric-string key openTransaction
            // uses for its detail screen.
            intent.putExtra(String.valueOf(102), refId);
            intent.putExtra(StringDecoder.decode("", 611), refId);
            intent.putExtra(StringDecoder.decode("", 170), true);
            intent.putExtra(StringDecoder.decode("", 5), merchantClassId);
            intent.putExtra(StringDecoder.decode("", -71), merchantClass);
            // For example, a tranTime of 0 omits the time extra, leaving the receiving screen to
            // use its own default.
            if (tranTime > 0) {
                intent.putExtra(StringDecoder.decode("", 1173), tranTime);
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    private static void openTransaction(Context context, String refId, long tranTime) {
        OndotConstants.setOpenedFromPush(true);

        // Falls back to the transaction list; a usable refId replaces it with the detail screen
        // below.
        Intent intent = new Intent(context, TransactionActivity.class);
        if (!TextUtils.isEmpty(refId) && !refId.equals(StringLookup.lookup(96, ""))) {
            intent = new Intent(context, TransactionDetailActivity.class);
            intent.putExtra(StringLookup.lookup(117, ""),
                    500);
            intent.putExtra(String.valueOf(102),
                    refId);
            intent.putExtra(StringLookup.lookup(73, ""), "");
            if (tranTime > 0) {
                intent.putExtra(StringLookup.lookup(124, ""), tranTime);

            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void openCardDetail(Context context, String refId) {

        // In SDK mode with navigation support, the card detail request goes as a map to the helper
        // and no Intent is started from this context.
        if ((OnDotAppUtils.isSdkMode() && CardAppSDK.isNavigationSupported())) {

            HashMap appLaunchMap = new HashMap<>();

            appLaunchMap.put(StringLookup.lookup(361, ""), 500);
            appLaunchMap.put(StringLookup.lookup(-23, ""), refId);

            PushNotificationHelper.launchCardDetail(appLaunchMap);

        } else {
            // Choice of screen: the landing screen by default, the card detail screen without
            // extras in single-card mode, and the card detail screen with extras whenever refId is
            // usable, whatever the mode.
            Intent intent = new Intent(context, LandingScreenActivity.class);
            if (OnDotAppUtils.isSingleCardMode(context)) {
                intent = new Intent(context, CardDetailFragmentActivity.class);
            }
            // For example, refId "" in multi-card mode keeps the landing screen, while a real id
            // opens the card detail screen carrying that id.
            if (!refId.equals("") && !refId.equals(StringLookup.lookup(5, ""))) {

                intent = new Intent(context, CardDetailFragmentActivity.class);
                intent.putExtra(StringLookup.lookup(385, ""), 500);

                intent.putExtra(StringLookup.lookup(79, ""), refId);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }


    /**
     * cardRefId is put as an extra as given, even when it is null or empty.
     */
    private static void openMessages(Context context, String cardRefId) {
        Intent intent = new Intent(context, MessagesActivity.class);
        intent.putExtra(StringLookup.lookup(16, ""), cardRefId);
        intent.putExtra(StringLookup.lookup(3, ""), 500);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Called with the push refId, which this opener passes on as the card reference; no flags are
     * added.
     */
    private static void openLostCardStatus(Context context, String cardRefId) {
        Intent intent = new Intent(context, LostCardStatusActivity.class);
        intent.putExtra(StringLookup.lookup(4, ""), cardRefId);
        context.startActivity(intent);
    }

}
