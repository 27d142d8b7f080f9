package com.beltera.mcs.dynamicworkflow.views.widgets.listener;

import android.os.Bundle;
import android.view.View;

import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;

/**
 * Receives the clicks on the links of a workflow page.
 */
public interface LinkClickListener {
    void onLinkClicked(View view, LinkType linkType, Bundle data);
}
