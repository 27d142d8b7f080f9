/*
 * Callback pair that the rating dialog's positive and negative buttons invoke.
 */
package com.beltera.mcs.views.appraterpompt;

public interface AppRatingPromptListener {

    void onRate();

    void onCancel();
}
