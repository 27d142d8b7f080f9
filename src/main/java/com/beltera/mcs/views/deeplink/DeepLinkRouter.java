package com.beltera.mcs.views.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.utils.AppPreferences;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.DigitalWalletActivity;
import com.beltera.mcs.views.LandingPageActivity;
import com.beltera.mcs.views.PaypalPushProvisioningActivity;

/**
 * Decides where a deep link opens.<br/>
 * Basic static methods.
 */
public final class DeepLinkRouter
{
    //----------------------------------------------------------------------------------------------. 
    //-   Methods.
    //----------------------------------------------------------------------------------------------. 
    public static boolean matchesExpectedValue(String value)
    {
        return (StringLookup.decode (-117,"")).equalsIgnoreCase(value);

    }//end public static boolean matchesExpectedValue (String value).---------------------------------------------------------.
    //----------------------------------------------------------------------------------------------.



    //----------------------------------------------------------------------------------------------. 
    //-   openDigitalWallet.
    //----------------------------------------------------------------------------------------------. 
    /**
     * Opens the digital wallet with the stored credentials.
     * @return true if the digital wallet was opened.
     */
    public static boolean openDigitalWallet(Context context, Uri uri)
    {
        final String PARAM_NAME_KEY = StringDecoder.decode("",110);
        String identifier = uri.getQueryParameter(PARAM_NAME_KEY);

        if (!TextUtils.isEmpty(identifier))
        {
            AppPreferences.StoredPair credentials = AppPreferences.getInstance().loadCredentials(context);
            if (credentials != null)
            {
                Intent intent = new Intent(context, DigitalWalletActivity.class);
                intent.putExtra(StringDecoder.decode("",585), true);
                intent.putExtra(StringDecoder.decode("",-24),credentials.getFirst());
                intent.putExtra(StringDecoder.decode("",3),credentials.getSecond());
                intent.putExtra (StringDecoder. decode ("",61), identifier);
                context.startActivity(intent);
                return true;
            }
        }

        return false;
    }//end .----------.
    //----------------------------------------------------------------------------------------------.


    //----------------------------------------------------------------------------------------------. 
    //-   Open Landing Page.
    //----------------------------------------------------------------------------------------------. 
    /**
     * Attach the data and or the intent data from the given intent.
     * @param context the context to open from.
     * @param intent the intent to route to.
     */
    public static void openLandingPage(Context context, Intent intent)
    {
        Intent startIntent = new Intent(context, LandingPageActivity.class);
        if (intent != null)
        {
            if (intent.getData() != null)
            {
                startIntent.setData (intent.getData());
            }

            if (intent.getExtras() != null)
            {
                startIntent.putExtras(intent.getExtras());
            }

        }//end if intent exists.-----------.

        context.startActivity(startIntent);

    }//end openLandingPage (Context context, Intent intent).---------------------------------------------------------.
    //----------------------------------------------------------------------------------------------.



    //----------------------------------------------------------------------------------------------. 
    //-   openPaypalProvisioning, isPayPalActivityActive, and openMainScreen.
    //----------------------------------------------------------------------------------------------. 
    /**
     * @return true if the PayPal activity state is active.
     */
    public static boolean isPayPalActivityActive()
    {
        return MCSApplicationInstance.getPayPalActivityState() == MCSApplicationInstance.PayPalActivityState.ACTIVE;
    }//end public static boolean isPayPalActivityActive ().----------------------------------------------------------------.
    //----------------------------------------------------------------------------------------------.



    //----------------------------------------------------------------------------------------------. 
    //-   open Main Screen.
    //----------------------------------------------------------------------------------------------. 
    /**
     * Opens the main screen, clearing the activities above it.<br/>
     * @param context the activity context from scheme activitiy.
     */
    public static void openMainScreen (Context context)
    {
        Intent intent = OnDotAppUtils.getHomeIntent (context);
        intent.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);// CLEAR_TOP clears the activities above it if existing.--.
        context.startActivity(intent);

    }//end public static void openMainScreen (Context context).-----------------------.
    //----------------------------------------------------------------------------------------------.



    /**
     *
     * @param context the context from the Scheme Activity.
     * @return true if I am "following" a deep link, else false.
     */
    private static boolean openPaypalProvisioning(Context context, Uri uri)
    {
        final String PAYPAL_PARAM_NAME_KEY = StringLookup.decode (5,"");
        String token = uri.getQueryParameter(PAYPAL_PARAM_NAME_KEY);
        if (!TextUtils.isEmpty(token))
        {
            Intent intent = new Intent(context, PaypalPushProvisioningActivity.class);
            intent.putExtra(StringLookup.decode (5,""), token);
            context.startActivity(intent);
            return true;
        }

        return false;
    }//end private static boolean openPaypalProvisioning ().----------------------------------------------------------------.
    //----------------------------------------------------------------------------------------------.



    //----------------------------------------------------------------------------------------------. 
    //-   Handle Deep Link Method.
    //----------------------------------------------------------------------------------------------. 
    /**
     * Basing off the data found in the given uri, attempt to handle a valid deep link.
     * @param context the oppened context to create the intent from.
     * @param uri the uri to check against known values if a valid deep link.
     * @return true if you followed a deep link,<br/>
     * false otherwise.
     */
    public static boolean handleDeepLink (Context context, Uri uri)
    {
        if (uri != null && matchesExpectedValue(uri.getQueryParameter(StringLookup.decode (145,""))))
        {
            // Then we are a valid Deep Link.-----------------------------------------------------------.
            if (isPayPalActivityActive())
            {
                // we are in an active paypal session.-----------------------------------.
                if (openPaypalProvisioning(context, uri))
                {
                    return true;
                }
            }
            else
            {
                return openDigitalWallet(context, uri);
            }

        }//end if I have uri.
        // end uri is not null, Deep Link Exists.-------------------------------.

        return false;
    }//end .----------------------------------------.
    //----------------------------------------------------------------------------------------------.


}//end DeepLinkRouter.-------------------------.
