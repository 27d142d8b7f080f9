package com.beltera.mcs.views;

import com.beltera.mcs.R;

/**
 * The screen that a notification's action button opens, with the notification, the alert and the chosen action.
 */
public class PushClickActivity extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        showScreen(getString(R.string.app_push_action_title_text), getExtrasText());
    }
}
