package com.beltera.mcs.views;

import com.beltera.mcs.R;

public class MessagesActivity extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        showScreen(getString(R.string.messages_title), getExtrasText());
    }
}
