/*
 * Contract for views that take a LinkClickListener; HavingTroubleView calls it with the chosen
 * LinkType on each tap.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.clickableviews;

import com.beltera.mcs.dynamicworkflow.views.widgets.listener.LinkClickListener;

public interface LinkClickableView {
    void setLinkViewClickListener(LinkClickListener listener);
}
