package com.beltera.mcs.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.beltera.mcs.R;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.utils.ActivityResultHelper;

import java.util.Map;

/**
 * Base of the app's screens: a title bar (back image, title, logo, action button) above a content
 * area that each screen fills in one of its content hooks, a loading dialog and alert dialogs.
 */
public class BaseActivity extends AppCompatActivity implements ActivityResultHelper.ResultListener {

    /** True when the app runs as the companion of a parent app. */
    public static boolean companionApp;

    protected AppLogger logger = new AppLogger();

    protected ImageView backImage;

    protected TextView titleText;

    protected ImageView logoImage;

    protected Button actionButton;

    protected boolean isBackEnabled = true;

    protected boolean dismissable = true;

    private FrameLayout contentFrame;

    private ProgressDialog loadingDialog;

    private AlertDialog alertDialog;

    private final ActivityResultHelper dcsHelper = new ActivityResultHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dcsHelper.registerForActivity(this);
        setContentView(R.layout.layout_base);
        backImage = findViewById(R.id.titlebar_icon_left);
        titleText = findViewById(R.id.titlebar_text);
        logoImage = findViewById(R.id.logo);
        actionButton = findViewById(R.id.titlebar_right_link);
        contentFrame = findViewById(R.id.content);
        backImage.setOnClickListener(v -> {
            if (isBackEnabled) {
                onBackPressed();
            }
        });
        onPrepareContent();
        initLayout();
    }

    /** Called before the content hooks. */
    public void onPrepareContent() {
    }

    /**
     * Fills the content area. The screens override this hook or one of its other names, each of which
     * hands on to the next.
     */
    public void initLayout() {
        initViews();
    }

    public void initViews() {
        setupViews();
    }

    public void setupViews() {
        setupContent();
    }

    public void setupContent() {
    }

    /** Puts the given view into the content area, below the title bar. */
    public void replaceContent(View view) {
        contentFrame.removeAllViews();
        if (view != null) {
            contentFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Shows or hides the title bar's back image, logo and action, and sets the title. */
    public void configureTitleBar(boolean showBack, boolean showLogo, boolean showTitle, String title) {
        backImage.setVisibility(showBack ? View.VISIBLE : View.GONE);
        logoImage.setVisibility(showLogo ? View.VISIBLE : View.GONE);
        titleText.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        titleText.setText(title);
    }

    public ActivityResultHelper getDcsHelper() {
        return dcsHelper;
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void showLoadingInBackground(Activity activity) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing() && !activity.isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Dismisses the loading dialog and any alert on the screen. */
    public void dismissDialog() {
        dismissLoading();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /** True while an alert is on the screen, so that a new one is not stacked on it. */
    public boolean shouldKeepDialog() {
        return alertDialog != null && alertDialog.isShowing();
    }

    /**
     * Shows an alert with up to three buttons; each button that has a label calls the matching
     * button of the callback.
     */
    public void showAlertDialog(DialogCallback callback, String title, String message, String firstButton,
                                String secondButton, String thirdButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setCancelable(dismissable);
        if (firstButton != null) {
            builder.setPositiveButton(firstButton, (d, w) -> {
                if (callback != null) {
                    callback.onPositiveClick();
                }
            });
        }
        if (secondButton != null) {
            builder.setNegativeButton(secondButton, (d, w) -> {
                if (callback != null) {
                    callback.onNegativeClick();
                }
            });
        }
        if (thirdButton != null) {
            builder.setNeutralButton(thirdButton, (d, w) -> {
                if (callback != null) {
                    callback.onNeutralClick();
                }
            });
        }
        alertDialog = builder.show();
    }

    /** Shows a message with an OK button; when {@code closeScreen} is set, OK closes the screen. */
    public void showPage(String message, boolean closeScreen) {
        showAlertDialog(new DialogCallback() {
            @Override
            public void onPositiveClick() {
                if (closeScreen) {
                    finish();
                }
            }
        }, getString(R.string.app_appName_value), message, getString(R.string.app_global_ok_text), null, null);
    }

    /** True when the device has a connected network; otherwise tells the user so. */
    public boolean checkNetwork() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected) {
            showPage(getString(R.string.app_global_noInternet_text), false);
        }
        return connected;
    }

    /** Opens the pre-sign-in page, on top of a cleared task. */
    public void openLandingPage() {
        Intent intent = new Intent(this, LandingPageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /** Sends a broadcast that only this app's receivers get. */
    public void sendAppBroadcast(String action) {
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** True when the map holds a non-null value under the key. */
    public boolean hasValue(Map map, String key) {
        return map != null && map.get(key) != null;
    }
}
