/*
 * Per-weekday opening hours for a Merchant, with one two-level String array per day.
 */
package com.beltera.mcs.model.transactionenrichment;

/**
 * Opening hours of a merchant: for each day, its time ranges, each range an array of times.
 */
public class MerchantHour {

    /**
     * Index a day as day[i][j]: i picks a time range and j a time within it, so a day with two
     * ranges has length 2. A day left unset stays null, so check it before taking its length.
     */
    private String[][] monday;
    private String[][] tuesday;
    private String[][] wednesday;
    private String[][] thursday;
    private String[][] friday;
    private String[][] saturday;
    private String[][] sunday;

    public String[][] getMonday() {
        return monday;
    }

    public String[][] getTuesday() {
        return tuesday;
    }

    public String[][] getWednesday() {
        return wednesday;
    }

    public String[][] getThursday() {
        return thursday;
    }

    public String[][] getFriday() {
        return friday;
    }

    public String[][] getSaturday() {
        return saturday;
    }

    public String[][] getSunday() {
        return sunday;
    }
}
