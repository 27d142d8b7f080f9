/*
 * Picks the first screen to show, based only on whether CardRepository reports any cards. decide
 * answers synchronously, before it returns, and passes the caller's flag through to the callback
 * unchanged. launch and reset work on the shared CardAppLaunchState instance, and reset clears its
 * screen params by setting them to null.
 */
package com.beltera.mcs.utils.landingpagedecider;

import android.content.Context;

import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.sdk.CardAppScreenParams;
import com.beltera.mcs.sdk.internal.helper.CardAppLaunchState;
import com.beltera.mcs.views.cards.CardRepository;

public class LandingPageDecider {

    /**
     * decide only ever produces DASHBOARD or DEFAULT, so a Callback never receives ALTERNATE or
     * FLAGGED_PAGE from this class.
     */
    public enum NextPage {
        DEFAULT,
        DASHBOARD,
        ALTERNATE,
        FLAGGED_PAGE
    }

    public interface Callback {
        void onDecided(NextPage page, boolean flag);
    }

    private final ApiClient apiClient;

    private LandingPageDecider(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public static LandingPageDecider create(ApiClient apiClient) {
        return new LandingPageDecider(apiClient);
    }

    public void decide(Context context, boolean flag, Callback callback) {
        // With cards present the result is DASHBOARD, otherwise DEFAULT. The callback runs on the
        // calling thread.
        callback.onDecided(CardRepository.hasCards() ? NextPage.DASHBOARD : NextPage.DEFAULT, flag);
    }

    public static void launch(CardAppScreenParams screenParams) {
        CardAppLaunchState.getInstance().launch(screenParams);
    }

    public static void reset() {
        CardAppLaunchState.getInstance().setScreenParams(null);
    }
}
