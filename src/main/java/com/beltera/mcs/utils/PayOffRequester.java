/*
 * Sends one pay-off action per eligible card through a lazily created PaymentController, with this
 * object registered as the controller's AppStateListener. payOffCards filters the list and calls
 * payOffCard for each remaining card. payOffCard checks for a session, then builds a parameter map
 * holding the card id under a decoded key and hands it to handleAction. Every listener callback is
 * empty, so results and errors of the action are not acted on here.
 */
package com.beltera.mcs.utils;

import android.app.Activity;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.controller.PaymentController;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.model.OndotCard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayOffRequester implements AppStateListener {

    private PaymentController controller;

    public void payOffCards(List<OndotCard> cards, Activity activity) {

        // A null or empty list does nothing. Cards that are null, have no id, or have pay-off
        // disabled are skipped one by one.
        if (cards != null && !cards.isEmpty()) {
            for (OndotCard card : cards) {
                if (card != null && card.getcardId() != null && card.isPaymentPayOffEnabled()) {
                    payOffCard(card.getcardId(), activity);
                }
            }
        }
    }

    private void payOffCard(String cardId, Activity activity) {
        // Without a session id the call is dropped, unless the stub-data resource flag is on; in
        // that case it proceeds without a session.
        if (SessionCookieManager.getSessionId(activity).equalsIgnoreCase("")
                && !MCSApplicationInstance.getContext().getResources().getBoolean(R.bool.app_isStubData_enabled)) {
            return;
        }
        // After the first call, the same controller is reused for every card.
        if (this.controller == null) {
            this.controller = new PaymentController(activity, this);
        }
        Map<String, Object> paymentParams = new HashMap<>();
        String marker = "";
        int guard = Integer.parseInt("");
        String actionKey = null;
        int step;
        String stepMarker;
        if (guard != 0) {
            step = 6;
            stepMarker = "";
            paymentParams = null;
        } else {
            paymentParams.put(StringDecoder.decode("", 1155), cardId);
            step = 13;
            stepMarker = "";
        }
        PaymentController paymentController;
        if (step != 0) {
            paymentController = this.controller;
        } else {
            marker = stepMarker;
            paymentController = null;
        }
        int keyOffset;
        int keyShift;
        if (Integer.parseInt(marker) != 0) {
            keyOffset = 0;
            keyShift = 0;
        } else {
            actionKey = "";
            keyOffset = 42;
            keyShift = 47;
        }
        // The action name is decoded with key 42 + 47 = 89.
        paymentController.handleAction(StringDecoder.decode(actionKey, keyOffset + keyShift), paymentParams);
    }

    @Override
    public void onData(Map<String, Object> map) {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void onUpdateComplete(String errorMessage) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onNetworkError(String errorMessage) {

    }

    @Override
    public void updateApplicationInfo() {

    }

    @Override
    public void onUpdateProgress() {

    }

    @Override
    public void onQuit() {

    }
}
