/*
 * Serializable bean describing one dynamic link: identifiers, labels, icon and badge data, the URL
 * and inline content, title-bar options and optional pre and post actions. DynamicLinkHandler
 * matches links by display key or reference id, reads the post action to run API calls, and folds
 * postParams, reference id and feature token into request maps.
 */
package com.beltera.mcs.views.dynamiclink;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and copies serialized before the change then fail to read.
 */
public class DynamicLink implements Serializable {
    private String referenceId;
    private String pageReferenceId;
    private String linkGroupKey;
    private String linkDisplayKey;
    private boolean dynamic;
    /**
     * linkOrder and badgeCount are kept as strings; nothing here parses them, so a non-numeric
     * value is stored as given.
     */
    private String linkOrder;
    private String linkAction;
    private String linkDataContent;
    private String linkDescription;
    private String linkLabel1;
    private String linkLabel2;
    private String linkLabel3;
    private String linkLabel4;
    private String featureToken;
    private String linkType;
    private String linkUrl;
    private String linkUrlType;
    private String linkIcon;
    private String badgeCount;
    private boolean iconBrandable;
    private String titleBarButtonLabel;
    private boolean showTitleBar;
    private String titleBarText;
    /**
     * Either action may be null; DynamicLinkHandler.handleLinkAction does nothing when the post
     * action or its API call URL is missing.
     */
    private DynamicLinkAction preAction;
    private DynamicLinkAction postAction;
    /**
     * Raw request body bytes; DynamicLinkHandler.buildRequest turns them into a String with the
     * platform default charset and parses that as JSON. The array is kept by reference, since
     * neither getter nor setter copies it.
     */
    private byte[] postParams;

    public String getReferenceId() {return referenceId;}
    public void setReferenceId(String referenceId) {this.referenceId = referenceId;}
    public void setPageReferenceId(String pageReferenceId) {this.pageReferenceId = pageReferenceId;}
    public void setLinkGroupKey(String linkGroupKey) {this.linkGroupKey = linkGroupKey;}
    public String getLinkDisplayKey() {return linkDisplayKey;}
    public void setLinkDisplayKey(String linkDisplayKey) {this.linkDisplayKey = linkDisplayKey;}
    public void setDynamic(boolean dynamic) {this.dynamic = dynamic;}
    public void setLinkOrder(String linkOrder) {this.linkOrder = linkOrder;}
    public String getLinkAction() {return linkAction;}
    public void setLinkAction(String linkAction) {this.linkAction = linkAction;}
    /**
     * The getter name differs from the field: it returns linkDataContent, which has no getter of
     * its own.
     */
    public String getWebViewData() {return linkDataContent;}
    public void setLinkDataContent(String linkDataContent) {this.linkDataContent = linkDataContent;}
    public void setLinkDescription(String linkDescription) {this.linkDescription = linkDescription;}
    public String getLinkLabel1() {return linkLabel1;}
    public void setLinkLabel1(String linkLabel1) {this.linkLabel1 = linkLabel1;}
    public String getLinkLabel2() {return linkLabel2;}
    public void setLinkLabel2(String linkLabel2) {this.linkLabel2 = linkLabel2;}
    public String getLinkLabel3() {return linkLabel3;}
    public void setLinkLabel3(String linkLabel3) {this.linkLabel3 = linkLabel3;}
    public String getLinkLabel4() {return linkLabel4;}
    public void setLinkLabel4(String linkLabel4) {this.linkLabel4 = linkLabel4;}
    public String getFeatureToken() {return featureToken;}
    public void setFeatureToken(String featureToken) {this.featureToken = featureToken;}
    public String getLinkType() {return linkType;}
    public void setLinkType(String linkType) {this.linkType = linkType;}
    public String getLinkUrl() {return linkUrl;}
    public void setLinkUrl(String linkUrl) {this.linkUrl = linkUrl;}
    public String getLinkUrlType() {return linkUrlType;}
    public void setLinkUrlType(String linkUrlType) {this.linkUrlType = linkUrlType;}
    public String getLinkIcon() {return linkIcon;}
    public void setLinkIcon(String linkIcon) {this.linkIcon = linkIcon;}
    public String getBadgeCount() {return badgeCount;}
    public void setBadgeCount(String badgeCount) {this.badgeCount = badgeCount;}
    /**
     * Returns iconBrandable under a different name, so true here is exactly what
     * setIconBrandable(true) stored.
     */
    public boolean isGreyIcon() {return iconBrandable;}
    public void setIconBrandable(boolean iconBrandable) {this.iconBrandable = iconBrandable;}
    public String getTitleBarButtonLabel() {return titleBarButtonLabel;}
    public void setTitleBarButtonLabel(String titleBarButtonLabel) {this.titleBarButtonLabel = titleBarButtonLabel;}
    public void setShowTitleBar(boolean showTitleBar) {this.showTitleBar = showTitleBar;}
    public String getTitleBarText() {return titleBarText;}
    public void setTitleBarText(String titleBarText) {this.titleBarText = titleBarText;}
    public DynamicLinkAction getPreAction() {return preAction;}
    public void setPreAction(DynamicLinkAction preAction) {this.preAction = preAction;}
    public DynamicLinkAction getPostAction() {return postAction;}
    public void setPostAction(DynamicLinkAction postAction) {this.postAction = postAction;}
    public byte[] getPostParams() {return postParams;}
    public void setPostParams(byte[] postParams) {this.postParams = postParams;}
}
