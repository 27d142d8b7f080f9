/*
 * Coordinates the camera permission flow and the round trip to the scanner.
 * requestCameraPermission launches the scanner through the navigator when the permission is held,
 * and otherwise asks for it with code 1022. onRequestPermissionsResult retries after a grant, or
 * shows a settings dialog after a permanent denial. On return, handleActivityResult stores the
 * caller's handler and lets the navigator call onScanResult here, which forwards the result to
 * that handler.
 */
package com.beltera.mcs.views.scancard;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.widgets.CustomDialog;

public class ScanController implements ScanResultCallback {

    private Context context;
    private ScanNavigator navigator;
    /**
     * Replaced on every handleActivityResult call, which must happen before the navigator can call
     * onScanResult, so results always go to the most recent handler.
     */
    private ScanResultHandler resultHandler;

    public ScanController(Context context) {
        this.context = context;
        ScanNavigatorFactory navigatorFactory = new ScanNavigatorFactory();
        navigator = navigatorFactory.createNavigator();
    }

    public void requestCameraPermission() {
        // Any state other than PERMISSION_DENIED counts as held and launches the scanner. Request
        // code 1022 is the one onRequestPermissionsResult checks for.
        if (ContextCompat.checkSelfPermission(this.context, StringDecoder.decode("", 49)) != PackageManager.PERMISSION_DENIED)
            this.navigator.launch(this.context);
        else
            ((Activity) this.context).requestPermissions(new String[]{StringDecoder.decode("", -9)}, 1022);
    }

    public void handleActivityResult(int activityIdentity, Intent data, ScanResultHandler callback) {
        this.resultHandler = callback;
        this.navigator.handleActivityResult(activityIdentity, data, this);
    }

    @Override
    public void onScanResult(CardScanResult result) {
        try {
            resultHandler.onScanResult(result);
        } catch (ScanCardManager$ArrayOutOfBoundsException e) { }
    }

    private static void openAppSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(StringLookup.decode(3021, ""));
        intent.addCategory(StringLookup.decode(44, ""));
        intent.setData(Uri.parse(StringLookup.decode(81, "") + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            // Rethrown with the original exception's text as its message. onSettingsClicked
            // catches it, so when no settings screen can be found the dialog simply closes.
            throw new ActivityNotFoundException(exception.toString());
        }
    }

    private CustomDialog permissionDialog;

    private void dismissPermissionDialog() {
        try {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
                // Cleared only when the dialog was showing, so the next showPermissionDeniedDialog
                // builds a fresh one.
                permissionDialog = null;
            }
        } catch (ScanCardManager$ArrayOutOfBoundsException e) { }
    }

    public boolean isScanRequest(int identity) {
        // 1012 is the request code the navigator uses to launch the scanner.
        return identity == 1012;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // After a grant, the second call's check passes and launches the scanner. The else
            // branch also receives any other request code.
            if (requestCode == 1022 && permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission();
            } else {
                for (int index = 0; index < permissions.length; index++) {
                    String permission = permissions[index];
                    // Denied with "don't ask again": only the app settings can grant it now
                    if (grantResults[index] == PackageManager.PERMISSION_DENIED && !((Activity) context).shouldShowRequestPermissionRationale(permission)) {
                        showPermissionDeniedDialog();
                    }
                }
            }
        } catch (ScanCardManager$ArrayOutOfBoundsException e) { }
    }

    private void showPermissionDeniedDialog() {
        // Built once and then reused, so repeated calls while it is showing, such as several
        // denied permissions in one result, display it only once.
        if (this.permissionDialog == null) {
            this.permissionDialog = new CustomDialog(context);
            permissionDialog.setCancelable(false);
            permissionDialog.setTitle(context.getString(R.string.camera_permission_denied_always_title));
            permissionDialog.setMessage(context.getResources().getString(R.string.camera_permission_denied_always));
            permissionDialog.setButton1(context.getResources().getString(R.string.camera_permission_setting).intern(), view -> onSettingsClicked(view));
            permissionDialog.setButton2(context.getResources().getString(R.string.app_global_later_text).intern(), view -> onLaterClicked(view));
        }
        // Not shown while the hosting activity is finishing.
        if (!((Activity) context).isFinishing()) {
            if (!permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        }
    }

    private void onLaterClicked(View view) {
        dismissPermissionDialog();
    }

    private void onSettingsClicked(View view) {
        dismissPermissionDialog();
        try {
            ScanController.openAppSettings((Activity) context);
        } catch (ActivityNotFoundException ignore) {

        }
    }
}
