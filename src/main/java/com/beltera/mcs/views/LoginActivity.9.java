package com.beltera.mcs.views;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import callbacks.LoginCallback;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.controller.ApiResponseController;
import com.beltera.mcs.controller.BaseActionController;
import com.beltera.mcs.interfaces.DialogListener;
import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.login.LoginStateHelper;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.multilingual.LanguageManager;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.widgets.CustomEditText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginCallback{

    private Button loginButton;

    private EditText usernameField;

    private CustomEditText passwordField;

    private CheckBox rememberCheckBox;

    private boolean fingerprintEnabled = false;

    private boolean isSessionExpired;

    Map<String, Object> extras;

    HashMap<String, Object> entryCache = new HashMap<>();

    SharedPreferences preferences;

    private boolean biometricAvailable = false;

    private boolean clickToCallRequested = false;

    private boolean fingerprintLoginEnabled = false;

    String errorMessage = null;

    private String cachedToken = null;

    @Override
    public void onData(Map<String, Object> response) {
        if (response.containsKey(com.beltera.mcs.StringDecoder.decode("",37))) {
            response.remove(com.beltera.mcs.StringDecoder.decode("",135));
            if (controller == null) {
                controller = new ApiResponseController(this, this);
            }


            // Store the response to be used later
            extras = response;

            String extras1 = "";

            if (Integer.parseInt("")!=0){
                extras1 = null;
            }

            controller.handleAction(com.beltera.mcs.StringDecoder.decode(extras1,4), null);

            biometricAvailable = true;
            return;
        }

        String methodName = "";
        if (Integer.parseInt("")!=0){
            methodName = null;
        }else {
            methodName = getMapString(response);
        }

        // Check the response status
        errorMessage = null;
        if (response.containsKey(com.beltera.mcs.StringDecoder.decode("",-14))) {
            Map status = null;
            if (Integer.parseInt("")!=0) {
                status = null;
            }else {
                status = (Map) response.get(com.beltera.mcs.StringDecoder.decode("",5));
            }
            Object statusCode = status.get(com.beltera.mcs.StringDecoder.decode("",10));

            int statusCodeInteger = Integer.parseInt(statusCode.toString());

            if (statusCodeInteger != 0 && !methodName.equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",585))) {
                if (Integer.parseInt("")==0){
                    passwordField.setText("");
                }
                setFormEnabled(true);

                if (!status.containsKey(com.beltera.mcs.StringDecoder.decode("",18)) || status.get(com.beltera.mcs.StringDecoder.decode("",143)) == null) {
                    if (hasValue(status, com.beltera.mcs.StringDecoder.decode("",85))) {
                        String remoteStatusRaw = status.get(com.beltera.mcs.StringDecoder.decode("",139)).toString();
                        String remoteStatusMessage = null;
                        if (Integer.parseInt("")!=0){
                            remoteStatusMessage = null;
                        }else {
                            remoteStatusMessage = remoteStatusRaw;
                        }

                        showPage(remoteStatusMessage,false);
                    }
                    return;
                }

                String remoteStatus = status.get(com.beltera.mcs.StringDecoder.decode("",6)).toString();

                if (remoteStatus.equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",-49))
                        || status.get(com.beltera.mcs.StringDecoder.decode("",48)).toString().equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",172))
                        || status.get(com.beltera.mcs.StringDecoder.decode("",7)).toString().equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",137))
                        || status.get(com.beltera.mcs.StringDecoder.decode("",231)).toString().equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",26))) {
                    if (fingerprintLoginEnabled) {
                        if (controller == null) {
                            controller = new ApiResponseController(
                                    this,
                                    this
                            );
                        }
                        if (com.beltera.mcs.StringDecoder.decode("",1617).equalsIgnoreCase(status.get(com.beltera.mcs.StringDecoder.decode("",6)).toString())) {
                            // Clear the stored fingerprint token
                            MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintAuthToken(null);
                        } else {

                            // Send the stored fingerprint token with the request
                            Map<String, Object> extraBundle = new HashMap<>();
                            if (Integer.parseInt("")!=0){
                                extraBundle = null;
                            }else {
                                extraBundle.put(com.beltera.mcs.StringDecoder.decode("",2),MCSUserModel.getSharedInstance(getApplicationContext()).getFingerprintAuthToken());
                            }

                            String myControllerMethodName = "";
                            if (Integer.parseInt("")!=0){
                                myControllerMethodName = null;
                            }else {
                                myControllerMethodName = com.beltera.mcs.StringDecoder.decode(myControllerMethodName,387);
                            }

                            controller.handleAction(myControllerMethodName, extraBundle);
                        }

                    }
                }

                if (methodName.equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",26))) {
                    checkCardProvisioning();
                } else {
                    String remoteStatLang =
                            AssetsManager.getInstance().getJoinedText(
                                    getApplicationContext(),
                                    status.get(com.beltera.mcs.StringDecoder.decode("",3)).toString(),
                                    null
                            );

                    if (status.containsKey(com.beltera.mcs.StringDecoder.decode("",5))) {
                        if (remoteStatLang.contains(com.beltera.mcs.StringDecoder.decode("",5)))  {
                            remoteStatLang = AssetsManager.formatTemplate(remoteStatLang,status.get(com.beltera.mcs.StringDecoder.decode("",158)));
                        }
                    }

                    if (OnDotAppUtils.isAlertStatus(status.get(com.beltera.mcs.StringDecoder.decode("",6)).toString())) {
                        showAlertDialog((DialogListener) null,
                                Integer.parseInt("")!=0 ? null : getString(R.string.app_appName_value),
                                remoteStatLang,
                                getString(R.string.app_global_ok_text),
                                (String) null,
                                (String) null
                        );
                    } else {
                        showPage(remoteStatLang,false);
                    }
                }
            }else if (statusCodeInteger == 0||statusCodeInteger == 4) {
                setFormEnabled(true);

                if (methodName.equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",1677)) &&
                        !com.beltera.mcs.http.SessionCookieManager.getSessionId(this).equalsIgnoreCase("")) {
                    if (biometricAvailable) {
                        biometricAvailable = false;
                        clickToCallRequested = true;
                    } else {
                        handleClickToCall();
                    }
                } else if(methodName.equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",341)) && statusCodeInteger == 0) {
                    // Clear the stored fingerprint credentials
                    MCSUserModel.getSharedInstance(Integer.parseInt("")!=0 ? null : this).setFingerPrintAuthToken(null);
                    MCSUserModel.getSharedInstance(Integer.parseInt("")!=0 ? null : this).setFingerPrintForSub(null);
                }else if(methodName.equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",5)) && statusCodeInteger == 0) {
                    if (!fingerprintEnabled) {
                        handleResumeCheck();
                    }

                    entryCache.clear();

                    LoginStateHelper.submitState(this, response, new LoginStateCallback(this, response));
                } else if (methodName.equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",5))) {
                    preferences.edit().putBoolean(com.beltera.mcs.StringDecoder.decode("",17), rememberCheckBox.isChecked()).commit();

                    String savedUser = cachedToken;
                    if (savedUser == null) {
                        savedUser = normalizeValue(
                                (Integer.parseInt("")!=0 ? null : usernameField.getText().toString()).trim()
                        );
                    }
                    preferences.edit().putString(com.beltera.mcs.StringDecoder.decode("",2961), savedUser).commit();

                    if (hasValue(status, com.beltera.mcs.StringDecoder.decode("",-13))) {
                        String remoteStatLang = AssetsManager.getInstance().getJoinedText(
                                getApplicationContext(),
                                status.get(com.beltera.mcs.StringDecoder.decode("",3)).toString(),
                                null
                        );

                        if (status.containsKey(com.beltera.mcs.StringDecoder.decode("",32)) &&
                                remoteStatLang.contains(com.beltera.mcs.StringDecoder.decode("",-32))) {
                            remoteStatLang = AssetsManager.formatTemplate(remoteStatLang,status.get(com.beltera.mcs.StringDecoder.decode("",3)));
                        }

                        if (status.get(com.beltera.mcs.StringDecoder.decode("",4)).toString().equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",82))) {
                            showMessage(remoteStatLang, true, true);
                            loginButton.setEnabled(false);

                            // Re-enable the login button after a delay
                            new Handler(
                                    Looper.getMainLooper()
                            ).postDelayed(() -> enableLoginButton(),
                                    800
                            );
                        } else {
                            controller.handleAction(com.beltera.mcs.StringDecoder.decode("",28), null);
                        }
                    } else {
                        controller.handleAction(com.beltera.mcs.StringDecoder.decode("",62), null);
                    }
                } else if (methodName.equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",897))) {
                    // Store the last returned fingerprint credentials
                    List<HashMap<?, ?>> fingerPrintCreds = null;
                    if (Integer.parseInt("")!=0) {
                        fingerPrintCreds = null;
                    }else
                    {
                        Object fingerPrintCredsRaw = response.get(com.beltera.mcs.StringDecoder.decode("",333));
                        fingerPrintCreds = null;
                        if (fingerPrintCredsRaw instanceof Collection<?>) {
                            final Collection<?> c = (Collection<?>) fingerPrintCredsRaw;
                            fingerPrintCreds = new ArrayList<>((Collection<? extends HashMap<?, ?>>) c);
                        }
                    }

                    HashMap<?, ?> data = null;
                    if (fingerPrintCreds != null) {
                        Iterator<?> fingerCredsIterator = fingerPrintCreds.iterator();
                        while (fingerCredsIterator.hasNext()) {
                            data = (HashMap<?, ?>) fingerCredsIterator.next();
                        }
                    }

                    MCSUserModel.getSharedInstance(getApplicationContext()).shouldFingerprintOptionEnabled(true);
                    if (data != null) {
                        if (data.get(com.beltera.mcs.StringDecoder.decode("",4)) != null) {
                            MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintAuthToken(data.get(com.beltera.mcs.StringDecoder.decode("",901)).toString());
                        }

                        if (data.get(com.beltera.mcs.StringDecoder.decode("",615)) != null) {
                            MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintForSub(data.get(com.beltera.mcs.StringDecoder.decode("",63)).toString());
                        }
                    }

                    controller.handleAction(com.beltera.mcs.StringDecoder.decode("",2451), null);
                } else if (methodName.equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",6))) {
                    checkCardProvisioning();
                } else if (methodName.equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",165))) {
                    List<?> options = (List<?>) response.get(com.beltera.mcs.StringDecoder.decode("",44));
                    if (options != null && !options.isEmpty()) {


                        for (Object option : options) {
                            Map optMap = Integer.parseInt("")!=0 ? null : (Map) option;
                            if (!hasValue(optMap, com.beltera.mcs.StringDecoder.decode("",2295))) {
                                continue;
                            }
                            Object langObj = optMap.get(com.beltera.mcs.StringDecoder.decode("",2257));
                            Map langMap = Integer.parseInt("")!=0 ? null : (Map) langObj;

                            if (hasValue(langMap, com.beltera.mcs.StringDecoder.decode("",16)) && !TextUtils.isEmpty(langMap.get(com.beltera.mcs.StringDecoder.decode("",- 8)).toString())) {
                                Object langData = langMap.get(com.beltera.mcs.StringDecoder.decode("",77));
                                preferences.edit().putString(com.beltera.mcs.StringDecoder.decode("",
                                        Integer.parseInt("")!=0 ? 1 : 82),
                                        langData.toString()
                                ).commit();
                            }

                            if (!TextUtils.isEmpty(langMap.get(com.beltera.mcs.StringDecoder.decode("",122)).toString())) {
                                LanguageManager languageManager = LanguageManager.getInstance();

                                if (languageManager.isLanguageChanged()) {
                                    languageManager.postLanguageSettings(this, true);
                                    languageManager.setLanguageChanged(false);
                                } else {
                                    if (languageManager.changeLanguage(this, langMap.get(com.beltera.mcs.StringDecoder.decode("",5)).toString())) {
                                        languageManager.setRestartPending(true);
                                        languageManager.fetchLanguages(this, (ResponseListener) null);
                                    }
                                }
                            }
                        }
                    }

                    PreferenceListStore featuresList = PreferenceListStore.getInstance(MCSApplicationInstance.getContext());
                    String getStatusFeatureName = "";
                    if (Integer.parseInt("")!=0){
                        getStatusFeatureName = null;
                    }else {
                        getStatusFeatureName = com.beltera.mcs.StringDecoder.decode(getStatusFeatureName,1395);
                    }


                    if (featuresList.isFeatureSupported(getStatusFeatureName)) {
                        requestStatusUpdate();
                    }


                }else if (methodName.equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",6))) {
                    if (!OnDotAppUtils.hasStoredSession(response, preferences)) {
                        Map<String, Object> extrasBundle = new HashMap<>();
                        if (Integer.parseInt("")!=0){
                            extrasBundle = null;
                        }else {
                            extrasBundle.put(com.beltera.mcs.StringDecoder.decode("",3465), 15);
                        }

                        controller.handleAction(com.beltera.mcs.StringDecoder.decode("",427/ 93), extrasBundle);
                    }
                }
            }
        }
    }
}
