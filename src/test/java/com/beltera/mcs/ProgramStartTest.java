/*
 * Boots the app under Robolectric the way the system does and walks its first two screens. The
 * test checks that the manifest's Application is in place and initialized, and resolves the
 * package's launch intent to an Activity class. It creates that activity and expects the start
 * step to throw while the views already exist. It gathers the visible texts with the recursive
 * collectTexts helper and clicks the sign-in button. It then reads the recorded intent from the
 * shadow and builds LoginActivity from it, and that activity's resume step throws too.
 */
package com.beltera.mcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.beltera.mcs.views.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program as Android would: the Application from the manifest, then the manifest's
 * launcher; prints what the first screen shows and follows its sign-in action.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

    @Test
    public void launcherShowsTheLandingPageAndItsSignInActionOpensTheSignInScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MCSApplicationInstance);
        assertTrue(MCSApplicationInstance.isInitialized());

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.beltera.mcs");
        assertNotNull("the manifest declares a launcher", launch);
        // Class.forName on the component's class name, followed by asSubclass, turns the manifest
        // entry into a typed class; asSubclass throws ClassCastException if the launcher is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Only create runs here; start is driven separately below, so the expected failure lands
        // on that step alone.
        ActivityController<? extends Activity> start = Robolectric.buildActivity(launcher, launch).create();
        Activity first = start.get();
        // The page hosts LandingPageFragment, whose BaseMcsFragment.onCreate reads an emptied literal
        // (Integer.parseInt("")) of the hidden strings when the page starts: it stops there, with the
        // page already built.
        assertThrows(NumberFormatException.class, start::start);

        // The texts are read after the failed start, so they show what onCreate alone built.
        List<String> texts = new ArrayList<>();
        collectTexts(first.getWindow().getDecorView(), texts);
        System.out.println("First screen: " + launcher.getSimpleName() + " " + texts);
        assertTrue(texts.contains(first.getString(R.string.app_landing_login_button)));

        // performClick runs the button's listener synchronously; Robolectric does not launch the
        // target but records the intent, which getNextStartedActivity then takes off the list.
        first.findViewById(R.id.button_landing_login).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // The sign-in screen is built from the recorded intent, so it receives whatever the click
        // put on it.
        ActivityController<LoginActivity> signIn = Robolectric.buildActivity(LoginActivity.class, next).create().start();
        List<String> signInTexts = new ArrayList<>();
        collectTexts(signIn.get().getWindow().getDecorView(), signInTexts);
        System.out.println("Sign-in screen: " + signInTexts);
        // The screen must still be alive after create and start before resume is tried.
        assertTrue(!signIn.get().isFinishing());
        // Its resume step reads an emptied literal (Integer.parseInt("")) of the hidden strings and stops there.
        assertThrows(NumberFormatException.class, signIn::resume);
    }

    /**
     * Depth-first walk in drawing order: a parent's text comes before its children's, and siblings
     * come in child index order.
     */
    private static void collectTexts(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree, so a
        // VISIBLE child of a hidden parent never appears.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are dropped, so the printed list holds only words a user can see; a TextView
        // subclass such as Button counts too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
