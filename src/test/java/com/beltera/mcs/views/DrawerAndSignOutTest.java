/*
 * Robolectric tests for the home screen's side menu. Each test builds LandingScreenActivity
 * through openHome, which expects create to end in a NumberFormatException after the title bar and
 * menu exist. The tests then fire menu items by id and read the next started intent from the
 * activity's shadow. The sign-out test first seeds the process-wide user model and active flag. It
 * then replays the intent the logout item produced into a second activity instance, and checks
 * that the user, the preferences and the login state were cleared. The @After hook resets that
 * shared state, so each test starts signed out.
 */
package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.spendinsights.view.LandingScreenActivity;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The side menu of the home screen: its items open their screens, and its logout item signs the user
 * out through the landing screen's logout extras, back to the pre-sign-in page.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerAndSignOutTest {

    /** The signed-in user and the session state are process-wide: leave them signed out. */
    @After
    public void signOut() {
        // This runs after every test, including tests that never signed in, so the shared instance
        // never carries credentials into the next test.
        MCSUserModel.getSharedInstance(MCSApplicationInstance.getAppContext()).resetValues();
        MCSApplicationInstance.setActive(false);
    }

    /** The home screen after sign-in, as far as it gets. */
    private static LandingScreenActivity openHome(Intent intent) {
        // The controller is only built here; create runs inside assertThrows, so the exception
        // does not fail the test.
        ActivityController<LandingScreenActivity> home = Robolectric.buildActivity(LandingScreenActivity.class, intent);
        // The home screen's summary loaders build their queries from hidden strings
        // (SpendInsightsLoaderCallbacks.onCreateLoader): its content stops there, after the title bar
        // and the side menu are set up.
        assertThrows(NumberFormatException.class, home::create);
        // get still returns the activity after create threw, so callers work with whatever views
        // onCreate had set up by then.
        return home.get();
    }

    @Test
    public void theHomeScreensMenuOpensFromTheTitleBarAndItsItemsOpenTheirScreens() {
        LandingScreenActivity home = openHome(null);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The left title bar icon must open the drawer at the START edge; a drawer attached to the
        // other edge would fail the isDrawerOpen check.
        home.findViewById(R.id.titlebar_icon_left).performClick();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        NavigationView menu = home.findViewById(R.id.nav_view);
        // With flags 0, performIdentifierAction runs the same selection handler a tap would, and
        // the started intent must name AccountManagement.
        menu.getMenu().performIdentifierAction(R.id.item_manage_portfolio, 0);
        assertEquals(AccountManagement.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        menu.getMenu().performIdentifierAction(R.id.item_home, 0);
        // getNextStartedActivity removes each intent it returns, so after the AccountManagement
        // intent was taken above, null means item_home started nothing.
        assertNull("home does not open itself again", shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theHomeScreensMenuStartsTheNewCardJourneyAndFindUs() {
        LandingScreenActivity home = openHome(null);
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // The journey's first request, the device registration, builds its parameters from hidden strings
        // (CardIssuanceRequestBuilder.buildDeviceStatusParams) and stops there.
        NumberFormatException stop = assertThrows(NumberFormatException.class,
                () -> menu.performIdentifierAction(R.id.item_get_new_card, 0));
        // A CardIssuanceManager frame in the trace tells this exception apart from one thrown
        // anywhere else in the menu handler.
        assertTrue(Arrays.stream(stop.getStackTrace())
                .anyMatch(frame -> frame.getClassName().equals(CardIssuanceManager.class.getName())));
        // The handler puts this boolean on the home screen's own intent before the journey starts;
        // the default passed is false, so true proves the extra was set.
        assertTrue(home.getIntent().getBooleanExtra(StringDecoder.decode("mvYbf}xrS}af~e", 4), false));

        // Find us needs Play services, which the JVM lacks: their prompt shows. With them, the screen's mode
        // extra is put behind an emptied literal (findUs).
        menu.performIdentifierAction(R.id.item_find_us, 0);
        // The prompt dialog is the only visible effect, and the null check below confirms that no
        // screen was started alongside it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void signingOutFromTheMenuClearsTheUserAndOpensThePreSignInPage() {
        // The test writes into the same shared instance that the logout path reads, and the @After
        // hook clears it again.
        MCSUserModel user = MCSUserModel.getSharedInstance(MCSApplicationInstance.getAppContext());
        user.setUniqueSubscriberCredentials("subscriber-1");
        user.setOndotSessionId("session-1");
        MCSApplicationInstance.setActive(true);
        LandingScreenActivity home = openHome(null);
        // One entry is stored so that the empty check after logout shows the preferences were
        // cleared, not merely never filled.
        home.getSharedPreferences(StringDecoder.decode("", 89), 0).edit().putString("card", "4111").commit();

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.item_logout, 0);
        // The logout item does not sign out by itself; it starts LandingScreenActivity again with
        // the logout intent, which is replayed below.
        Intent logout = shadowOf(home).getNextStartedActivity();
        assertEquals(LandingScreenActivity.class.getName(), logout.getComponent().getClassName());

        ActivityController<LandingScreenActivity> loggingOut = Robolectric.buildActivity(LandingScreenActivity.class, logout);
        // The logout request goes through ApiResponseController.handleAction, which matches its action
        // against hidden names and stops at the first one; it is sent after the local sign-out.
        assertThrows(NumberFormatException.class, loggingOut::create);
        // The local sign-out has already run when create throws, so this second instance is
        // finishing and has already started the next screen.
        assertTrue(loggingOut.get().isFinishing());
        Intent next = shadowOf(loggingOut.get()).getNextStartedActivity();
        assertEquals(LandingPageActivity.class.getName(), next.getComponent().getClassName());
        assertNull(user.getUniqueSubscriberCredentials());
        // After sign-out the two fields end differently: the credentials are null and the session
        // id is an empty string.
        assertEquals("", user.getOndotSessionId());
        assertTrue(home.getSharedPreferences(StringDecoder.decode("", 89), 0).getAll().isEmpty());
        assertFalse(MCSApplicationInstance.isLoggedIn());
    }
}
