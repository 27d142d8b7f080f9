/*
 * Dialog callback bound to one BaseActivity. Confirming builds an intent for the configured Google
 * Play URL, whose action comes from StringDecoder. It adds the page reference, the launch extra
 * and the logout-while-navigating flag as extras, then starts, logs and finishes the activity.
 * Error and cancel only finish the activity.
 */
package com.beltera.mcs.views.fragment;

import android.content.Intent;
import android.net.Uri;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.PushNavHander;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;

public class GooglePlayIntentHandler extends DialogCallback {

    final BaseActivity activity;

    public GooglePlayIntentHandler(BaseActivity activity)
    {
       this.activity = activity;
    }
    @Override
    public void onConfirm()
    {
       final String googlePlayUrl;

        // If the configured URL already contains the decoded substring, it is used as is.
        // Otherwise the parent app package name is appended to it.
        if(activity.getString(R.string.app_googlePlayUrl_value).contains(StringDecoder.decode("", 715))) {
            googlePlayUrl = activity.getString(R.string.app_googlePlayUrl_value);
        }
        else {
           googlePlayUrl = activity.getString(R.string.app_googlePlayUrl_value) + activity.getString(R.string.app_parentAppPackageName_value);
        }

        Intent openApp = new Intent(StringDecoder.decode("", 6), Uri.parse(googlePlayUrl));
        // The extra values are read from shared instances when confirm runs, not when the handler
        // is created.
        openApp.putExtra(StringDecoder.decode("", 3), MCSUserModel.getSharedInstance(activity).getPageRef());
        openApp.putExtra(StringDecoder.decode("", -38)
                ,OnDotAppUtils.getLaunchExtra(activity));
        openApp.putExtra(StringDecoder.decode("", -55)
                ,PushNavHander.getSharedInstance(activity.getApplicationContext()).isLogoutWhileNavigating());

        activity.startActivity(openApp);
        activity.pringLogForParam(openApp);
        // The activity is finished only after the intent has been started and logged.
        activity.finish();
    }
    @Override
    public void onError()
    {
        try {
            activity.finish();
        }
        catch (BaseFragment$IOException e){

        }
    }
    @Override
    public void onCancel()
    {
        try {
            activity.finish();
        }
        catch (BaseFragment$IOException e){

        }
    }
}
