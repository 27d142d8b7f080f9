/*
 * Shows a tooltip as a popup window built from an inflated layout and placed just under an anchor
 * view on screen. The setters only store text, gravity and the auto-dismiss flag; show reads
 * gravity and autoDismiss, so those must be set before it is called. For START or END gravity,
 * show sets padding, and for END also the width and arrow icons, so the tooltip lines up with the
 * anchor's horizontal center. Each visible popup is closed by the close icon, by the 4-second
 * timer when auto-dismiss is on, or by dismiss.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;

public class Tooltip {

    private final PopupWindow popupWindow;
    private final View tooltipView;
    private final TextView textView;
    private final ImageView closeIcon, navUpIcon, navUpEndIcon;
    /**
     * Only START and END change the layout in show; any other value leaves the padding, width and
     * arrow visibility from the layout or from an earlier show.
     */
    private int gravity = Gravity.START;
    private boolean autoDismiss = true;

    public Tooltip(Context context) {
        popupWindow = new PopupWindow(context);

        // Inflate the tooltip layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode("p|gpuu]jjcjf|lx",28));
        // Inflated without a parent, so the root's layout attributes are not applied here; the
        // popup's size comes from the width and height set in show.
        tooltipView = inflater.inflate(R.layout.tooltip_layout, null);

        // Get references to the views
        textView = tooltipView.findViewById(R.id.tooltip_text);
        closeIcon = tooltipView.findViewById(R.id.tooltip_close_icon);
        navUpIcon = tooltipView.findViewById(R.id.tooltip_nav_up);
        navUpEndIcon = tooltipView.findViewById(R.id.tooltip_nav_up_end);

        // Set default gravity and auto-dismiss
        setGravity(Gravity.START); // Default gravity
        // These calls repeat the field defaults, so a new tooltip always starts left-aligned with
        // auto-dismiss on.
        setAutoDismiss(true);      // Default auto-dismiss
    }

    public void setText(String text) {
        try{
            textView.setText(text);
        }
        catch (TooltipWindow$Exception e){}
    }

    public void setGravity(int gravity) {
        try{
            this.gravity = gravity;
        }
        catch (TooltipWindow$Exception e){}
    }

    public void setAutoDismiss(boolean autoDismiss) {
        try{
            this.autoDismiss = autoDismiss;
        }
        catch (TooltipWindow$Exception e){}
    }

    /**
     * The popup is configured again on every call, so repeated shows reuse one view and window.
     * Example at density 2 with an anchor 100px from the left, 200px wide and ending at y 500:
     * centerX is 200 and yOffset is 500 - 20 = 480.
     */
    public void show(View parentView) {

        // Configure popup window behavior
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Without clipping the popup may extend past the screen edges.
        popupWindow.setClippingEnabled(false);
        // Setting a background drawable lets outside touches dismiss the popup, and the
        // transparent color keeps the layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(tooltipView);

        // Get anchor view screen bounds
        RectF anchorBounds = getScreenBounds(parentView);
        float anchorCenterX = anchorBounds.centerX();  // Horizontal center of the anchor view
        float anchorBottomY = anchorBounds.bottom;    // Bottom edge of the anchor view

        // Shift the tooltip up by 10dp from the anchor's bottom edge
        float arrowHeight = dpToPx(10f);
        float yOffset = anchorBottomY - arrowHeight;

        // Calculate X positions
        if (gravity == Gravity.START) {
            float startWidth = dpToPx(20);
            float startXAxis = anchorCenterX - startWidth;
            // The width stays MATCH_PARENT, so the left padding alone moves the content; in the
            // example it becomes 200 - 40 = 160px, with 120px on the right.
            tooltipView.setPadding((int)startXAxis, 0, (int) dpToPx(60), 0);
        } else if (gravity == Gravity.END) {
            float endWidth = dpToPx(20);
            float endXAxis = anchorCenterX + endWidth;
            float navUpDegree = dpToPx(20);
            // The window ends 20dp past the anchor center plus 20dp more; in the example, 240 + 40
            // = 280px wide, with 120px left and 40px right padding.
            popupWindow.setWidth((int) endXAxis + (int) navUpDegree);
            tooltipView.setPadding((int) dpToPx(60), 0, (int)navUpDegree, 0);
            navUpEndIcon.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setLayoutDirection(gravity);
            navUpIcon.setVisibility(View.GONE);
            navUpIcon.setLayoutParams(params);
        }

        // Show the popup
        if (parentView != null) {
            // With NO_GRAVITY, x 0 and yOffset are screen coordinates, so the popup's top sits
            // 10dp above the anchor's bottom edge.
            popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, (int) yOffset);
        }

        // Auto-dismiss popup after delay
        if (autoDismiss) {
            // Each show posts its own callback, and none is cancelled; dismiss checks isShowing,
            // so a callback that fires after the popup has closed does nothing.
            new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, 4000);
        }

        // Set close button click listener
        closeIcon.setOnClickListener(this::onCloseClick);
    }

    /**
     * Uses the system display density rather than the context's; for example, 10dp at density 2.75
     * gives 27.5px, which callers then truncate with int casts.
     */
    public float dpToPx(float i) {
        try{
            return (i * Resources.getSystem().getDisplayMetrics().density);
        }
        catch (TooltipWindow$Exception e){}
        return 0;
    }

    /**
     * Uses measured sizes, so a view that has not been measured yet gives a zero-size rect at its
     * screen position.
     */
    public RectF getScreenBounds(View view) {
        try{
        int [] location = new int[2];
        RectF rect = new RectF(0, 0, 0, 0);
        if (view != null) {
            view.getLocationOnScreen(location);
            rect = new RectF(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
        }
        return rect;
        }
        catch (TooltipWindow$Exception e){}
        return null;
    }

    private boolean isShowing() {
        try{
            return popupWindow != null && popupWindow.isShowing();
        }
        catch (TooltipWindow$Exception e){}
       return false;
    }

    /**
     * Can be called at any time; it does nothing when the popup is not showing.
     */
    public void dismiss() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }
}
