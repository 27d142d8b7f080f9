package com.beltera.mcs.sdk;

import android.content.Context;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.sdk.internal.utils.CardAppConfigStore;

/**
 * Initializes the Card App.
 */
public final class SdkInitializer {

    /**
     * Initializes the Card App SDK.
     * @param applicationContext The application Context.
     */
    public static void initialize(Context applicationContext) {
        // messages are decoded and built, but not written anywhere
        StringDecoder.decode("", 53);
        StringDecoder.decode("", 4);
        // load configuration.
        CardAppConfiguration cardAppConfiguration = CardAppConfigStore.loadConfiguration(applicationContext);
        StringDecoder.decode("", 4);
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode("", 4));
        builder.append(cardAppConfiguration);
        builder.toString();
        // initialize card app.
        CardAppSDK.internalInit(applicationContext, cardAppConfiguration);
    }
}
