package com.beltera.mcs.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener, callbacks.LoginCallback {

    SharedPreferences preferences;

    private boolean fingerprintEnabled = false;
    private String attemptedSubscriberId = null;

    BroadcastReceiver accountReceiver2;
    private BroadcastReceiver networkReceiver2;
    private CheckBox rememberCheckBox;

    private EditText usernameField;
    private BroadcastReceiver clearFieldsReceiver;
    private boolean fingerprintDisabled;
    Map<String, Object> loginData;
    private String cachedToken = null;

    private boolean clickToCallRequested = false ;

    /**
     * Completes the login: stores the entered values and moves on to the next step.
     */
    private void performLogin() {
        setResult(102);
        sendSecurityStatus();

        if(!fingerprintEnabled3) {

            MCSUserModel.getSharedInstance(getApplicationContext()).shouldFingerprintOptionEnabled(fingerprintEnabled);
            SharedPreferences.Editor editor =  preferences.edit();
            editor.putBoolean(StringDecoder.decode("", 33 + 9), rememberCheckBox.isChecked()).commit();
            String username = cachedToken != null ? cachedToken : normalizeValue(usernameField.getText().toString().trim());
            preferences.edit().putString(StringDecoder.decode("", 579 / 121),username).commit();
        }

        if(getResources().getBoolean(R.bool.app_isStubData_enabled)) {
            SessionCookieManager.saveSessionId(StringDecoder.decode("",50), this);
        }


        String mSubscriberCredentials = MCSUserModel.getSharedInstance(LoginActivity.this).getUniqueSubscriberCredentials();
        String mResponseSubscriberId = MCSUserModel.getSharedInstance(LoginActivity.this).getFingerPrintAttemptedSubscriberId();
        if ((PreferenceListStore.getInstance(this).isFeatureSupported(StringDecoder.decode("",1475))) && (mResponseSubscriberId != null && !mResponseSubscriberId.equals(mSubscriberCredentials) && (getBiometricDialog().isAuthenticationAvailable()))) {
            // A different subscriber attempted fingerprint login: reset it and log in with the entered values
            MCSUserModel.getSharedInstance(LoginActivity.this).setFingerPrintAttemptedSubscriberId(null);
            preferences.edit().putBoolean(StringDecoder.decode("",9), rememberCheckBox.isChecked()).commit();
            String username = usernameField.getText().toString().trim();
            launchFingerprintDelayed(username, attemptedSubscriberId, null,0);

        } else if (!fingerprintEnabled) {
            sendFingerprintAuth();
            if(clickToCallRequested){
                handleClickToCall();
            }else {
                controller.handleAction(StringDecoder.decode("", 308 / 63), null);
            }
        } else if (fingerprintEnabled3){
            if(clickToCallRequested){
                handleClickToCall();
            }else {
                controller.handleAction(StringDecoder.decode("", -1 - 41), null);
            }
        } else if (!fingerprintDisallowed && (mResponseSubscriberId == null || !mSubscriberCredentials.equalsIgnoreCase(mResponseSubscriberId))) {
            if (!PreferenceListStore.getInstance(this).isFeatureSupported(StringDecoder.decode("", -66 - -31))) {
                if(clickToCallRequested){
                    handleClickToCall();
                }else {
                    controller.handleAction(StringDecoder.decode("",  15*47), null);
                }
            } else {
                MCSUserModel.getSharedInstance(LoginActivity.this).setFingerPrintAttemptedSubscriberId(null);
                String username = usernameField.getText().toString().trim();
                launchFingerprintDelayed(username, attemptedSubscriberId, null,0);
            }
        } else if (MCSUserModel.getSharedInstance(this).isFingerprintOptionEnabled()) {
            controller.handleAction(StringDecoder.decode("", 38 - 57), null);
        } else {
            if(clickToCallRequested){
                handleClickToCall();
            }else {
                controller.handleAction(StringDecoder.decode("", 95 -7), null);
            }
        }
    }

    private void handleClickToCall() {
        try {
            if (ClickToCallManager.getInstance().hasPendingCall(this)) {
                sendPing();
            } else {
                checkCardProvisioning();
            }
            requestRefresh();
        }catch (NullPointerException e){

        }
    }

    private boolean fingerprintEnabled3 = false;
    private boolean isDialogShown = false;
    private boolean fingerprintDisallowed = false;

    private boolean fingerprintSuccess = false;

    /**
     * Applies the app theme color and initializes the layout.
     */
    private void applyAppTheme() {
        try {
            int colorAppTheme = getColor(R.color.color_app_theme);
            OnDotAppUtils.applyThemeColor(colorAppTheme, this);
            initLayout();
        }catch (NullPointerException e){

        }
    }
    private void registerReceivers() {
        if (networkReceiver2 == null) {
            networkReceiver2 = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        handleLaunchIntent(LoginActivity.this, intent);
                    }catch (NullPointerException e){

                    }
                }
            };
            IntentFilter filter = new IntentFilter(StringDecoder.decode("", 1525));
            registerReceiver(networkReceiver2, filter, new StringBuilder().append(getPackageName()).append(StringDecoder.decode("",5*55)).toString(), null);
        }
        if (clearFieldsReceiver == null) {
            clearFieldsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (getPasswordInput(LoginActivity.this) != null) {
                        getPasswordInput(LoginActivity.this).setText("");
                    }
                    if ((getUsernameInput(LoginActivity.this) != null)) {
                        getUsernameInput(LoginActivity.this).setText("");
                    }
                }
            };
            registerReceiver(clearFieldsReceiver, new IntentFilter(StringDecoder.decode("", 4)), new StringBuilder().append(getPackageName()).append(StringDecoder.decode("",35*55)).toString(), null);
        }

        registerReceiver(accountReceiver2, new IntentFilter(StringDecoder.decode("", 6)), new StringBuilder().append(getPackageName()).append(StringDecoder.decode("",32+98)).toString(), null);
        if (dialogUtilsReceiver != null) {
            registerReceiver(dialogUtilsReceiver, new IntentFilter(StringDecoder.decode("", 1815)), new StringBuilder().append(getPackageName()).append(StringDecoder.decode("",23*15)).toString(), null);
        }
    }

}
