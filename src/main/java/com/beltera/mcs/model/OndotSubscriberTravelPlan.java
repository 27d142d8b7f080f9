/*
 * Serializable travel plan for one card: plan id, status, start and end dates, contact phone
 * number, message code, country id and name, and a list of destinations. Dates and status are
 * plain strings with no parsing or checks, so this class accepts an end date before the start
 * date.
 */
package com.beltera.mcs.model;

import com.beltera.mcs.model.travelplan.TravelPlanDestination;

import java.io.Serializable;
import java.util.List;

public class OndotSubscriberTravelPlan implements Serializable {

    private String cardId;
    /**
     * travelPlanId stays text, unlike OndotSubscriberRegion, which turns its id into an int.
     */
    private String travelPlanId;
    private String status;
    private String startDate;
    private String endDate;
    private String contactPhonenumber;
    private String messageCode;
    private String countryId;
    private String countryName;
    /**
     * Null until setDestinations, and the list is held by reference, not copied. Serializing a
     * plan throws NotSerializableException unless the list and each TravelPlanDestination in it
     * are serializable.
     */
    private List<TravelPlanDestination> destinations;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getTravelPlanId() {
        return travelPlanId;
    }

    public void setTravelPlanId(String travelPlanId) {
        this.travelPlanId = travelPlanId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getContactPhonenumber() {
        return contactPhonenumber;
    }

    public void setContactPhonenumber(String contactPhonenumber) {
        this.contactPhonenumber = contactPhonenumber;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public List<TravelPlanDestination> getDestinations() {
        return destinations;
    }

    public void setDestinations(List<TravelPlanDestination> destinations) {
        this.destinations = destinations;
    }
}
