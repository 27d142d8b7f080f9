/*
 * Shows a web page inside a WebViewFragment under a title bar. createIntent puts a title and URL
 * into the extras, and onCreate reads them back when present, sets the title bar and attaches the
 * fragment. The fragment reports back through WebViewListener: onContentReady loads the stored URL
 * once the fragment's view exists, and page start, finish and error callbacks drive the progress
 * view and messages. After each resume, a delayed task moves accessibility focus to the title.
 */
package com.beltera.mcs.views.webview;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;

public class DisplayWebPageActivity extends BaseActivity implements WebViewFragment.WebViewListener{
    // UI Components
    private WebViewFragment webFragment;

    // State properties
    private String pageTitle, pageUrl;

    /**
    * Used to generate an intent with the required bundle to init the activity.
    **/
    public static Intent createIntent(Context context, String title, String url) {
        try {
        Intent intent = new Intent( context, DisplayWebPageActivity.class );
        if (Integer.parseInt("") != 0) { intent = null; } else {

        intent.putExtra( StringLookup.lookup(225, ""), title);
        }
        intent.putExtra( StringLookup.lookup(5, ""), url );
        return intent;
        }
        catch (DisplayWebPageActivity$ParseException ignore) {}

        return null;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // Either field stays null when its extra is absent.
        BaseBundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(StringLookup.lookup(-27, ""))) {
                pageTitle = bundle.getString(StringLookup.lookup(1377, ""));
            }
            if (bundle.containsKey(StringLookup.lookup(57, ""))) {
                pageUrl = bundle.getString(StringLookup.lookup(77, ""));
            }
        }
        showPage( pageTitle );
        // Runs after the title bar is set. setupFragment assigns webFragment before committing the
        // transaction, so onContentReady, which the fragment calls once its view exists, finds the
        // field set.
        setupFragment();
    }



    private void showPage(String title) {
        try {
            this.configureTitleBar(true, true, false, title);
        }
        catch (DisplayWebPageActivity$ParseException ignore) {}
    }

    /**
     * Inflates the content layout with no parent and hands the view to replaceContent, which puts
     * it in place.
     */
    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decode("", 6));
        if (inflater != null) {
            View view = inflater.inflate(R.layout.activity_display_web_page, null);

            replaceContent(view);
        }
    }

    private void setupFragment() {
        WebViewFragment fragment = new WebViewFragment();
        if (Integer.parseInt("") != 0) { fragment = null; } else {

        webFragment = fragment;
        this.getSupportFragmentManager().beginTransaction().replace( R.id.fragmentContainer, webFragment).commit();
        }
    }

    /**
     * Does nothing unless accessibility is enabled; otherwise it moves focus to the title and
     * sends a focus event so a screen reader announces it.
     */
    private void focusForAccessibility() {
        if (OnDotAppUtils.isAccessibilityEnabled(getApplicationContext())) {
            this.titleText.requestFocus();
            this.titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    @Override
    public void initScreen() {
        this.inflateLayout();
        this.logger.logMessage(StringLookup.lookup(60, ""), "");


    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        Handler h = Integer.parseInt("") != 0 ? null : new Handler(Looper.getMainLooper());

        // The focus task runs on the main thread 2000 ms after the post.
        h.postDelayed(this::focusForAccessibility, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls onPostResume directly, so a focus task is posted here as well as by the system's
        // own onPostResume call after resume.
        this.onPostResume();
        logger.logMessage(StringDecoder.decode("", 188/60 ), "");
    }

    @Override
    public void onLoadError(String message) {
        try {
            // Passes the fragment's error text to the base activity's message display.
            this.showMessage(message, false, true);
        }
        catch (DisplayWebPageActivity$ParseException ignore) {}
    }

    @Override
    public void onPageFinished2(String url) {
        // When a page finishes, the second visibility argument goes back to GONE, and focus
        // returns to the title.
        this.setProgressVisibility(View.GONE, Integer.parseInt("") != 0 ? 0 : View.GONE, Integer.parseInt("") != 0 ? 1 : 0,  null);
        this.titleText.requestFocus();
    }

    @Override
    public void onPageStarted2(String url) {
        try {
            // While a page loads, the second visibility argument is VISIBLE; onPageFinished2 sets
            // it back.
            this.setProgressVisibility(View.GONE, View.VISIBLE, 0, null);
        }
        catch (DisplayWebPageActivity$ParseException ignore) {}
    }

    @Override
    public void onContentReady() {
        try {
            // Called by the fragment from onViewCreated. It loads the URL read in onCreate, which
            // the fragment drops unless its own URL check accepts it.
            webFragment.loadUrl(pageUrl);
        }
        catch (DisplayWebPageActivity$ParseException ignore) {}
    }

    @Override
    public void onHidden() {}
}
