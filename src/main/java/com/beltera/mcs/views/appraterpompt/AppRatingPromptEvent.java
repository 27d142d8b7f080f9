/*
 * Lists the events that may lead to a rating prompt. Each carries a fixed lower-case identifier
 * that getId returns.
 */
package com.beltera.mcs.views.appraterpompt;

public enum AppRatingPromptEvent {
    LOCATION_CONTROL_SAVED("location_control_saved"),
    TRAVEL_PLAN_ADDED("travel_plan_added"),
    CARD_SET_AS_DEFAULT("card_set_as_default"),
    DEFAULT_CARD_SET("default_card_set");

    private final String id;

    AppRatingPromptEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
