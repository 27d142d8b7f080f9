/*
 * Callback for link taps, given the tapped view, the link type and a Bundle that may be null.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.listener;

import android.os.Bundle;
import android.view.View;

import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;

public interface LinkClickListener {
    void onLinkClicked(View view, LinkType linkType, Bundle data);
}
