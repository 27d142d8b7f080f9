/*
 * Builds an overlay view from a layout resource that shows the link's first label as status text
 * and sends taps on that text to the listener. createView must run before setLabelText can do
 * anything, because both views are assigned only there. The listener receives this object, so it
 * can later change or hide the overlay.
 */
package com.beltera.mcs.views.dynamiclink.uicomponent;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.views.dynamiclink.DynamicLink;

public class ActivateCardOverlayView {

    RelativeLayout container;
    Context context;
    DynamicLink link;
    DynamicLinkActionListener handler;

    TextView statusText;

    public ActivateCardOverlayView(Context context, DynamicLink link, DynamicLinkActionListener handler) {
        this.context = context;
        this.link = link;
        this.handler = handler;
    }

    public View createView() {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        container = (RelativeLayout) inflater.inflate(R.layout.activate_card_overlay, null);
        container.setVisibility(View.VISIBLE);

        statusText = container.findViewById(R.id.text_activate_card_status);
        statusText.setVisibility(View.VISIBLE);

        String status = null;
        if (link != null) {
            status = link.getLinkLabel1();
        }

        // With no link or an empty label, the text view stays visible with whatever text the
        // layout gives it.
        if (status != null && !status.isEmpty()) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(status);
        }

        statusText.setOnClickListener(view -> onLinkClicked(view));
        return container;
    }

    private void onLinkClicked(View view) {
        try {
            // Passes this overlay so the listener can call back into setLabelText.
            handler.onLinkAction(link, this);
        } catch (DynamicLinkOverlayComponent$IOException ignored) {
        }
    }

    public void setLabelText(String status) {
        try {
            // A null or empty status hides the whole overlay rather than clearing the text; before
            // createView both views are null and nothing happens.
            if (statusText != null && !TextUtils.isEmpty(status)) {
                statusText.setText(status);
            } else {
                if(container != null) {
                    container.setVisibility(View.GONE);
                }
            }
        } catch (DynamicLinkOverlayComponent$IOException ignored) {
        }
    }
}
