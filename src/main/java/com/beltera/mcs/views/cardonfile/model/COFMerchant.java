/*
 * Holds one card-on-file merchant record: identity and display text, four status flags, the latest
 * transaction, a schedule, and a list of recurring entries that reuse the nested Transaction and
 * Schedule types. The outer class is a mutable bean with paired getters and setters, while both
 * nested types expose getters only. Every flag is a boxed Boolean, so each can be null as well as
 * true or false.
 */
package com.beltera.mcs.views.cardonfile.model;

import java.util.List;

public class COFMerchant {

    private String id;
    private String name;
    private String currency;
    private String logoUrl;
    /**
     * Boxed like the other three flags, so null means never set, and unboxing a null into a
     * boolean throws NullPointerException.
     */
    private Boolean confirmed;
    private Boolean pending;
    private Boolean active;
    private Boolean visible;
    private String label;
    private String cardType;
    private Transaction transaction;
    private Schedule schedule;
    /**
     * Null until set; the getter hands back this same list object, so changes made through it show
     * up in this merchant.
     */
    private List<COFRecurringEntry> recurringEntries;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public Boolean getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(Boolean confirmed) {
        this.confirmed = confirmed;
    }

    public Boolean getPending() {
        return pending;
    }

    public void setPending(Boolean pending) {
        this.pending = pending;
    }

    /**
     * Returns the boxed flag, which may be null; callers that test it directly in a condition must
     * handle that case.
     */
    public Boolean isActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Boolean isVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    /**
     * Reads the same field as getTransaction, so the two getters always agree.
     */
    public Transaction getLastTransaction() {
        return transaction;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    public List<COFRecurringEntry> getRecurringEntries() {
        return recurringEntries;
    }

    public void setRecurringEntries(List<COFRecurringEntry> recurringEntries) {
        this.recurringEntries = recurringEntries;
    }

    public static class Transaction {

        private String amount;
        private String category;
        private String type;
        private String status;
        /**
         * Primitive, so a transaction whose time was never set reads as 0.
         */
        private long time;

        public String getAmount() {
            return amount;
        }

        public String getCategory() {
            return category;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        /** In milliseconds since 1970. */
        public long getTime() {
            return time;
        }

        /**
         * Returns the same value as getTime.
         */
        public long getTimestamp() {
            return time;
        }
    }

    public static class Schedule {

        /**
         * Kept boxed so an absent value stays null here; getTimestamp turns that null into 0, so a
         * missing time and a real zero look the same to callers.
         */
        private Long timestamp;

        /** In milliseconds since 1970; 0 when not known. */
        public Long getTimestamp() {
            return timestamp == null ? 0L : timestamp;
        }
    }
}
