/*
 * On confirm, starts an intent whose URI is a decoded prefix followed by the running app's package
 * name. It then finishes the context if it is exactly a LandingPageActivity.
 */
package com.beltera.mcs.views.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.views.LandingPageActivity;

class MarketLauncher extends DialogCallback {
    final Context context;

    public MarketLauncher( BaseMcsFragment fragment, Context context) {
        // The context must be able to start activities, since onConfirm calls startActivity on it
        // directly.
        this.context = context;
    }

    @Override
    public void onConfirm() {
        String appPkgName = this.context.getApplicationContext().getPackageName();
        Intent intent = new Intent(StringDecoder.decode("", 22));
        intent.setData(Uri.parse(StringDecoder.decode("", 351) + appPkgName));
        this.context.startActivity(intent);
        // The check uses equals on the class, so a subclass of LandingPageActivity is not
        // finished.
        if (this.context.getClass().equals(LandingPageActivity.class)) {
            ((LandingPageActivity) this.context).finish();
        }
    }
}
