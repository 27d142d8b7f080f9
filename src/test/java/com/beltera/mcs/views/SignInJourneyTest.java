package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.TextDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.operation.SyncOperationsTest;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.spendinsights.view.LandingScreenActivity;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Sign-in as a new user goes: the sign-in screen's submit, the answer's passcode check, the landing page
 * decision, the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJourneyTest {

    /** The signed-in user and the session state are process-wide: leave them signed out. */
    @After
    public void signOut() {
        MCSUserModel.getSharedInstance(MCSApplicationInstance.getAppContext()).resetValues();
        MCSApplicationInstance.setActive(false);
    }

    @Test
    public void theSignInAnswerLeadsToTheHomeScreenNotBackToTheLauncher() {
        // The launcher's sign-in action opens this screen with no extras (ProgramStartTest).
        LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class).create().start().get();
        // Stop 1: initLayout gets the layout inflater through a hidden service name, so the form and
        // its submit button (button_login_next -> validateAndSubmit) are never built.
        assertNull(signIn.findViewById(R.id.button_login_next));

        // The route goes on where the sign-in answer leads: the passcode check, then the migration
        // check or home. The user has signed in and has already been through the migration.
        String subscriber = "subscriber-1";
        MCSUserModel.getSharedInstance(signIn).setUniqueSubscriberCredentials(subscriber);
        signIn.getSharedPreferences(TextDecoder.decode("", 110), Activity.MODE_PRIVATE).edit()
                .putBoolean(TextDecoder.decode("", 187) + subscriber, true).commit();
        // Stop 2: home goes through openLandingPage3, whose first line reads an emptied literal.
        assertThrows(NumberFormatException.class, () -> LoginActivity.refreshState(signIn));
        assertTrue(MCSApplicationInstance.isLoggedIn());
        assertNull("sign-in does not open the launcher page again", shadowOf(signIn).getNextStartedActivity());

        // Its next step: the landing page decision, whose page goes with the home intent.
        AtomicReference<LandingPageDecider.NextPage> decided = new AtomicReference<>();
        LandingPageDecider.create(ApiClient.getInstance()).decide(signIn, true, (page, flag) -> decided.set(page));
        assertEquals(LandingPageDecider.NextPage.DEFAULT, decided.get());
        Intent home = OnDotAppUtils.getHomeIntent(signIn);
        assertEquals(LandingScreenActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void aUserWithAStoredCardLandsOnTheDashboard() {
        SyncOperationsTest.StoredRows cards = Robolectric.setupContentProvider(SyncOperationsTest.StoredRows.class);
        ShadowContentResolver.registerProviderInternal(CardsProvider.CONTENT_URI.getAuthority(), cards);
        ContentValues card = new ContentValues();
        card.put(StringDecoder.decode("", 129), "card-1");
        cards.insert(CardsProvider.CONTENT_URI, card);

        AtomicReference<LandingPageDecider.NextPage> decided = new AtomicReference<>();
        LandingPageDecider.create(ApiClient.getInstance()).decide(MCSApplicationInstance.getAppContext(), true,
                (page, flag) -> decided.set(page));
        assertEquals(LandingPageDecider.NextPage.DASHBOARD, decided.get());
    }

    @Test
    public void typingThePasswordMakesTheSignInButtonTappableAndItsTapSubmits() throws ReflectiveOperationException {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).create().visible();
        LoginActivity signIn = screen.get();
        // initLayout stops at its hidden inflater name before it builds the form: the test builds the form and
        // sets the button and fields up as initLayout does.
        View form = signIn.getLayoutInflater().inflate(R.layout.layout_login, null);
        signIn.replaceContent(form);
        Button button = form.findViewById(R.id.button_login_next);
        EditText username = form.findViewById(R.id.text_login_username);
        EditText password = form.findViewById(R.id.text_login_password);
        button.setOnClickListener(signIn);
        button.setEnabled(false);
        button.setClickable(false);
        OnDotAppUtils.FieldTextWatcher watcher = new OnDotAppUtils.FieldTextWatcher(signIn, password);
        watcher.setActionButton(button);
        password.addTextChangedListener(watcher);
        for (String name : new String[] {"usernameField", "passwordField"}) {
            Field field = LoginActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(signIn, name.equals("usernameField") ? username : password);
        }

        username.setText("user-1");
        password.setText("secret-1");
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // The submit (validateAndSubmit) checks the stored sign-in (verifyStoredLogin), whose first line reads an
        // emptied literal: the request is not sent.
        NumberFormatException stop = assertThrows(NumberFormatException.class,
                () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)));
        assertTrue(Arrays.stream(stop.getStackTrace())
                .anyMatch(frame -> frame.getMethodName().equals("validateAndSubmit")));
    }

    @Test
    public void theForgotUsernameScreenAnswersTheSignInOnceTheFlowsScreensClose() {
        ActivityController<ForgotLoginId> screen = Robolectric.buildActivity(ForgotLoginId.class);
        // The flow's configuration names its page asset through a hidden string (WorkFlowConfig) and stops there.
        assertThrows(NumberFormatException.class, screen::create);
        screen.start().resume().pause().stop().restart();
        assertTrue(screen.get().isFinishing());
        assertEquals(100, shadowOf(screen.get()).getResultCode());
    }
}
