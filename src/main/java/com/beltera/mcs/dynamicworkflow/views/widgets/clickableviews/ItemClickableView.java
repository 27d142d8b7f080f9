/*
 * Contract for views that take a NavigationClickListener; DestinationSelectField forwards its taps
 * to that listener.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.clickableviews;

import com.beltera.mcs.dynamicworkflow.views.widgets.listener.NavigationClickListener;

public interface ItemClickableView {
    void setItemClickListener(NavigationClickListener listener);
}
