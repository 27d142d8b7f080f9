/*
 * Describes one onboarding page: its step number, an icon resource id, description texts and an
 * ordered list of OnboardingControl toggles added after construction.
 */
package com.beltera.mcs.model;

import java.util.ArrayList;
import java.util.List;

public class OnboardingSettingItem {
    private final int currentStep;
    private final int resPageIcon;
    private final String pageDescription;
    private final String bodyDescription1;
    private final String bodyDescription2;
    private final List<OnboardingControl> controls = new ArrayList<>();

    public OnboardingSettingItem(int currentStep, int resPageIcon, String pageDescription, String bodyDescription1,
                                 String bodyDescription2) {
        this.currentStep = currentStep;
        this.resPageIcon = resPageIcon;
        this.pageDescription = pageDescription;
        this.bodyDescription1 = bodyDescription1;
        this.bodyDescription2 = bodyDescription2;
    }

    /**
     * Appends in call order and keeps duplicates and nulls, so controls appear in the order they
     * were added.
     */
    public void addControls(OnboardingControl control) {
        controls.add(control);
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes this item.
     */
    public List<OnboardingControl> getControls() {
        return controls;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public int getResPageIcon() {
        return resPageIcon;
    }

    public String getBodyDescription1() {
        return bodyDescription1;
    }

    public String getBodyDescription2() {
        return bodyDescription2;
    }
}
