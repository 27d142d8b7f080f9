/*
 * Keeps the details of one push notification in a single process-wide instance so navigation to it
 * can happen later. Callers store the key, ids, merchant class fields and transaction time through
 * the setters. sendBroadCast then packs them into an InAppNotificationData and hands it to
 * PushNavigator.navigateForPush. The boolean flags are only stored and read here. resetValues
 * returns every field to its default (false, null or 0), so the stored notification is not sent
 * again.
 */
package com.beltera.mcs.model;

import android.content.Context;

import com.beltera.mcs.push.PushNavigator;
import com.beltera.mcs.push.model.InAppNotificationData;

public class PushNavHander {

    private static PushNavHander sharedInstance;

    private boolean navigatingViaPush;
    private boolean logoutWhileNavigating;
    private boolean passcodeScreenOpened;
    private String key;
    private String id;
    private String subscriberId;
    private String cardRefId;
    private String merchantClass;
    private String merchantClassId;
    private long transactionTime;

    private PushNavHander() {
    }

    /**
     * The Context argument is not used. The instance is created on the first call, and the method
     * is synchronized so that threads racing on that first call share one object.
     */
    public static synchronized PushNavHander getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new PushNavHander();
        }
        return sharedInstance;
    }

    public void resetValues() {
        navigatingViaPush = false;
        logoutWhileNavigating = false;
        passcodeScreenOpened = false;
        key = null;
        id = null;
        subscriberId = null;
        cardRefId = null;
        merchantClass = null;
        merchantClassId = null;
        transactionTime = 0;
    }

    public boolean isNavigatingViaPush() {
        return navigatingViaPush;
    }

    public void setNavigatingViaPush(boolean navigatingViaPush) {
        this.navigatingViaPush = navigatingViaPush;
    }

    public boolean isLogoutWhileNavigating() {
        return logoutWhileNavigating;
    }

    public void logoutWhileNavigating(boolean logoutWhileNavigating) {
        this.logoutWhileNavigating = logoutWhileNavigating;
    }

    public boolean isPasscodeScreenOpened() {
        return passcodeScreenOpened;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setCardRefId(String cardRefId) {
        this.cardRefId = cardRefId;
    }

    public void setMerchantClass(String merchantClass) {
        this.merchantClass = merchantClass;
    }

    public void setMerchantClassId(String merchantClassId) {
        this.merchantClassId = merchantClassId;
    }

    public void setTransactionTime(long transactionTime) {
        this.transactionTime = transactionTime;
    }

    public void sendBroadCast(Context context) {
        // Clears the navigating flag before navigating but keeps the stored ids. Calling this
        // twice without resetValues in between navigates again with the same data.
        navigatingViaPush = false;
        PushNavigator.navigateForPush(context, new InAppNotificationData(key, id, key, subscriberId, cardRefId,
                merchantClass, merchantClassId, transactionTime));
    }
}
