/*
 * Shows a title-less dialog, anchored to the bottom of the screen, that directs the user to the
 * parent app. onCreate sets up the window, creates an ActivityNavigator and registers itself with
 * it. Activity results then arrive through onReceiveActivityResult, and the views are filled. A
 * ParentAppRedirector supplies the host-app instructions and the login link, opens the parent app
 * when the button is clicked, and clears a first-run flag for one result code. The button label
 * depends on whether the parent app's package is installed.
 */
package com.beltera.mcs.views.userjourney;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beltera.mcs.R;
import com.beltera.mcs.utils.ActivityNavigator;
import com.beltera.mcs.utils.OnDotAppUtils;

public class CompanionAppDialogActivity extends AppCompatActivity implements View.OnClickListener, ActivityNavigator.ActivityNavigatorListener {

    ParentAppRedirector presenter;

    TextView descriptionView;
    TextView navigationStepsView;
    TextView loginView;
    Button goToContainerAppButton;

    private ActivityNavigator controller;
    public ActivityNavigator getController() { return controller; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Feature id 1 is Window.FEATURE_NO_TITLE, and window features must be requested before
        // setContentView, so this call comes first.
        this.requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        // Show the dialog anchored to the bottom of the screen
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        this.setContentView(R.layout.app_companion_dialog);
        this.controller = new ActivityNavigator();
        // Registering routes activity results to onReceiveActivityResult below, and it must follow
        // the assignment because getController returns the field.
        this.getController().registerForActivity(this);
        this.setupViews();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled while this dialog is shown
    }

    private void setupViews() {
        // The presenter is created here and not in onCreate, so setupViews must run before onClick
        // or onReceiveActivityResult can use it.
        this.presenter = new ParentAppRedirector(this);
        this.descriptionView = (TextView) this.findViewById(R.id.description);
        this.navigationStepsView = (TextView) this.findViewById(R.id.navigation_steps);
        this.loginView = (TextView) this.findViewById(R.id.login);
        this.goToContainerAppButton = (Button) this.findViewById(R.id.go_to_container_app);
        this.goToContainerAppButton.setOnClickListener(this);
        // The format string takes two arguments in order: the parent app's name, then this app's
        // name.
        this.descriptionView.setText(String.format(this.getString(R.string.app_companion_description), this.getString(R.string.app_parentAppName_value), this.getString(R.string.app_appName_value)));
        this.navigationStepsView.setText(this.presenter.getHostAppInstruction());
        // If the parent package is not installed, the label offers to get the parent app;
        // otherwise it offers to go to it.
        if (!OnDotAppUtils.isAppInstalled(this.getString(R.string.app_parentAppPackageName_value), this)) {
            TextView button = this.goToContainerAppButton;
            button.setText(String.format(this.getString(R.string.app_companion_get_parent_app), this.getString(R.string.app_parentAppName_value)));
        } else {
            TextView button = this.goToContainerAppButton;
            button.setText(String.format(this.getString(R.string.app_companion_go_to_parent_app_text), this.getString(R.string.app_parentAppName_value)));
        }
        this.presenter.applyLoginLink(this.loginView);
    }

    @Override
    public void onClick(View view) {
        try {
            this.presenter.openParentApp();
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {

        // Result code 100 passes result 101 back to this activity's caller and closes the dialog,
        // 102 only clears the first-run flag and leaves the dialog open, and any other code is
        // ignored.
        if (resultCode == 100) {
            this.setResult(101);
            this.finish();
        } else if (resultCode == 102) {
            this.presenter.clearFirstRunFlag();
        }
    }
}
