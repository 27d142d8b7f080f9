/*
 * A single test that walks a permission request through AcquirePermissionActivity. A plain host
 * activity starts it, and the recorded intent is used to build the screen. The test registers a
 * RequestPermission launcher on the screen's ActivityResultRegistry and launches it for the
 * camera. It then grants the permission and hands the recorded request back to
 * onRequestPermissionsResult. Finally it checks that the callback got exactly one true answer.
 */
package com.zenrador.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.zenrador.digitalpayments.sdk.core.AcquirePermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Example host of the payments SDK's AcquirePermissionActivity: a host screen starts it, and the
 * SDK asks a permission through it; the answer comes back through the activity to the request.
 */
@RunWith(RobolectricTestRunner.class)
public class AcquirePermissionExampleTest {

    @Test
    public void permissionAnswerReachesTheRequestThroughTheActivity() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric does not really launch the activity; the shadow records the intent, and
        // getNextStartedActivity takes it off that record.
        host.startActivity(new Intent(host, AcquirePermissionActivity.class));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AcquirePermissionActivity.class.getName(), started.getComponent().getClassName());

        AcquirePermissionActivity screen = Robolectric.buildActivity(AcquirePermissionActivity.class, started).setup().get();
        List<Boolean> answers = new ArrayList<>();
        // The launcher is registered on the registry without a lifecycle owner. That form may be
        // called after the screen is resumed, unlike registerForActivityResult, which must run
        // before the screen starts.
        ActivityResultLauncher<String> request = screen.getActivityResultRegistry()
                .register("camera", new ActivityResultContracts.RequestPermission(), answers::add);
        // Launching makes the activity ask for the permission, and the shadow records that
        // request.
        request.launch(Manifest.permission.CAMERA);

        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Granting in the shadow makes the permission check report the camera as allowed, matching
        // the result passed below.
        shadowOf(screen).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric never answers the request by itself. The test passes back the recorded
        // request code and permissions, and the activity routes them to the registered callback.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // Exactly one answer shows the result reached the callback once, through the activity.
        assertEquals(1, answers.size());
        assertTrue(answers.get(0));
    }
}
