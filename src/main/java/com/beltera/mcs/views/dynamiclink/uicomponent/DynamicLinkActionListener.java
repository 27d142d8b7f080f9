package com.beltera.mcs.views.dynamiclink.uicomponent;

import com.beltera.mcs.views.dynamiclink.DynamicLink;

/**
 * A listener to capture generic actions from the dynamic link components.
 */
public interface DynamicLinkActionListener {
    /**
     * Called when a dynamic link component in the UI is clicked.
     *
     * @param dynamicLink the data model of the dynamic link component
     * @param clickedView the component that was clicked.
     */
    public void onLinkAction(DynamicLink dynamicLink, Object clickedView);


}
