/*
 * Serializable bundle of an optional API call, an optional confirmation dialog and a spinner flag.
 * DynamicLinkHandler shows the dialog only when it has a positive button label.
 */
package com.beltera.mcs.views.dynamiclink;

import java.io.Serializable;

public class DynamicLinkAction implements Serializable {
    private boolean showSpinner;
    private DynamicLinkActionAPICall dynamicLinkActionAPICall;
    private DynamicLinkShowDialog dynamicLinkShowDialog;

    /**
     * Exposes showSpinner; the handler passes it to DynamicLinkTask as the blocking flag.
     */
    public boolean isBlocking() {return showSpinner;}
    public void setShowSpinner(boolean showSpinner) {this.showSpinner = showSpinner;}
    public DynamicLinkActionAPICall getDynamicLinkActionAPICall() {return dynamicLinkActionAPICall;}
    public void setDynamicLinkActionAPICall(DynamicLinkActionAPICall dynamicLinkActionAPICall) {this.dynamicLinkActionAPICall = dynamicLinkActionAPICall;}
    public DynamicLinkShowDialog getDynamicLinkShowDialog() {return dynamicLinkShowDialog;}
    public void setDynamicLinkShowDialog(DynamicLinkShowDialog dynamicLinkShowDialog) {this.dynamicLinkShowDialog = dynamicLinkShowDialog;}
}
