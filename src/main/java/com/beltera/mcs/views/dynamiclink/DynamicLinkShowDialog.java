/*
 * Holds the text for a two-button dialog: a title, a description, and labels for a positive and a
 * negative button. It is a plain serializable bean, so it can be passed as a Serializable value.
 * Every field stays null until its setter is called, and the class applies no checks.
 */
package com.beltera.mcs.views.dynamiclink;

import java.io.Serializable;

public class DynamicLinkShowDialog implements Serializable {
    private String actionTitle;
    private String actionDescription;
    private String actionPositiveButtonLabel;
    private String actionNegativeButtonLabel;

    public String getActionTitle() {return actionTitle;}
    public void setActionTitle(String actionTitle) {this.actionTitle = actionTitle;}
    public String getActionDescription() {return actionDescription;}
    public void setActionDescription(String actionDescription) {this.actionDescription = actionDescription;}
    public String getActionPositiveButtonLabel() {return actionPositiveButtonLabel;}
    public void setActionPositiveButtonLabel(String actionPositiveButtonLabel) {this.actionPositiveButtonLabel = actionPositiveButtonLabel;}
    public String getActionNegativeButtonLabel() {return actionNegativeButtonLabel;}
    public void setActionNegativeButtonLabel(String actionNegativeButtonLabel) {this.actionNegativeButtonLabel = actionNegativeButtonLabel;}
}
