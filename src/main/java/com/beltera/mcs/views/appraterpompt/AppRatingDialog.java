/*
 * Builds an alert dialog titled with the app name that asks for a rating. Its positive button
 * calls listener.onRate and its negative "later" button calls listener.onCancel.
 */
package com.beltera.mcs.views.appraterpompt;

import android.app.Activity;
import android.app.AlertDialog;

import com.beltera.mcs.R;

public class AppRatingDialog extends AlertDialog {

    public AppRatingDialog(Activity activity, AppRatingPromptListener listener) {
        super(activity);
        setTitle(activity.getString(R.string.app_appName_value));
        setMessage(activity.getString(R.string.app_rating_prompt_message));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.app_rating_prompt_rate_text), (dialog, which) -> listener.onRate());
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.app_global_later_text), (dialog, which) -> listener.onCancel());
    }
}
