/*
 * A header for a group of spend transactions. It is created either as a region header, holding a
 * region and a location-cluster flag, or as a month header, holding a monthly flag and a month
 * name. Setters then fill in the month and year numbers, totals, merchant data, transaction ids
 * and times, country data, and flags for others, empty and title rows. equals and hashCode cover
 * only region, monthly, monthName, month, year and merchantCode, so headers can key a HashMap that
 * groups transactions. The two setTitleHeader overloads write different fields.
 */
package com.beltera.mcs.spendinsights.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Equality uses only the values set before the header is put in a map. */
public class MySpendTransactionHeader {
    /**
     * region has no setter. The first constructor fixes it, and headers made by the second
     * constructor leave it null.
     */
    private String region;
    private boolean locationCluster;
    private boolean monthly;
    private String monthName;
    private int month;
    private int year;
    private double totalSpend;
    private String merchantName;
    private String merchantCode;
    /**
     * The transaction count is kept as a String, not a number.
     */
    private String numberOfTransaction;
    /**
     * transactionIds and transactionTime both start empty, and nothing here keeps them the same
     * length or in the same order.
     */
    private List<String> transactionIds = new ArrayList<>();
    private List<Long> transactionTime = new ArrayList<>();
    private boolean isOthers;
    private boolean emptyView;
    private boolean titleHeader;
    private String titleHeaderText;
    private String countryName;
    private String countryCode;

    public MySpendTransactionHeader(String region, boolean locationCluster) {
        this.region = region;
        this.locationCluster = locationCluster;
    }

    /**
     * This leaves region null and locationCluster false, so month headers compare only on monthly,
     * monthName, month, year and merchantCode.
     */
    public MySpendTransactionHeader(boolean monthly, String monthName) {
        this.monthly = monthly;
        this.monthName = monthName;
    }

    public String getRegion() {
        return region;
    }

    public boolean isLocationCluster() {
        return locationCluster;
    }

    public void setLocationCluster(boolean locationCluster) {
        this.locationCluster = locationCluster;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public int getMonth() {
        return month;
    }

    /**
     * month is part of equals and hashCode. If it changes, for example from 3 to 4, on a header
     * already stored in a HashMap, later lookups for that header miss its entry.
     */
    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    /**
     * year takes part in equality in the same way as month, so set it before the header is stored.
     */
    public void setYear(int year) {
        this.year = year;
    }

    public double getTotalSpend() {
        return totalSpend;
    }

    public void setTotalSpend(double totalSpend) {
        this.totalSpend = totalSpend;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    /**
     * merchantCode is the only merchant field used in equality. Two headers that differ only in
     * merchantName are equal.
     */
    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getNumberOfTransaction() {
        return numberOfTransaction;
    }

    public void setNumberOfTransaction(String numberOfTransaction) {
        this.numberOfTransaction = numberOfTransaction;
    }

    public List<String> getTransactionIds() {
        return transactionIds;
    }

    public void setTransactionIds(List<String> transactionIds) {
        this.transactionIds = transactionIds;
    }

    public List<Long> getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(List<Long> transactionTime) {
        this.transactionTime = transactionTime;
    }

    public boolean getIsOthers() {
        return isOthers;
    }

    public void setIsOthers(boolean isOthers) {
        this.isOthers = isOthers;
    }

    public boolean isEmptyView() {
        return emptyView;
    }

    public void setEmptyView(boolean emptyView) {
        this.emptyView = emptyView;
    }

    public boolean isTitleHeader() {
        return titleHeader;
    }

    public void setTitleHeader(boolean titleHeader) {
        this.titleHeader = titleHeader;
    }

    /**
     * Returns titleHeaderText, not the title flag, which isTitleHeader reads.
     */
    public String getTitleHeader() {
        return titleHeaderText;
    }

    /**
     * This overload sets the text, not the flag. A null argument resolves to it, because the other
     * overload takes a primitive boolean.
     */
    public void setTitleHeader(String titleHeaderText) {
        this.titleHeaderText = titleHeaderText;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MySpendTransactionHeader)) {
            return false;
        }
        MySpendTransactionHeader other = (MySpendTransactionHeader) o;
        // For example, two headers built with (true, "March"), both with month 3, year left at 0
        // and merchantCode null, are equal even when their totals, transaction ids and flags
        // differ.
        return monthly == other.monthly && month == other.month && year == other.year
                && Objects.equals(region, other.region) && Objects.equals(monthName, other.monthName)
                && Objects.equals(merchantCode, other.merchantCode);
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal headers always have the same hash.
        return Objects.hash(region, monthly, monthName, month, year, merchantCode);
    }
}
