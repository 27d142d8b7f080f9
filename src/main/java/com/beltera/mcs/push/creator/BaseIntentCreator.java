/*
 * Base state for push notification handlers: subclasses read the payload map and context, and
 * write the title, message and intent that callers fetch through the getters.
 */
package com.beltera.mcs.push.creator;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public abstract class BaseIntentCreator {

    String title = "";
    String message = "";

    Map<String, String> data;
    Context context;
    /**
     * Null until a subclass sets it.
     */
    Intent intent;

    public BaseIntentCreator(Context context, Map<String, String> data){
        this.data = data;
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public Intent getIntent() {
        return intent;
    }

    /** Fills the title, message and intent; the default keeps them as they are. */
    public void launch() {
    }
}
