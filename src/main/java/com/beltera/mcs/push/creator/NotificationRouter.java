/*
 * Chooses which handler turns a push payload into a notification and copies that handler's title,
 * message and intent into itself; call route, then read the getters and isHandled. Routing first
 * requires the payload's URL-encoded subscriber id to match the stored permanent credentials, then
 * tries payload keys in a fixed order and delegates to the first creator that applies.
 */
package com.beltera.mcs.push.creator;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.net.URLEncoder;
import java.util.Map;

public class NotificationRouter extends BaseIntentCreator {

    private int notificationId;
    /**
     * Set true only by the card detail branch; isHandled reports it.
     */
    private boolean handled = false;

    public NotificationRouter(Context context, int notificationID, Map<String, String> data){
        super(context, data);
        notificationId = notificationID;
    }

    /**
     * Returns false for a null payload, an absent marker key or an empty id; otherwise compares
     * the encoded id with the stored permanent credential, ignoring case.
     */
    private boolean isSubscriberMatch() {
        if (data != null) {
            if (data.containsKey(StringDecoder.decode("", 62))) {
                String subid = data.get(StringDecoder.decode("", 33));

                if (!TextUtils.isEmpty(subid)) {
                    try {
                        subid = URLEncoder.encode(subid, StringDecoder.decode("", 5));
                    } catch (Exception ex) {
                        AppLogger logger = new AppLogger();
                        logger.logMessage(StringDecoder.decode("", 3 * 135), ex.toString());
                    }
                    return subid.equalsIgnoreCase(MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentialsPermanent());
                }
            }
        }

        return false;
    }

    public void route() {
        try {
            Boolean matching = isSubscriberMatch();
            // On a mismatch no creator runs and title and message stay empty; the intent becomes
            // the app launch intent only when navigation is unsupported, and otherwise stays null.
            if (!matching) {
                //Subscriber is not matching
                if (CardAppSDK.isNavigationSupported() == false) {
                    intent = OnDotAppUtils.getLaunchIntent(context);
                    intent.putExtra(StringLookup.lookup(17 * 23, ""), 500);
                }
                return;
            }

            // Branches are tried in order and only the first match runs, so reordering changes
            // which screen opens; if none match, all outputs keep their initial values.
            if (data.containsKey(StringLookup.lookup(1 + 3, ""))) {
                // A present key isn't enough: a non-null value under a second key is also
                // required, otherwise control falls to the checks below.
                if (data.get(StringLookup.lookup(80 + 38, "")) != null) {
                    DynamicLinkCreator dynamicLinkCreator = new DynamicLinkCreator(context, data);
                    dynamicLinkCreator.launch();
                    message = dynamicLinkCreator.getMessage();
                    title = dynamicLinkCreator.getTitle();
                    intent = dynamicLinkCreator.getIntent();
                    return;
                }
            }
            if (data.containsKey(StringLookup.lookup(1 + 5, ""))) {
                TransactionIntentCreator transactionIntentCreator = new TransactionIntentCreator(context, notificationId, data);
                transactionIntentCreator.buildIntent();
                message = transactionIntentCreator.getMessage();
                title = transactionIntentCreator.getTitle();
                intent = transactionIntentCreator.getIntent();

            } else if (data.containsKey(StringLookup.lookup(1 - 42, ""))) {
                FraudAlertIntentCreator fraudAlertIntentCreator = new FraudAlertIntentCreator(context, data);
                fraudAlertIntentCreator.buildIntent();
                message = fraudAlertIntentCreator.getMessage();
                title = fraudAlertIntentCreator.getTitle();
                intent = fraudAlertIntentCreator.getIntent();
            } else if (!OnDotAppUtils.isSingleCardMode(context) && data.containsKey(StringLookup.lookup(1 + 2090, ""))) {
                AccountDetailCreator accountDetailCreator = new AccountDetailCreator(context, data);
                accountDetailCreator.launch();
                message = accountDetailCreator.getMessage();
                title = accountDetailCreator.getTitle();
                intent = accountDetailCreator.getIntent();

            } else if (data.containsKey(StringLookup.lookup(1 + 9 * 190, "")) && !data.containsKey(StringLookup.lookup(-8, "")) && !data.containsKey(StringLookup.lookup(1 + 74, ""))) {
                CardDetailCreator cardDetailCreator = new CardDetailCreator(context, data);
                cardDetailCreator.launch();
                message = cardDetailCreator.getMessage();
                title = cardDetailCreator.getTitle();
                intent = cardDetailCreator.getIntent();
                handled = true;
            } else if (data.containsKey(StringLookup.lookup(-50, ""))) {
                // No build step runs on this creator, so the router ends with an empty message and
                // a null intent.
                DefaultIntentCreator defaultIntentCreator = new DefaultIntentCreator(context, data);
                message = defaultIntentCreator.getMessage();
                intent = defaultIntentCreator.getIntent();
            }

        } catch(NotificationIntentCreator$Exception e){
        }
    }

    public boolean isHandled() { return handled; }

}
