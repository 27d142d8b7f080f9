/*
 * Immutable date of birth kept as three strings. The constructor stores them as given, with no
 * check of format, range or null.
 */
package com.beltera.mcs.dcs.cardissuance.views.model;

public class DateOfBirth {
    private final String year;
    private final String month;
    private final String day;

    public DateOfBirth(String year, String month, String day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }
}
