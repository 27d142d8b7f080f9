/*
 * Checks the deep link route end to end. The package manager resolves a browsable VIEW intent in
 * the app's scheme to SchemeActivity, which must be exported to be reachable from a browser.
 * Creating that activity with nobody signed in forwards the same URI to LandingPageActivity and
 * finishes the scheme screen.
 */
package com.beltera.mcs.views.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.beltera.mcs.R;
import com.beltera.mcs.views.LandingPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A link in the app's scheme, tapped in a browser, reaches the deep link screen, which hands it on. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkEntryTest {

    @Test
    public void linkInTheAppSchemeOpensTheDeepLinkScreenWhichHandsItToTheLandingPage() {
        Application app = RuntimeEnvironment.getApplication();
        // The scheme is read from a string resource, so the test follows whatever that resource
        // and the manifest declare; the host and query are arbitrary.
        Uri link = Uri.parse(app.getString(R.string.app_deeplink_scheme) + "://wallet?id=7");
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(SchemeActivity.class.getName(), target.activityInfo.name);
        assertTrue(target.activityInfo.exported);

        view.setClassName(app, target.activityInfo.name);
        // Only create() runs, because the forward is expected to happen during onCreate.
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, view).create().get();
        // Nobody is signed in: the link goes on to the landing page, which keeps it.
        Intent landing = shadowOf(scheme).getNextStartedActivity();
        assertEquals(LandingPageActivity.class.getName(), landing.getComponent().getClassName());
        // The URI is compared whole, so the landing page must receive host and query unchanged.
        assertEquals(link, landing.getData());
        assertTrue(scheme.isFinishing());
    }
}
