/*
 * Follows the onboarding page reference from LoginIntentFactory to
 * OnboardValuePropFragmentActivity. The factory call is expected to throw, so the test builds the
 * screen's intent itself with createIntent, creates the activity, and forces its pending fragment
 * transaction. That transaction throws as well, but by then the VideoViewFragment is registered
 * under the tag "video". The test then reads the fragment's arguments to check that the same State
 * reached it.
 */
package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.login.LoginIntentFactory;
import com.beltera.mcs.views.aow.OnboardValuePropFragmentActivity;
import com.beltera.mcs.views.videoview.VideoViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The sign-in's onboarding state opens the screen that plays the intro video. */
@RunWith(RobolectricTestRunner.class)
public class IntroVideoHostTest {

    @Test
    public void theOnboardingStateOpensTheVideoScreen() {
        Context context = RuntimeEnvironment.getApplication();
        State state = new State();
        // The page reference is the only field set: the factory chooses its screen from it, and
        // the final assertion compares it.
        state.setPageReference("onboarding");
        // Stop: LoginIntentFactory picks this screen for one page reference, behind an emptied literal.
        assertThrows(NumberFormatException.class, () -> LoginIntentFactory.buildLoginIntent(context, state, null));

        // Its next step: the screen for that state hosts the video fragment, handing it its extras.
        Intent intent = OnboardValuePropFragmentActivity.createIntent(context, state);
        ActivityController<OnboardValuePropFragmentActivity> controller =
                Robolectric.buildActivity(OnboardValuePropFragmentActivity.class, intent).create();
        OnboardValuePropFragmentActivity screen = controller.get();
        // Stop: the fragment is added, then stops in BaseMcsFragment.onCreate (emptied literal).
        assertThrows(NumberFormatException.class, () -> screen.getSupportFragmentManager().executePendingTransactions());
        // The fragment was added before its onCreate threw, so findFragmentByTag still finds it
        // after executePendingTransactions failed.
        VideoViewFragment video = (VideoViewFragment) screen.getSupportFragmentManager().findFragmentByTag("video");
        // The fragment reads the state under this key (its containsKey check uses another hidden key).
        State handedOn = (State) video.getArguments().getSerializable(StringLookup.decode(1505, ""));
        // The page reference matching the one set at the start shows that the State passed through
        // createIntent into the fragment's arguments.
        assertEquals("onboarding", handedOn.getPageReference());
    }
}
