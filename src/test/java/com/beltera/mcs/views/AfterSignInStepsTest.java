/*
 * Runs steps that follow sign-in against real activities: LoginActivity's decision on the location
 * onboarding, and where DigitalWalletActivity's back navigation leads. The @After method resets
 * the shared user model and MCSApplicationInstance's active flag. Without that reset, one test's
 * signed-in state would leak into the next.
 */
package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.spendinsights.view.LandingScreenActivity;
import com.beltera.mcs.utils.AppLocationOnBoardingHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Steps that run once the user has signed in: the location onboarding's rule, going home from the wallet. */
@RunWith(RobolectricTestRunner.class)
public class AfterSignInStepsTest {

    @After
    public void signOut() {
        // MCSUserModel is a shared instance that lives across tests in one process. Resetting it
        // and clearing the active flag gives the next test a signed-out start.
        MCSUserModel.getSharedInstance(MCSApplicationInstance.getAppContext()).resetValues();
        MCSApplicationInstance.setActive(false);
    }

    @Test
    public void theLocationOnboardingIsNotOfferedWithItsFeatureOffEvenFromTheFifthLaunch() {
        // Only create runs, which is enough for shouldShowLocationOnboarding.
        LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class).create().get();
        AppLocationOnBoardingHandler handler = AppLocationOnBoardingHandler.getInstance(signIn);
        // The loop stops only once recording ONBOARDING_CHECKED has raised the launch count to 5.
        // That satisfies the launch-count condition, so only the feature setting can keep the
        // offer away.
        while (handler.getAppLaunchCount() < 5) {
            handler.record(AppLocationOnBoardingHandler.AppOnBoardingEvents.ONBOARDING_CHECKED);
        }
        // The app's features come from the server; none is on here.
        assertFalse(signIn.shouldShowLocationOnboarding());
    }

    @Test
    public void backFromTheWalletGoesHomeNotToTheSignInPage() {
        DigitalWalletActivity wallet = Robolectric.buildActivity(DigitalWalletActivity.class).create().get();
        // Back from the wallet starts LandingScreenActivity, not the sign-in screen.
        wallet.onBackPressed();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(LandingScreenActivity.class.getName(), next.getComponent().getClassName());
    }
}
