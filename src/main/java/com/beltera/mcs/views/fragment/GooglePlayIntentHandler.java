package com.beltera.mcs.views.fragment;

import android.content.Intent;
import android.net.Uri;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.PushNavHander;
import com.beltera.mcs.utils.OnDotAppUtils;

class GooglePlayIntentHandler extends DialogCallback {

    final BaseMcsFragment fragment;

    public GooglePlayIntentHandler(BaseMcsFragment fragment)
    {
       this.fragment = fragment;
    }
    @Override
    public void onConfirm()
    {
       final String googlePlayUrl;

        if(fragment.getString(R.string.app_googlePlayUrl_value).contains(StringDecoder.decode("", 715))) {
            googlePlayUrl = fragment.getString(R.string.app_googlePlayUrl_value);
        }
        else {
           googlePlayUrl = fragment.getString(R.string.app_googlePlayUrl_value) + fragment.getString(R.string.app_parentAppPackageName_value);
        }

        fragment.openApp = new Intent(StringDecoder.decode("", 6), Uri.parse(googlePlayUrl));
        fragment.openApp.putExtra(StringDecoder.decode("", 3), MCSUserModel.getSharedInstance(fragment.getContext()).getPageRef());
        fragment.openApp.putExtra(StringDecoder.decode("", -38)
                ,OnDotAppUtils.getLaunchExtra(fragment.getContext()));
        fragment.openApp.putExtra(StringDecoder.decode("", -55)
                ,PushNavHander.getSharedInstance(fragment.getApplicationContext()).isLogoutWhileNavigating());

        fragment.startActivity(fragment.openApp);
        fragment.pringLogForParam(fragment.openApp);
        fragment.finish();
    }
    @Override
    public void onError()
    {
        try {
            fragment.finish();
        }
        catch (BaseFragment$IOException e){

        }
    }
    @Override
    public void onCancel()
    {
        try {
            fragment.finish();
        }
        catch (BaseFragment$IOException e){

        }
    }
}
