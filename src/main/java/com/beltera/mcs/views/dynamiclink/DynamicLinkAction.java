package com.beltera.mcs.views.dynamiclink;

import java.io.Serializable;

/**
 * An action run before or after a link opens: an optional confirmation dialog and an optional server call.
 */
public class DynamicLinkAction implements Serializable {
    private boolean showSpinner;
    private DynamicLinkActionAPICall dynamicLinkActionAPICall;
    private DynamicLinkShowDialog dynamicLinkShowDialog;

    /** True when the link waits, behind a spinner, for the action's server call to finish. */
    public boolean isBlocking() {return showSpinner;}
    public void setShowSpinner(boolean showSpinner) {this.showSpinner = showSpinner;}
    public DynamicLinkActionAPICall getDynamicLinkActionAPICall() {return dynamicLinkActionAPICall;}
    public void setDynamicLinkActionAPICall(DynamicLinkActionAPICall dynamicLinkActionAPICall) {this.dynamicLinkActionAPICall = dynamicLinkActionAPICall;}
    public DynamicLinkShowDialog getDynamicLinkShowDialog() {return dynamicLinkShowDialog;}
    public void setDynamicLinkShowDialog(DynamicLinkShowDialog dynamicLinkShowDialog) {this.dynamicLinkShowDialog = dynamicLinkShowDialog;}
}
