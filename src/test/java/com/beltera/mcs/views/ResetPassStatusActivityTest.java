package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.HexSerializer;
import com.beltera.mcs.utils.PreferenceListStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The password-reset status screen opens, and the back arrow of its title bar closes it with the
 * result code 100 that tells the caller the user went back; once signed in, it asks for a passcode when the
 * passcode feature is on.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPassStatusActivityTest {

    @Test
    public void titleBarBackClosesTheScreenWithResult100() {
        ResetPassStatusActivity screen = Robolectric.buildActivity(ResetPassStatusActivity.class).setup().get();
        View back = screen.findViewById(R.id.titlebar_icon_left);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertFalse(screen.isFinishing());

        assertTrue(back.performClick());

        assertTrue(screen.isFinishing());
        assertEquals(100, shadowOf((Activity) screen).getResultCode());
    }

    @Test
    public void theSignInAnswerAsksForAPasscodeWhenTheFeatureListTurnsItOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String passcode = StringDecoder.decode("", 245);
        // the features list (read by isFeatureSupported) turns the passcode on ...
        HashMap<String, Object> feature = new HashMap<>();
        feature.put(StringDecoder.decode("", 51), passcode);
        feature.put(StringDecoder.decode("", 53), passcode);
        feature.put(StringDecoder.decode("", 3), StringDecoder.decode("", 767));
        feature.put(StringDecoder.decode("", 5), StringDecoder.decode("", 767));
        // ... and the list of known names (read by hasEntry) names it
        HashMap<String, Object> known = new HashMap<>();
        known.put(StringDecoder.decode("", -8), passcode);
        known.put(StringDecoder.decode("", -4), passcode);
        app.getSharedPreferences(StringDecoder.decode("", 1739), Context.MODE_PRIVATE).edit()
                .putString(StringDecoder.decode("", 1305), HexSerializer.serializeToHex(new ArrayList<>(Collections.singletonList(feature))))
                .putString(StringDecoder.decode("", 3), HexSerializer.serializeToHex(new ArrayList<>(Collections.singletonList(known))))
                .commit();
        // the store is kept for the process: let it read this application's preferences, and forget it after
        Field store = PreferenceListStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        // a session is open and no passcode is stored (its encrypted table does not open on the JVM)
        SessionCookieManager.saveSessionId("session-1", app);
        try {
            ResetPassStatusActivity screen = Robolectric.buildActivity(ResetPassStatusActivity.class).setup().get();
            Map<String, Object> answer = new HashMap<>();
            answer.put(StringDecoder.decode("", 4), StringLookup.lookup(15, ""));
            answer.put(StringLookup.lookup(1265, ""), true);
            answer.put(StringLookup.lookup(-12, ""), Collections.singletonMap(StringLookup.lookup(140, ""), 0));
            screen.onData(answer);
            assertEquals(PasscodeActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            MCSUserModel.getSharedInstance(app).resetValues();
            store.set(null, null);
        }
    }
}
