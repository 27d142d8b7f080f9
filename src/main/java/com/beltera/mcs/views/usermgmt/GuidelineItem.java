/*
 * Pairs guideline text with a met flag. evaluated starts false and turns true on the first setMet,
 * so "not checked yet" can be told apart from "not met".
 */
package com.beltera.mcs.views.usermgmt;

public class GuidelineItem {

    private final String text;
    private boolean evaluated;
    private boolean met;

    public GuidelineItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isEvaluated() {
        return evaluated;
    }

    public boolean isMet() {
        return met;
    }

    public void setMet(boolean met) {
        this.met = met;
        this.evaluated = true;
    }
}
