/*
 * Per-event settings and counters for the rating prompt: whether the event is enabled, whether it
 * resets on upgrade, a period in days, a maximum count, counts per date, how many times the prompt
 * was shown and the date it was last shown. Only the event is fixed after construction and every
 * other field is mutable. Nothing in this class checks or applies the limits; it only stores them.
 */
package com.beltera.mcs.views.appraterpompt;

import java.util.HashMap;
import java.util.Map;

public class AppRatingEventConfig {

    private final AppRatingPromptEvent event;
    private boolean enabled;
    private boolean resetOnUpgrade;
    private int periodDays;
    private int maxCount;
    /**
     * Maps date text to the number of occurrences on that date. It may be null until addEventDate
     * creates it.
     */
    private Map<String, Integer> eventCounts;
    private int shownCount;
    private String lastPromptDate;

    public AppRatingEventConfig(AppRatingPromptEvent event, boolean enabled, boolean resetOnUpgrade, int periodDays,
                                int maxCount, Map<String, Integer> eventCounts) {
        this.event = event;
        this.enabled = enabled;
        this.resetOnUpgrade = resetOnUpgrade;
        this.periodDays = periodDays;
        this.maxCount = maxCount;
        // The caller's map is stored as given, so addEventDate later updates that same map object.
        this.eventCounts = eventCounts;
    }

    public AppRatingPromptEvent getEvent() {
        return event;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isResetOnUpgrade() {
        return resetOnUpgrade;
    }

    public void setResetOnUpgrade(boolean resetOnUpgrade) {
        this.resetOnUpgrade = resetOnUpgrade;
    }

    public int getPeriodDays() {
        return periodDays;
    }

    public void setPeriodDays(int periodDays) {
        this.periodDays = periodDays;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public Map<String, Integer> getEventCounts() {
        return eventCounts;
    }

    public void setEventCounts(Map<String, Integer> eventCounts) {
        this.eventCounts = eventCounts;
    }

    /**
     * Counts one occurrence on the given date and creates the map on first use. Calling it twice
     * with the same text stores 2 under that key. The text is used as given, so two spellings of
     * one day are counted separately.
     */
    public void addEventDate(String date) {
        if (eventCounts == null) {
            eventCounts = new HashMap<>();
        }
        Integer count = eventCounts.get(date);
        eventCounts.put(date, count == null ? 1 : count + 1);
    }

    public int getShownCount() {
        return shownCount;
    }

    public void setShownCount(int shownCount) {
        this.shownCount = shownCount;
    }

    public String getLastPromptDate() {
        return lastPromptDate;
    }

    public void setLastPromptDate(String lastPromptDate) {
        this.lastPromptDate = lastPromptDate;
    }
}
