/*
 * CardEntryView with a camera button after the number field; a tap asks the ScanController for
 * camera permission. The controller is built once per view, and getScanCardManager returns that
 * same instance, so the host works with the controller the button uses.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.textfields;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.views.scancard.ScanController;

public class CardNumberView extends CardEntryView {

    private final ScanController scanController;

    public CardNumberView(Context context) {
        super(context);
        scanController = new ScanController(context);
        ImageView scanButton = new ImageView(context);
        scanButton.setImageResource(R.drawable.ic_camera);
        scanButton.setContentDescription(context.getString(R.string.app_scan_card_text));
        scanButton.setOnClickListener(v -> scanController.requestCameraPermission());
        addView(scanButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ScanController getScanCardManager() {
        return scanController;
    }
}
