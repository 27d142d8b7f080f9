package com.beltera.mcs.dynamicworkflow.views.widgets.clickableviews;

import com.beltera.mcs.dynamicworkflow.views.widgets.listener.LinkClickListener;

/**
 * A form widget that is a link; the form gives it the handler of its clicks.
 */
public interface LinkClickableView {
    void setLinkViewClickListener(LinkClickListener listener);
}
