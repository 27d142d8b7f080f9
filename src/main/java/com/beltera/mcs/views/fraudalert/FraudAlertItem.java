/*
 * Holds one row of a fraud-alert list, which may be a transaction, a header or a separator. Rows
 * are filled through setters and read through a smaller set of getters. Several setters write the
 * same field, so whichever runs last wins: setName and setDisplayLabel both fill merchantName,
 * setSubtitle and setSubTitle fill merchantPlace, and setDate and setDueDate fill date. A few
 * getters fall back to a second field when the first is missing, so display code can read one
 * value whichever keys the data arrived with.
 */
package com.beltera.mcs.views.fraudalert;

import android.text.TextUtils;

public class FraudAlertItem {

    private String id;
    private String key;
    private String type;
    private String label;
    private String merchantName;
    private String merchantPlace;
    private String amount;
    private String value;
    private String symbol;
    private String date;
    private String formattedMinValue;
    private String minValue;
    private String time;
    private String message;
    private String code;
    private String note;
    private String category;
    private String owner;
    private String source;
    private String optionalValue;
    private String inputError;
    private String inputType;
    private boolean optionalField;
    private boolean selected;
    private boolean read;
    private boolean header;
    private boolean separator;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setName(String name) {
        this.merchantName = name;
    }

    public void setDisplayLabel(String displayLabel) {
        this.merchantName = displayLabel;
    }

    public String getMerchantPlace() {
        return merchantPlace;
    }

    public void setSubtitle(String subtitle) {
        this.merchantPlace = subtitle;
    }

    public void setSubTitle(String subTitle) {
        this.merchantPlace = subTitle;
    }

    /**
     * Prefers an explicit amount, and builds one from symbol plus value only when amount is null
     * and value is set. For example amount null, symbol "$" and value "12.50" give "$12.50"; with
     * symbol null the result is "12.50"; with both amount and value null it returns null.
     */
    public String getAmount() {
        if (amount != null || value == null) {
            return amount;
        }
        return symbol == null ? value : symbol + value;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * Falls back to formattedMinValue only when date is null, so an empty date string is still
     * returned as it is.
     */
    public String getDate() {
        return date != null ? date : formattedMinValue;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDueDate(String dueDate) {
        this.date = dueDate;
    }

    public void setFormattedMinValue(String formattedMinValue) {
        this.formattedMinValue = formattedMinValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getTime() {
        return time;
    }

    public void setTimestamp(String timestamp) {
        this.time = timestamp;
    }

    /**
     * True for both a null and an empty time, as TextUtils.isEmpty treats them alike.
     */
    public boolean hasNoTime() {
        return TextUtils.isEmpty(time);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getIconUrl() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDetailToken() {
        return optionalValue;
    }

    public void setOptionalValue(String optionalValue) {
        this.optionalValue = optionalValue;
    }

    /**
     * Uses key when it is not null, else id, so an item with both set reports key; only null is
     * tested, so an empty key still wins.
     */
    public String getTransactionId() {
        return key != null ? key : id;
    }

    public void setInputError(String inputError) {
        this.inputError = inputError;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    /**
     * An item counts as selectable only when a non-null, non-empty input type was given; the
     * selected flag is separate and is not consulted here.
     */
    public boolean isSelectable() {
        return !TextUtils.isEmpty(inputType);
    }

    public void setOptionalField(boolean optionalField) {
        this.optionalField = optionalField;
    }

    public boolean isOptionalField() {
        return optionalField;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public boolean isSeparator() {
        return separator;
    }

    public void setSeparator(boolean separator) {
        this.separator = separator;
    }
}
