package com.beltera.mcs.views.appraterpompt;

/** Hears the user's answer to the prompt to rate the app. */
public interface AppRatingPromptListener {

    void onRate();

    void onCancel();
}
