/*
 * Activity that shows an introductory help screen for location services with two buttons. The
 * first button opens a help dialog that cannot be cancelled. The second button closes the screen,
 * either returning result 101 or opening the landing page with the back stack cleared. An extra
 * read from the launching intent in setupViews decides which exit path is taken. Each time the
 * activity starts, it checks permissions and, if the check passes, logs a message and closes
 * itself.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.utils.AppStateUtils;

public class LocationServiceIntroductionHelp extends BaseActivity {
    /**
     * Set from the launching intent's extras. When true, leaving through the second button opens
     * the landing page instead of returning a result.
     */
    private boolean landingOnExit = false;
    /**
     * Created lazily on first use and then reused, so repeated taps show the same dialog instance.
     */
    private LocationServiceHelpDialog loadingDialog;

    @Override
    public void onPrepareContent() {

    }

    @Override
    public void setupViews() {
        Object systemService = getSystemService(StringLookup.decode(Integer.parseInt("") != 0 ? 1 : 107, Integer.parseInt("") != 0 ? null : ""));
        replaceContent(Integer.parseInt("") != 0 ? null : ((LayoutInflater) systemService).inflate(R.layout.layout_location_service_help_initial, null));
        if (getIntent() != null && getIntent().getExtras() != null) {
            this.landingOnExit = (Integer.parseInt("") != 0 ? null : getIntent().getExtras()).getBoolean(StringLookup.decode(Integer.parseInt("") != 0 ? 17 : 29, ""));
        }
        ((Button) (Integer.parseInt("") != 0 ? null : findViewById(R.id.button_option_1))).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LocationServiceIntroductionHelp.this.showLoadingDialog(view);
            }
        });
        ((Button) (Integer.parseInt("") != 0 ? null : findViewById(R.id.button_option_2))).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LocationServiceIntroductionHelp.this.finishWithRedirect(view);
            }
        });
    }

    private void showLoadingDialog(View view) {
        if (this.loadingDialog == null) {
            LocationServiceHelpDialog dialog = new LocationServiceHelpDialog(this, true);
            if (Integer.parseInt("") != 0) {
                dialog = null;
            } else {
                this.loadingDialog = dialog;
            }
            // Neither the back button nor a tap outside the dialog can dismiss it.
            dialog.setCancelable(false);
            this.loadingDialog.setCanceledOnTouchOutside(false);
        }
        this.loadingDialog.show();
    }

    private void finishWithRedirect(View view) {
        // Result 101 is returned when no landing redirect was requested. It is also returned when
        // one was requested but the stored background flag is set.
        if (!this.landingOnExit || AppStateUtils.readBackgroundFlag(this)) {
            setResult(101);
        } else {
            Intent intent = new Intent(this, LandingPageActivity.class);
            if (Integer.parseInt("") != 0) {
                intent = null;
            } else {
                // CLEAR_TOP closes the activities above an existing landing page instance instead
                // of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            (Integer.parseInt("") != 0 ? null : this).hasPermission(StringDecoder.decode(Integer.parseInt("") != 0 ? null : "", Integer.parseInt("") != 0 ? 92 : 93));
            boolean hasFirst = hasPermission(StringDecoder.decode("", Integer.parseInt("") != 0 ? 1 : 5));
            boolean granted = (hasFirst || hasPermission(StringDecoder.decode("", Integer.parseInt("") != 0 ? 1 : 3)))
                    && hasPermission(StringDecoder.decode("", Integer.parseInt("") != 0 ? 1 : 3));
            // The check is skipped while the activity is already finishing, so a finishing
            // activity is not logged or finished again.
            if (granted && !isFinishing()) {
                this.logger.logMessage(StringDecoder.decode(Integer.parseInt("") != 0 ? null : "", Integer.parseInt("") != 0 ? 0 : 1505), StringDecoder.decode(Integer.parseInt("") != 0 ? null : "", Integer.parseInt("") != 0 ? 0 : 134));
                finish();
            }
        } catch (LocationServiceIntroductionHelp$IOException e) {
        }
    }
}
