package com.beltera.mcs.views.cardonfile.model;

import java.util.List;

/**
 * A merchant that keeps the card on file: its last transaction, its payment schedule and, for
 * recurring payments, one entry per recurring charge.
 */
public class COFMerchant {

    private String id;
    private String name;
    private String currency;
    private String logoUrl;
    private Boolean confirmed;
    private Boolean pending;
    private Boolean active;
    private Boolean visible;
    private String label;
    private String cardType;
    private Transaction transaction;
    private Schedule schedule;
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

    /** Whether the user confirmed that the card is kept on file there. */
    public Boolean getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(Boolean confirmed) {
        this.confirmed = confirmed;
    }

    /** Whether the merchant waits for the user's confirmation. */
    public Boolean getPending() {
        return pending;
    }

    public void setPending(Boolean pending) {
        this.pending = pending;
    }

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

    /** The list the merchant is shown in: recurring or other payments. */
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

    /** Same as {@link #getTransaction()}: the merchant's latest transaction. */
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

    /** A transaction at the merchant. */
    public static class Transaction {

        private String amount;
        private String category;
        private String type;
        private String status;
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

        /** When the transaction was made, in milliseconds since 1970. */
        public long getTime() {
            return time;
        }

        /** Same as {@link #getTime()}. */
        public long getTimestamp() {
            return time;
        }
    }

    /** When the merchant charges the card next. */
    public static class Schedule {

        private Long timestamp;

        /** In milliseconds since 1970; 0 when not known. */
        public Long getTimestamp() {
            return timestamp == null ? 0L : timestamp;
        }
    }
}
