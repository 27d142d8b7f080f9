package com.beltera.mcs.views.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import com.google.android.material.navigation.NavigationView;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.ActionDispatchController2;
import com.beltera.mcs.controller.ApiRequestController;
import com.beltera.mcs.controller.ApiRequestController2;
import com.beltera.mcs.controller.BaseActionController;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.interfaces.NavigationHelper;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.PushActionHandler;
import com.beltera.mcs.utils.ActivityNavigator;
import com.beltera.mcs.utils.AppStateUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.HomeCountryEditActivity;
import com.beltera.mcs.views.LandingPageActivity;
import com.beltera.mcs.views.LocationServiceHelpDialog;
import com.beltera.mcs.views.LoginFingerprint;
import com.beltera.mcs.views.appraterpompt.AppRatingPrompt;
import com.beltera.mcs.views.cards.UnmanagedCardsInfoActivity;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.widgets.CustomDialog;
import java.util.Map;

public abstract class BaseMcsFragment extends Fragment implements c1.a_2.a_3, NavigationView.OnNavigationItemSelectedListener, AppStateListener, CardIssuanceListener, ActivityNavigator.ActivityNavigatorListener {


    protected BaseActionController controller;
    protected DrawerLayout drawer;
    protected NavigationHelper menuOpenedFromRegion;
    protected boolean isSSODataLoading;
    protected boolean isRootedDevice;
    protected boolean isEmulator;
    boolean isAddCardClicked;
    boolean isRestart;
    boolean isAddedCard;
    CustomDialog blockingMsgDialog;
    LocationServiceHelpDialog locationServiceSettingHelp;
    protected boolean fingerPrintScannerAuth = false;
    protected boolean isActivityRestart = false;
    protected boolean apiCalledForCardStatus = false;
    protected AppLogger logger = new AppLogger();


    private ActivityNavigator startActivityForResultWrapper;

    boolean isAppVerifyEnabled = true;

    protected boolean isStopped = false;

    protected boolean isErrorDialogShown = false;

    @Override
    public void onData(Map<String, Object> data) {
        Map<String, Object> responseData;
        String messageContent = null;
        String opid;
        int statusCode;
        if (data != null) {
            responseData = getResponseData(data);
        } else {
            return;
        }
        opid = getOpId(data);
        if (responseData == null) {
            return;
        }
        if (opid.equalsIgnoreCase(StringLookup.get(16, ""))) {
            callRequiredApisOnAppResumeFromBackground(false);
        } else if (opid.equalsIgnoreCase(StringLookup.get(2205, "")) || opid.equalsIgnoreCase(StringLookup.get(297, "")) || opid.equalsIgnoreCase(StringLookup.get(4, ""))) {
            // responses to these operations need no handling here
        } else if (opid.equalsIgnoreCase(StringLookup.get(-61, ""))) {
            // responses to this operation need no handling here
        } else {
            statusCode = getStatusCode(responseData);
            messageContent = getMessageContent(responseData, messageContent);
            if ((statusCode == -1) || (statusCode == 2)) {
                if (messageContent.length() > 0) {
                    showToast(messageContent, false);
                }
            } else if (statusCode == 0) {
                if (!(StringLookup.get(200, "")).equalsIgnoreCase(opid)) {
                    if (opid.equalsIgnoreCase(StringLookup.get(203, ""))) {
                        handleLocationMonitoringResponse(data);
                    } else if (opid.equalsIgnoreCase(StringLookup.get(4, ""))) {
                        handleGenericSSLUrlResponse(data);
                    } else {


                        if (opid.equalsIgnoreCase(StringLookup.get(99, "")) && statusCode == 4) {
                            showToast(getApplicationContext().getString(R.string.app_partial_success_cardlist), true);
                        }

                        Intent handler = new Intent();
                        handler.putExtra(StringLookup.get(1053, ""), messageContent);
                        setResult(100, handler);
                        getActivity().finish();
                    }
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        dismissLoadingDialog();
        dismissBlockingDialog();
        super.onDestroy();
        if (!isRootedDevice && !isEmulator&& isAppVerifyEnabled) {
            unregisterExitCardAppReceiver();
            unregisterReceivers();
            OnDotAppUtils.releaseView(getView());
        }
    }



    @Override
    public void onDetach() {
        try {
            super.onDetach();
            if (blockingMsgDialog != null && blockingMsgDialog.isShowing())
                blockingMsgDialog.dismiss();
        } catch (BaseFragment$IOException e1) {
            // do nothing
        }
    }


    @Override
    public void onError() {
        isSSODataLoading = false;
        if (getActivity() != null && !isErrorDialogShown) {
            isErrorDialogShown = true;
            showToast(getActivity().getString(R.string.app_global_serverUnreachable_text), false);
        }

        if (getActivity() instanceof CardDetailFragmentActivity && apiCalledForCardStatus) {
            ((CardDetailFragmentActivity) getActivity()).onCardStatusRequestFailed();
            apiCalledForCardStatus = false;
        } else if (this instanceof CardDetailFragment && apiCalledForCardStatus) {
            ((CardDetailFragment) this).onCardStatusRequestFailed();
            apiCalledForCardStatus = false;
        }
    }

    public void onGooglePayDataChanged() {

    }


    @Override
    public void onLoaderReset(d1.c_2 arg0) {

    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();
            if (getActivity() instanceof HomeCountryEditActivity && menuOpenedFromRegion.isMenuOpened()) {
                menuOpenedFromRegion.onMenuItemSelected(id);
            } else {
                return openDrawerOption(id);
            }
        } catch (BaseFragment$IOException e1) {
            return false;
        }
        return true;
    }

    @Override
    public void onNetworkError(String agentMessage) {

    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            unregisterReceivers();
        } catch (Exception e) {
            logger.logDebug(StringDecoder.decode("", 31), e.getMessage());
        }
    }

    @Override
    public void onQuit() {
        if (controller != null) {
            controller.onStart();
        }
    }


    @Override
    public void onReady() {

    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        logger.logMessage(StringDecoder.decode("", 5), StringDecoder.decode("", 5));
        isAddCardClicked = false;
        if (requestCode == 1234) {
            if (resultCode == 0) {
                showToast(getResources().getString(R.string.msg_google_play_service_required), false);
                String packageName = StringDecoder.decode("", 157);
                try {
                    startActivity(new Intent(StringDecoder.decode("", 124), Uri.parse(StringDecoder.decode("", 35) + packageName))
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(StringDecoder.decode("", 5), Uri.parse(StringDecoder.decode("", 163) + packageName))
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));
                }
            }
        } else if (requestCode == 1235) {
            if (resultCode == 0) {
                showToast(getResources().getString(R.string.msg_security_provider_not_uptodate), false);
            }
        } else if (requestCode == 1020) {
            if (resultCode == 100) {
                String msgString = data.getStringExtra(StringDecoder.decode("", 93));
                showToast(msgString, true);
            }
        }else if(requestCode == 1007){
            if(this.getActivity() instanceof LandingPageActivity){
                if(resultCode!=Activity.RESULT_OK) {
                    getActivity().finish();
                }

            }else if (resultCode==Activity.RESULT_OK && data!=null && data.getBooleanExtra(StringDecoder.decode("", 3),false)){
                if(PushActionHandler.getSharedInstance().isNavigatingViaPush()){
                    PushActionHandler.getSharedInstance().sendBroadCast(getContext());

                }
            }
        }else if(resultCode == 1013){
            if(getActivity() instanceof UnmanagedCardsInfoActivity){
                UnmanagedCardsInfoActivity unmanagedActivity = (UnmanagedCardsInfoActivity)getActivity();
                unmanagedActivity.resumeScreen();
            } else if (data.getExtras() != null && data.getExtras().containsKey(StringDecoder.decode("", 1891))) {
                isAddedCard = true;

                if (ClickToCallManager.getInstance().isEnabled(getContext())) {
                    if (this.controller instanceof ApiRequestController2) {
                        getClickToCallNumbers();
                    }
                }

                // Reload the card list after a card was added.
                if (controller != null && (controller instanceof ApiRequestController || controller instanceof ApiRequestController2)) {

                    fetchCardList();
                }

                String msgString = data.getStringExtra(StringDecoder.decode("", 6));
                if (msgString.length() > 0) {

                    showBlockingMessage(null, getString(R.string.app_appName_value), msgString, getString(R.string.app_global_ok_text), null, null);
                }
            }
        } else if(resultCode==10101){
            // Switch to a new action dispatch controller and dispatch the follow-up action
            controller = new ActionDispatchController2(getActivity(),this);
            controller.startListening();
            controller.handleAction(StringDecoder.decode("", 4),null);
        }else if (resultCode==1016) {
            String _Msg = data.getStringExtra(StringDecoder.decode("", 3009));
            if (!TextUtils.isEmpty(_Msg)) {
                showBlockingMessage(null, getString(R.string.app_appName_value), _Msg, getString(R.string.app_global_ok_text), null, null);
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            String otp = parseOTP(data.getStringExtra(StringDecoder.decode("", 81)));
            updateOTP(otp);
        }else if (resultCode == 1014 || resultCode == 1017 || resultCode == 1017) {
            if (data.getExtras() != null && data.getExtras().containsKey(StringDecoder.decode("", -86))) {
                String _Msg = data.getStringExtra(StringDecoder.decode("", 74));
                if (!TextUtils.isEmpty(_Msg)) {
                    if (data.getBooleanExtra(StringDecoder.decode("", 5), false)) {
                        showBlockingMessageWithContactUsButton(_Msg);
                    }else{
                        showToast(_Msg, false, true);
                    }
                }
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == 1111) {
                boolean isCoarseLocAllowed = false;
                boolean isRedundantPermissionAllowed = false;
                for (int i = 0; i < permissions.length; i++) {

                    if (!isCoarseLocAllowed) {
                        isCoarseLocAllowed = checkPermissionGrantedLocation(permissions[i], grantResults[i]);
                    }

                    if (!isRedundantPermissionAllowed) {
                        isRedundantPermissionAllowed = checkPermissionGrantedOreoAndAbove(permissions[i], grantResults[i]);
                    }

                }

                if (isCoarseLocAllowed && isRedundantPermissionAllowed) {
                    updateMyLocationToggle(true);
                    startLocationService(false, true);
                } else {
                    updateMyLocationToggle(false);
                    stopLocationService();
                    for (int i = 0; i < permissions.length; i++) {
                        String permission = permissions[i];
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            if (!shouldShowRequestPermissionRationale(permission)) {
                                showDialogToChangeLocationPreferenceInSettings();
                            }
                        }

                    }
                }
            } else if (requestCode == 1114) {
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equalsIgnoreCase(StringDecoder.decode("", 3))
                            || permissions[i].equalsIgnoreCase(StringDecoder.decode("", 9))) {
                        CardIssuanceManager.getInstance().refreshJourney(getContext(), grantResults[i] == 0);

                    }

                }

            }
        } catch (BaseFragment$IOException e1) {
            // do nothing
        }

    }


    public void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            isRestart = savedInstanceState.getBoolean(StringLookup.get(214, ""));
        } catch (BaseFragment$IOException e1) {
            // do nothing
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!isRootedDevice && !isEmulator) {
            if (locationServiceSettingHelp != null && locationServiceSettingHelp.isShowing()) {
                locationServiceSettingHelp.dismiss();
            }
            isStopped = false;
            if (getResources().getBoolean(R.bool.app_global_googleAppVerify_enabled)) {
                callVerifyCheck(true);
            } else {
                onResumeCheckVerify();
                registerInvalidMFAAttemptBroadcast();
                AppRatingPrompt.getInstance(getActivity()).setActivity(getActivity());
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            outState.putBoolean(StringDecoder.decode("", 6), true);
        } catch (BaseFragment$IOException e1) {
            // do nothing
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (!isStopped) {
            AppStateUtils.handleAppBackground(getActivity());
            isStopped = true;
        }
        try {
            if (controller != null) {
                controller.stopListening();
            }
            unregisterReceivers();
        } catch (Exception e) {
            logger.logDebug(StringLookup.get(5, ""), e.getMessage());
        }
    }


    @Override
    public void onUpdateComplete(String terminal) {
        try {
            setProgressBarVisibility(0, View.GONE, View.VISIBLE, null);
        } catch (BaseFragment$IOException e) {
            // do nothing
        }
    }

    @Override
    public void onUpdateProgress() {
        if (!isActivityRestart && !fingerPrintScannerAuth && !(getActivity() instanceof LoginFingerprint)) {
            setProgressBarVisibility(View.GONE, View.VISIBLE, View.VISIBLE, null);
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startActivityForResultWrapper = new ActivityNavigator();
        startActivityForResultWrapper.registerForFragment(this);
    }

    public void openDrawer() {
        try {
            if (drawer != null) {
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    hideKeyBoard();
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        } catch (BaseFragment$IOException e1) {
            // do nothing
        }
    }

}
