/*
 * Adds no behaviour, so its title and message stay empty strings and its intent stays null.
 */
package com.beltera.mcs.push.creator;

import android.content.Context;

import java.util.Map;

public class DefaultIntentCreator extends BaseIntentCreator {

    public DefaultIntentCreator(Context context, Map<String, String> data){
        super(context, data);
    }
}
