package com.beltera.mcs.views.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.interfaces.ResultCallback;
import com.beltera.mcs.utils.DeepLinkState;
import com.beltera.mcs.utils.SessionChecker;

/**
 * Entry point for deep link scheme URIs.<br/>
 */
public class SchemeActivity extends AppCompatActivity
{
    //----------------------------------------------------------------------------------------------. 
    //-   Handle Intent Safely (ble).
    //----------------------------------------------------------------------------------------------. 

    /**
     * Routes the given intent from the given activity.<br/>
     * @param activity the activity to check/handle for.
     * @param intent the intent to be used for routing to the appropriate view for a standard event
     *               with no valid data.
     */
    public static void handleIntentSafely(SchemeActivity activity, Intent intent)
    {
        activity.routeIntent(intent);
    }//end public static void handleIntentSafely (SchemeActivity activity, Intent intent).-------------------------------------------------.
    //----------------------------------------------------------------------------------------------.

    //----------------------------------------------------------------------------------------------.
    //-   Handle URI.
    //----------------------------------------------------------------------------------------------.
    /**
     * Checking Session, and handling along with deep link scheme URI checking, insuring validity
     * before handling in DeepLinkRouter.<br/>
     * @param uri DeepLink URI.
     */
    private void handleUri(final Uri uri)
    {
        // Store the deep link before the session check.
        DeepLinkState.getInstance().setUri(uri);
        DeepLinkState.getInstance().setEnabled(true);

        if (TextUtils.isEmpty(SessionCookieManager.getSessionId(this)) || !MCSApplicationInstance.isLoggedIn())
        {
            // There is no session cookie or the user is not logged in. Open the Landing Page.
            routeIntent(getIntent());
        }
        else
        {
            // Session check.
            // Listener for result.
            new SessionChecker().checkSession
            (
                SchemeActivity.this,
                new ResultCallback()
                {
                    @Override
                    public void onSuccess()
                    {
                        if (DeepLinkRouter.handleDeepLink(SchemeActivity.this, uri))
                        {
                            DeepLinkState.getInstance().reset(SchemeActivity.this);
                        }
                        else
                        {
                            // Not a handled deep link: open the main screen.
                            DeepLinkRouter.openMainScreen(SchemeActivity.this);
                        }

                        // We are done with this view.----------------------------------------------------------.
                        finish();
                    }//end public void onSuccess ().-------------------------------------.



                    @Override
                    public void onError()
                    {
                        // Session check failed: route the original intent.
                        handleIntentSafely(SchemeActivity. this, getIntent());
                    }//..end public void onError ().-------------------------------------.

                }//end new ResultCallback ().----------------------------------------.

            );//end new SessionChecker().checkSession(.--------.

        }//end else/if not session id...----------------------------------------.

    }//end handleUri (Uri uri).-----------------------------------------------------------------------------.
    //----------------------.
    //----------------------------------------------------------------------------------------------.

    /**
     * Follow what request the user gave intent wise.<br/>
     * @param intent the intent with params to check for.
     */
    private void routeIntent(Intent intent)
    {
        DeepLinkRouter.openLandingPage(SchemeActivity.this, intent);
        // We are done with this view.----------------------------------------.
        finish();
    }//end private void routeIntent (Intent intent).---------------------------------------------------------.
    //---------------------------------------.
    //----------------------------------------------------------------------------------------------.


    //------------------------------------------------------------------------------.
    /*
    Whether the uri carries the deep link query parameter.
     */
    //------------------------------------------------------------------------------.
    private boolean hasDeepLinkParam(Uri intentUri)
    {
        return intentUri != null && !TextUtils.isEmpty(intentUri.getQueryParameter(StringLookup.decode (5,"")));
    }//end private boolean hasDeepLinkParam (Uri intentUri).---------------------------------------------------------.
    //----------------------------------------------------------------------------------------------.


    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // There is an intent param in the uri.
        Uri deepLinkData = getIntent().getData();
        if (hasDeepLinkParam(deepLinkData))
        {
            handleUri (deepLinkData);
        }
        else
        {
            // No deep link parameter: route the intent as is.
            routeIntent (getIntent());
        }

    }//end public void onCreate (Bundle savedInstanceState).-------------------------------------.
    //-------------------------------.
    //----------------------------------------------------------------------------------------------.



}//end.----------.
