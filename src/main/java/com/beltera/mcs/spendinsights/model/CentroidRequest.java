/*
 * A location query keyed by city, postal code, state and country. It also collects the transaction
 * reference ids that share that location.
 */
package com.beltera.mcs.spendinsights.model;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class CentroidRequest {
    /**
     * id is not part of equals or hashCode, so two requests for the same place with different ids
     * are equal.
     */
    private String id;
    private String city;
    private String postalCode;
    private String state;
    private String country;
    /**
     * The field is transient, so Java serialization skips it. It is also left out of equals and
     * hashCode, so adding ids never moves an instance within a HashSet.
     */
    private transient Set<String> transactionReferenceIds = new HashSet<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Returns the live set rather than a copy, so adding to the returned set changes this request.
     */
    public Set<String> getTransactionReferenceIds() {
        return transactionReferenceIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CentroidRequest)) {
            return false;
        }
        CentroidRequest other = (CentroidRequest) o;
        // Objects.equals treats two nulls as equal. For example, two requests with only city set
        // to the same value, and every other field null, are equal.
        return Objects.equals(city, other.city) && Objects.equals(postalCode, other.postalCode)
                && Objects.equals(state, other.state) && Objects.equals(country, other.country);
    }

    @Override
    public int hashCode() {
        return Objects.hash(city, postalCode, state, country);
    }
}
