package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.TextDecoder;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.spendinsights.view.LandingScreenActivity;
import com.beltera.mcs.utils.AppLocationOnBoardingHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Steps that run once the user has signed in: the location onboarding's count, going home from the wallet. */
@RunWith(RobolectricTestRunner.class)
public class AfterSignInStepsTest {

    @After
    public void signOut() {
        MCSUserModel.getSharedInstance(MCSApplicationInstance.getAppContext()).resetValues();
        MCSApplicationInstance.setActive(false);
    }

    @Test
    public void eachSignInCountsOneLaunchTowardsTheLocationOnboarding() {
        LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class).create().start().get();
        String subscriber = "subscriber-2";
        MCSUserModel.getSharedInstance(signIn).setUniqueSubscriberCredentials(subscriber);
        signIn.getSharedPreferences(TextDecoder.decode("", 110), Activity.MODE_PRIVATE).edit()
                .putBoolean(TextDecoder.decode("", 187) + subscriber, true).commit();
        AppLocationOnBoardingHandler handler = AppLocationOnBoardingHandler.getInstance(signIn);
        int before = handler.getAppLaunchCount();

        // The sign-in answer's route counts the launch, then stops in openLandingPage3 (emptied literal).
        assertThrows(NumberFormatException.class, () -> LoginActivity.refreshState(signIn));
        assertEquals(before + 1, handler.getAppLaunchCount());
    }

    @Test
    public void backFromTheWalletGoesHomeNotToTheSignInPage() {
        DigitalWalletActivity wallet = Robolectric.buildActivity(DigitalWalletActivity.class).create().get();
        wallet.onBackPressed();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(LandingScreenActivity.class.getName(), next.getComponent().getClassName());
    }
}
