package com.beltera.mcs.dynamicworkflow.views.widgets.clickableviews;

import com.beltera.mcs.dynamicworkflow.views.widgets.listener.NavigationClickListener;

/**
 * A form widget whose click opens another screen; the form gives it the handler of its clicks.
 */
public interface ItemClickableView {
    void setItemClickListener(NavigationClickListener listener);
}
