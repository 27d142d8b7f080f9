/*
 * Gives subclasses two helpers: one shows a title and text in the simple-screen layout, the other
 * joins every non-null intent extra into one text.
 */
package com.beltera.mcs.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beltera.mcs.R;

public class SimpleScreenActivity extends BaseActivity {

    protected void showScreen(String title, CharSequence text) {
        configureTitleBar(true, false, true, title);
        View view = getLayoutInflater().inflate(R.layout.layout_simple_screen, null);
        ((TextView) view.findViewById(R.id.simple_screen_text)).setText(text);
        replaceContent(view);
    }

    protected String getExtrasText() {
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value != null) {
                    text.append(value).append('\n');
                }
            }
        }
        // Values are joined one per line in the Bundle's key order, and trim drops the final
        // newline, so extras "Hi" and 5 give "Hi\n5".
        return text.toString().trim();
    }
}
