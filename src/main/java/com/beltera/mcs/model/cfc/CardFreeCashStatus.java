/*
 * Holds an access code, the amount tied to it and its lifespan, each with a getter and setter so
 * the status can be filled field by field; being Serializable, it can be passed on as one object.
 */
package com.beltera.mcs.model.cfc;

import java.io.Serializable;

public class CardFreeCashStatus implements Serializable {

    private String accessCode;
    private double amount;
    private long maxLifeSpan;

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /** Seconds the access code stays valid. */
    public long getMaxLifeSpan() {
        return maxLifeSpan;
    }

    public void setMaxLifeSpan(long maxLifeSpan) {
        this.maxLifeSpan = maxLifeSpan;
    }
}
