package com.beltera.mcs.utils;

import android.app.Activity;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.SecondaryDispatchController;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.views.transaction.TransactionDetailFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardUpdateTracker implements AppStateListener {
    private int completedUpdates;
    private int expectedCards;
    private int totalCards;
    private int processedCards;
    private boolean updatesFinished;
    private SecondaryDispatchController dispatchController;
    private UpdateCallback updateCallback;

    public interface UpdateCallback {
        void onBatchComplete();
        void onAllProcessed();
    }

    public CardUpdateTracker() {
        completedUpdates = 0;
        expectedCards = 0;
        processedCards = 0;
        updatesFinished = false;
    }

    public void startCardUpdates(List<OndotCard> oldLes, Activity les, UpdateCallback callback) {
        try {
            updatesFinished = false;
            expectedCards = 0;
            processedCards = 0;
            updateCallback = callback;
            if (oldLes != null && !oldLes.isEmpty()) {
                totalCards = oldLes.size();
                for (OndotCard paramList : oldLes) {
                    if (paramList != null) {
                        if (paramList.getcardId() != null) {
                            requestCardUpdate(paramList.getcardId(), les);
                        }
                    }
                }
            }
        } catch (TransactionDataSync$ArrayOutOfBoundsException ignored) {
        }
    }

    private void requestCardUpdate(String myList, Activity students) {
        String ksTermsText = "";
        if (!SessionCookieManager.getSessionId(students).equalsIgnoreCase(ksTermsText) || MCSApplicationInstance.getAppContext().getResources().getBoolean(R.bool.app_isStubData_enabled)) {
            if (dispatchController == null) {
                dispatchController = new SecondaryDispatchController(students, this);
            }
            Map<String, Object> map3 = new HashMap<>();
            map3.put(StringLookup.lookup(1537, ""), StringLookup.lookup(-69, ""));
            map3.put(StringLookup.lookup(62, ""), myList);
            map3.put(StringLookup.lookup(6, ""), 0);
            map3.put(StringLookup.lookup(110, ""), 2);
            int daysBack = TransactionDetailFormatter.getIntPreference(students, StringLookup.lookup(72, ""), StringLookup.lookup(-40, ""));
            map3.put(StringLookup.lookup(5, ""), DateUtils.getDateDaysAgo(daysBack));
            map3.put(StringLookup.lookup(100, ""), DateUtils.getCurrentTimestamp());
            dispatchController.handleAction(StringLookup.lookup(5, ""), map3);
        }
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onQuit() {
    }

    @Override
    public void onData(Map<String, Object> entry) {
    }

    @Override
    public void onUpdateProgress() {
    }

    @Override
    public void onUpdateComplete(String list) {
        completedUpdates = completedUpdates + 1;
        // The batch callback fires once at least totalCards - 1 updates have completed
        if (completedUpdates >= totalCards - 1) {
            UpdateCallback callback = updateCallback;
            if (callback != null) {
                callback.onBatchComplete();
                updatesFinished = true;
            }
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onNetworkError(String iter) {
    }

    @Override
    public void updateApplicationInfo() {
    }

    public void setListener(UpdateCallback param) {
        try {
            updateCallback = param;
        } catch (TransactionDataSync$ArrayOutOfBoundsException ignored) {
        }
    }

    public void onCardProcessed() {
        processedCards = processedCards + 1;
        UpdateCallback callback = updateCallback;
        if (callback != null && updatesFinished && processedCards == expectedCards) {
            callback.onAllProcessed();
        }
    }

    public void addExpectedCard() {
        try {
            expectedCards++;
        } catch (TransactionDataSync$ArrayOutOfBoundsException ignored) {
        }
    }
}
