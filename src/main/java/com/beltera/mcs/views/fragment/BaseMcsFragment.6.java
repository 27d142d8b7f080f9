package com.beltera.mcs.views.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import com.google.android.material.navigation.NavigationView;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.controller.AppController;
import com.beltera.mcs.controller.LandingPageController;
import com.beltera.mcs.database.OndotTables;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.DcsLoadingViewListener;
import com.beltera.mcs.interfaces.ControllerResponseListener;
import com.beltera.mcs.interfaces.OnTouchOutsideViewListener;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.AppLocationOnBoardingHandler;
import com.beltera.mcs.utils.DialogHelper;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;

public abstract class BaseMcsFragment extends Fragment implements c1.a_2.a_3, ControllerResponseListener,
        NavigationView.OnNavigationItemSelectedListener, DcsLoadingViewListener, DialogHelper.Listener {
    protected LandingPageController landingPageController;

    protected DrawerLayout drawer;

    private OnTouchOutsideViewListener mOnTouchOutsideViewListener;
    private View mTouchOutsideView;
    protected boolean appForLowerVersionServer;
    protected com.beltera.mcs.logger.AppLogger logger =
            new com.beltera.mcs.logger.AppLogger();

    protected AppController controller;

    protected boolean isLandingPageStart;

    public void callRequiredApisOnAppResumeFromBackground(boolean appLoginFromBackground)  {
        if(landingPageController == null) {
            landingPageController = new LandingPageController(
                    getActivity(),
                    this);
        }

        if(isLandingPageStart){
            return;
        }

        String sessionId = com.beltera.mcs.http.SessionStore.getSessionId(getContext());
        if(sessionId != null && !sessionId.equalsIgnoreCase("") && appLoginFromBackground){
            landingPageController.sendRequest(com.beltera.mcs.StringDecoder.decode("", 735),
                    null);
        }
        else if(!OnDotAppUtils.shouldSkipLandingRequest()){
            landingPageController.sendRequest(com.beltera.mcs.StringDecoder.decode("", 3), null);
        }
    }


    public void callVerifyCheck(boolean verificationRequired){
        if(verificationRequired) {
            onResumeCheckVerify();
        }
        else{
            requestData();
        }
    }

    /**
     Checks if Applications Location on boarding should be shown or not
     */
    public boolean canShowLocationOnBoarding(){
        AppLocationOnBoardingHandler appLocationOnBoardingHandler = com.beltera.mcs.utils.AppLocationOnBoardingHandler.getInstance(MCSApplicationInstance.getAppContext());
        int appLaunchCount = appLocationOnBoardingHandler.getAppLaunchCount();
        int isCountEnabled = com.beltera.mcs.utils.AppLocationOnBoardingHandler.getInstance(MCSApplicationInstance.getAppContext()).getOnBoardingShownCount();
        return FeatureFlags.getInstance(MCSApplicationInstance.getAppContext()).isEnabled(com.beltera.mcs.StringDecoder.decode("", 3009)) && appLaunchCount >= 5 && isCountEnabled < 3;
    }

    public boolean canQuickWizardPageShow(){
        boolean isActive = FeatureFlags.getInstance(getApplicationContext()).isEnabled(com.beltera.mcs.StringDecoder.decode("",177));
        if (!isActive) {
            isActive = FeatureFlags.getInstance(getApplicationContext()).isEnabled(com.beltera.mcs.StringDecoder.decode("",93));
        }
        SharedPreferences prefs = getActivity().
                getSharedPreferences(com.beltera.mcs.StringDecoder.decode("",80),
                        Context.MODE_PRIVATE);

        boolean showQuickActionPage =
                prefs.getBoolean(com.beltera.mcs.StringDecoder.decode("",50) + MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials(), false);
        return isActive && !showQuickActionPage;
    }

    public boolean canShowPasscodePage(){
        return appForLowerVersionServer || !getCardAppBiometricManager().isBiometricEnabled();
    }

    public void checkForFingerPrintCapablity(){
        try {
            if (getCardAppBiometricManager().isBiometricEnabled()
                    && !appForLowerVersionServer) {
                com.beltera.mcs.database.DatabaseHelper openHelper = new com.beltera.mcs.database.DatabaseHelper(getContext());
                SQLiteDatabase db = openHelper.getWritableDatabase(openHelper.getPassphrase());
                db.delete(OndotTables.FINGERPRINT_DATA.getName(), null, null);
                db.close();
            }
        }catch (Exception e){
            logger.error(com.beltera.mcs.StringDecoder.decode("",3),e.getMessage());
        }

    }

    public boolean dispatchTouchEvent(MotionEvent ev){

        boolean touch =  false;

        if(ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            if(mOnTouchOutsideViewListener != null && mTouchOutsideView != null)
            {
                if(mTouchOutsideView.getVisibility() == View.VISIBLE) {
                    Rect outRect = new Rect();
                    mTouchOutsideView.getGlobalVisibleRect(outRect);

                    if(!outRect.contains((int)ev.getRawX(), (int)ev.getRawY()))
                    {
                        mOnTouchOutsideViewListener.onTouchOutside(mTouchOutsideView, ev);
                    }

                }


            }
        }
        return touch;
    }

    public boolean checkPermissionGranted(String permission){
        return d0.b_2.checkSelfPermission(getContext(),permission)==PackageManager.PERMISSION_GRANTED;
    }

    public void enableFocus() {

    }

    public void disableFocus() {

    }

    public void clearAllAppCache() {
        getApplicationContext().deleteDatabase(com.beltera.mcs.StringDecoder.decode("",5));
        getApplicationContext().deleteDatabase(com.beltera.mcs.StringDecoder.decode("",22));
        clearCacheFolder(getApplicationContext().getCacheDir(), 0);
        clearDatabase();
        getActivity().getSharedPreferences(com.beltera.mcs.StringDecoder.decode("",3),0).edit().clear().commit();
        getActivity().getSharedPreferences(com.beltera.mcs.StringDecoder.decode("",71),0).edit().clear().commit();
        getActivity().getSharedPreferences(com.beltera.mcs.StringDecoder.decode("",56),0).edit().clear().commit();
        getActivity().getSharedPreferences(com.beltera.mcs.StringDecoder.decode("",119),0).edit().clear().commit();
        getActivity().getSharedPreferences(com.beltera.mcs.StringDecoder.decode("",170),0).edit().clear().commit();
        clearOndotNonPerisitentPref();
    }

    public void clearOndotNonPerisitentPref() {
        getActivity().getSharedPreferences(com.beltera.mcs.StringDecoder.decode("",89),0).edit().clear().commit();
        MCSUserModel.getSharedInstance(getContext()).setOndotSessionId(null);
    }

    public void clearDatabase() {
        com.beltera.mcs.database.DatabaseHelper openHelper = new com.beltera.mcs.database.DatabaseHelper(getContext());
        SQLiteDatabase db = openHelper.getWritableDatabase(openHelper.getPassphrase());
        OndotTables[] ondotTableses = OndotTables.values();
        for (OndotTables table : ondotTableses){
            try {
                db.delete(table.toString(), null, null);
            }
            catch (Exception e){
                logger.error(com.beltera.mcs.IndexedStringDecoder.decode(57*25, ""),e.getMessage());
            }
        }
        db.close();
    }

    public void doLocationMonitoring(){
        if(controller != null) {
            controller.sendRequest(com.beltera.mcs.IndexedStringDecoder.decode(11, ""),
                    null);
        }
    }

    @Override
    public void dismissDcsLoadingView() {
        dismissLoadingDialog();
    }

    /*
       Sets the label that TalkBack announces for the view's click action.
     */
    public void changeAccessibilityActionTalkback(View view, CharSequence label) {
        try{
            ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat(){
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.b(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, label));
                }
            });
        }
        catch (BaseFragment$IOException io)
        {
            // ignored
        }
    }

    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event)
    {
        return true;
    }

    public void closeDrawer(){
        if(drawer != null) {drawer.d(8388611);}

    }

    public void dismissLoadingDialog() {
        if(!dynamicLinkLoaderInProgress) {
            if (loadingSpinnerDialog != null && loadingSpinnerDialog.isShowing()) {
                try {
                    loadingSpinnerDialog.dismiss();
                } catch (Exception e) {
                    com.beltera.mcs.views.dynamiclink.DynamicLinkLogger.log(com.beltera.mcs.IndexedStringDecoder.decode(48, "") + e.getMessage());
                }
            }
        }

    }


    private Dialog loadingSpinnerDialog;



    public boolean dynamicLinkLoaderInProgress = false;

}
