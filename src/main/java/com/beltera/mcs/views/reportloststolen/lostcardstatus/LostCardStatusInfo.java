/*
 * Holds the fields of one lost-card status record and turns its contact and location fields into
 * display text. Setters store values as given, with no validation or trimming. buildSummary reads
 * phone, address, city, state and postal code through their getters and skips any that are null or
 * empty. isMissingContact looks only at phone and address, so the other fields never affect its
 * answer.
 */
package com.beltera.mcs.views.reportloststolen.lostcardstatus;

import com.beltera.mcs.StringLookup;
import org.apache.commons.lang3.StringUtils;

public class LostCardStatusInfo {
    private String status;
    private String branch;
    private String lostDate;
    private String contactPhone;
    private String city;
    private String postalCode;
    /**
     * These three flags start false and change only through their setters; nothing here derives
     * one from another or from the string fields.
     */
    private boolean confirmed;
    private boolean cardBlocked;
    private boolean pending;
    private String referenceNumber;
    private String state;
    private String note;
    private String address;
    private String cardNumber;

    public String getStatus() {
        return this.status;
    }

    public void setPending(boolean pending) {
        try {
            this.pending = pending;
        } catch (Exception ex) {
        }
    }

    public String getAddress() {
        return this.address;
    }

    public String getCity() {
        return this.city;
    }

    public String getBranch() {
        return this.branch;
    }

    public String getCardNumber() {
        return this.cardNumber;
    }

    public String getLostDate() {
        return this.lostDate;
    }

    public boolean isCardBlocked() {
        return this.cardBlocked;
    }

    public boolean isPending() {
        return this.pending;
    }

    public String getReferenceNumber() {
        return this.referenceNumber;
    }

    public String getNote() {
        return this.note;
    }

    public void setStatus(String local_status) {
        try {
            this.status = local_status;
        } catch (Exception ex) {
        }
    }

    public String getContactPhone() {
        return this.contactPhone;
    }

    public void setAddress(String address2) {
        try {
            this.address = address2;
        } catch (Exception ex) {
        }
    }

    public void setCity(String city2) {
        try {
            this.city = city2;
        } catch (Exception ex) {
        }
    }

    public void setBranch(String branch2) {
        try {
            this.branch = branch2;
        } catch (Exception ex) {
        }
    }

    public void setCardNumber(String cardNumber2) {
        try {
            this.cardNumber = cardNumber2;
        } catch (Exception ex) {
        }
    }

    public void setLostDate(String lostDate2) {
        try {
            this.lostDate = lostDate2;
        } catch (Exception ex) {
        }
    }

    public void setPostalCode(String postalCode2) {
        try {
            this.postalCode = postalCode2;
        } catch (Exception ex) {
        }
    }

    public void setState(String state2) {
        try {
            this.state = state2;
        } catch (Exception ex) {
        }
    }

    public void setReferenceNumber(String referenceNumber2) {
        try {
            this.referenceNumber = referenceNumber2;
        } catch (Exception ex) {
        }
    }

    public void setNote(String note2) {
        try {
            this.note = note2;
        } catch (Exception ex) {
        }
    }

    public void setCardBlocked(boolean cardBlocked2) {
        try {
            this.cardBlocked = cardBlocked2;
        } catch (Exception ex) {
        }
    }

    public void setContactPhone(String contactPhone2) {
        try {
            this.contactPhone = contactPhone2;
        } catch (Exception ex) {
        }
    }

    public void setConfirmed(boolean confirmed2) {
        try {
            this.confirmed = confirmed2;
        } catch (Exception ex) {
        }
    }

    /**
     * Joins the non-empty parts in a fixed order (phone, address, a city/state line, postal code),
     * putting a newline after each part except the postal code. For example, phone "555", address
     * null, city "Rome", state "" and postal "001" give "555\nRome\n001".
     */
    public String buildSummary() {
        String summary = "";
        // StringUtils.isEmpty treats null and "" alike, so unset fields are skipped rather than
        // printed as "null".
        if (!StringUtils.isEmpty(getContactPhone())) {
            summary = summary + getContactPhone() + "\n";
        }
        if (!StringUtils.isEmpty(getAddress())) {
            summary = summary + getAddress() + "\n";
        }
        // City and state share one line, joined by the looked-up separator, only when both are
        // non-empty; otherwise whichever one is present gets its own line, and when neither is
        // present no line is added.
        if (!StringUtils.isEmpty(getCity()) && !StringUtils.isEmpty(getState())) {
            summary = summary + getCity() + StringLookup.get(24, "49") + getState() + "\n";
        } else if (!StringUtils.isEmpty(getCity())) {
            summary = summary + getCity() + "\n";
        } else if (!StringUtils.isEmpty(getState())) {
            summary = summary + getState() + "\n";
        }
        // The postal code gets no trailing newline, so a summary that includes it does not end in
        // a line break.
        if (!StringUtils.isEmpty(getPostalCode())) {
            summary = summary + getPostalCode();
        }
        if (summary.endsWith(",")) {
            return summary.substring(summary.lastIndexOf(44));
        }
        return summary;
    }

    public void setReservedCode(String code) {
    }

    public String getPostalCode() {
        return this.postalCode;
    }

    public void setReservedText(String text) {
    }

    public String getState() {
        return this.state;
    }

    public void setReservedNote(String note2) {
    }

    /**
     * Returns true when the contact phone or the address is non-empty, and false only when both
     * are null or empty; city, state and postal code are not consulted.
     */
    public boolean isMissingContact() {
        try {
            if (!StringUtils.isEmpty(this.contactPhone) || !StringUtils.isEmpty(this.address)) {
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    public boolean isConfirmed() {
        return this.confirmed;
    }
}
