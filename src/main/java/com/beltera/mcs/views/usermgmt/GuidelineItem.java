package com.beltera.mcs.views.usermgmt;

/** A password rule of the guideline list; once the typed password is checked, whether it meets the rule. */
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

    /** Records the result of checking the typed password against the rule. */
    public void setMet(boolean met) {
        this.met = met;
        this.evaluated = true;
    }
}
