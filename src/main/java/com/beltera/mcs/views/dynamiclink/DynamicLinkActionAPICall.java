package com.beltera.mcs.views.dynamiclink;

import java.io.Serializable;

/**
 * The server call of a link action: the operation id, the URL path it is posted to and its JSON params.
 */
public class DynamicLinkActionAPICall implements Serializable {
    private String opId;
    private String actionLinkURL;
    private byte[] postParams;

    public String getOpId() {return opId;}
    public void setOpId(String opId) {this.opId = opId;}
    public String getActionLinkURL() {return actionLinkURL;}
    public void setActionLinkURL(String actionLinkURL) {this.actionLinkURL = actionLinkURL;}
    public byte[] getPostParams() {return postParams;}
    public void setPostParams(byte[] postParams) {this.postParams = postParams;}
}
