package com.beltera.mcs.utils.landingpagedecider;

import android.content.Context;

import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.sdk.CardAppScreenParams;
import com.beltera.mcs.sdk.internal.helper.CardAppLaunchState;
import com.beltera.mcs.views.cards.CardRepository;

/**
 * Decides which page the user lands on after sign-in.
 */
public class LandingPageDecider {

    /** The pages that the user can land on. */
    public enum NextPage {
        DEFAULT,
        DASHBOARD,
        ALTERNATE,
        FLAGGED_PAGE
    }

    /** Receives the decided page, with the flag that was handed to the decision. */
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

    /** The dashboard when the user has cards, otherwise the default page. */
    public void decide(Context context, boolean flag, Callback callback) {
        callback.onDecided(CardRepository.hasCards() ? NextPage.DASHBOARD : NextPage.DEFAULT, flag);
    }

    /** Opens the landing screen with the given parameters through the host app, when running as an SDK. */
    public static void launch(CardAppScreenParams screenParams) {
        CardAppLaunchState.getInstance().launch(screenParams);
    }

    /** Forgets the screen that was to be opened through the host app. */
    public static void reset() {
        CardAppLaunchState.getInstance().setScreenParams(null);
    }
}
