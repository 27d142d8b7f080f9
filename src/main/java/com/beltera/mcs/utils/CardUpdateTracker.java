/*
 * Sends one dispatch request per card id through a lazily created SecondaryDispatchController and
 * reports progress to an UpdateCallback. The tracker passes itself to the controller as its
 * AppStateListener, and each onUpdateComplete call counts toward onBatchComplete, which also marks
 * the updates finished. Separately, callers register expected cards with addExpectedCard and
 * report each one with onCardProcessed; onAllProcessed fires when the two counts meet after the
 * batch has finished. startCardUpdates zeroes the expected and processed counts, so
 * addExpectedCard calls must come after it.
 */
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
    /**
     * Counts onUpdateComplete calls; startCardUpdates does not reset it, so it carries over
     * between runs.
     */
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

    public void startCardUpdates(List<OndotCard> cards, Activity activity, UpdateCallback callback) {
        try {
            updatesFinished = false;
            expectedCards = 0;
            processedCards = 0;
            updateCallback = callback;
            if (cards != null && !cards.isEmpty()) {
                // Counts every list entry, including null cards and cards without an id, which
                // send no request; for example, 4 cards with one null give totalCards 4, three
                // requests, and onBatchComplete once 3 updates complete.
                totalCards = cards.size();
                for (OndotCard card : cards) {
                    if (card != null) {
                        if (card.getcardId() != null) {
                            requestCardUpdate(card.getcardId(), activity);
                        }
                    }
                }
            }
        } catch (TransactionDataSync$ArrayOutOfBoundsException ignored) {
        }
    }

    private void requestCardUpdate(String cardId, Activity activity) {
        String emptySessionId = "";
        // Sends only when SessionCookieManager returns a non-empty session id or the stub-data
        // boolean resource is true; otherwise the card is skipped without notice.
        if (!SessionCookieManager.getSessionId(activity).equalsIgnoreCase(emptySessionId) || MCSApplicationInstance.getAppContext().getResources().getBoolean(R.bool.app_isStubData_enabled)) {
            // Created once and reused for later cards and runs, so it stays bound to the first
            // activity passed in.
            if (dispatchController == null) {
                dispatchController = new SecondaryDispatchController(activity, this);
            }
            Map<String, Object> params = new HashMap<>();
            params.put(StringLookup.lookup(1537, ""), StringLookup.lookup(-69, ""));
            params.put(StringLookup.lookup(62, ""), cardId);
            params.put(StringLookup.lookup(6, ""), 0);
            params.put(StringLookup.lookup(110, ""), 2);
            // The stored days-back preference sets where the range starts; the range ends at the
            // current timestamp.
            int daysBack = TransactionDetailFormatter.getIntPreference(activity, StringLookup.lookup(72, ""), StringLookup.lookup(-40, ""));
            params.put(StringLookup.lookup(5, ""), DateUtils.getDateDaysAgo(daysBack));
            params.put(StringLookup.lookup(100, ""), DateUtils.getCurrentTimestamp());
            dispatchController.handleAction(StringLookup.lookup(5, ""), params);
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
    public void onUpdateComplete(String version) {
        completedUpdates = completedUpdates + 1;
        // The batch callback fires once at least totalCards - 1 updates have completed
        if (completedUpdates >= totalCards - 1) {
            UpdateCallback callback = updateCallback;
            if (callback != null) {
                // updatesFinished is set only after onBatchComplete returns and only when a
                // callback exists, so onCardProcessed calls made from inside onBatchComplete
                // cannot yet fire onAllProcessed.
                callback.onBatchComplete();
                updatesFinished = true;
            }
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onNetworkError(String error) {
    }

    @Override
    public void updateApplicationInfo() {
    }

    public void setListener(UpdateCallback callback) {
        try {
            updateCallback = callback;
        } catch (TransactionDataSync$ArrayOutOfBoundsException ignored) {
        }
    }

    public void onCardProcessed() {
        processedCards = processedCards + 1;
        UpdateCallback callback = updateCallback;
        // Uses exact equality, so the final onCardProcessed must come after onBatchComplete: with
        // expectedCards 2, a second call before the batch finishes fires nothing, and a third
        // makes the count 3.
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
