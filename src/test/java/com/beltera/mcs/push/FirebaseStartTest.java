/*
 * Starts a named FirebaseApp with options made up in the test. It then checks that the
 * installations component can be fetched from it, which needs the registrars listed in the
 * manifest to load.
 */
package com.beltera.mcs.push;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.installations.FirebaseInstallationsApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With the Firebase project values set, Firebase starts from the registrars that the manifest lists: the messaging
 * and instance-id registrars need the installations one. The project values are not in the repository, so the test
 * gives its own.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseStartTest {

    @Test
    public void firebaseStartsWithTheManifestsRegistrars() {
        // Only the application id, API key and project id are set, all made up for the test.
        FirebaseOptions options = new FirebaseOptions.Builder()
                .setApplicationId("1:1234567890:android:0123456789abcdef")
                .setApiKey("test-api-key")
                .setProjectId("test-project")
                .build();
        Application context = RuntimeEnvironment.getApplication();
        // no token request from this test: messaging's own switch, which it reads before its manifest value
        context.getSharedPreferences("com.google.firebase.messaging", 0).edit().putBoolean("auto_init", false).commit();
        // Using its own name keeps this app apart from the default FirebaseApp.
        FirebaseApp app = FirebaseApp.initializeApp(context, options, "start-check");
        // get returns the component registered for the interface; a non-null result shows the
        // installations registrar was found and loaded.
        assertNotNull(app.get(FirebaseInstallationsApi.class));
    }
}
