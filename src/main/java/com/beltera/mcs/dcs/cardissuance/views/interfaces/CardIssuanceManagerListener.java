/*
 * Declares the journey operations a card-issuance manager offers to screens. The four default
 * methods are only aliases: navigate calls startJourney, openJourneySelection calls resumeJourney,
 * and openJourney calls navigateToContent. dismissProgress calls dismissLoadingAndFinish and drops
 * its activity argument, so implementers cannot see that activity there.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import android.app.Activity;

import com.beltera.mcs.dcs.cardissuance.data.model.JourneyTypeResponse;

public interface CardIssuanceManagerListener {
    void startJourney(Activity activity, CardActivityListener callbacks);

    void resumeJourney(Activity activity, CardActivityListener callbacks);

    void continueJourney(Activity activity);

    void navigateToContent(Activity activity, JourneyTypeResponse.Content content);

    void dismissLoadingAndFinish();

    default void navigate(Activity activity, CardActivityListener callbacks) {
        startJourney(activity, callbacks);
    }

    default void openJourneySelection(Activity activity, CardActivityListener callbacks) {
        resumeJourney(activity, callbacks);
    }

    default void openJourney(Activity activity, JourneyTypeResponse.Content content) {
        navigateToContent(activity, content);
    }

    default void dismissProgress(Activity activity) {
        dismissLoadingAndFinish();
    }
}
