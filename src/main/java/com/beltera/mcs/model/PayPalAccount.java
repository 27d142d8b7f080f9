package com.beltera.mcs.model;

/** A PayPal account linked to a card; selected marks the expanded row of the list. */
public class PayPalAccount {

    private String email;
    private boolean selected;
    private String commerceId;

    public String getEmail() {
        return email;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The id that PayPal knows the linked account by. */
    public String getCommerceId() {
        return commerceId;
    }
}
