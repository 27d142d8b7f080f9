/*
 * Holds card application form input as strings: name, address lines, city, state, zip, birth date
 * parts, full birth date and social security number.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

public class RequestCardFormData {
    private String firstName;
    private String lastName;
    private String city;
    private String state;
    private String address1;
    private String address2;
    /**
     * The year, month and day parts are stored apart from dob; setting them does not update dob,
     * and setDob does not fill them, so callers must keep both in step.
     */
    private String yyyy;
    private String mm;
    private String dd;
    private String dob;
    private String zip;
    /**
     * Like the name, city, state and dob fields, this has only a setter, so code here cannot read
     * it back.
     */
    private String socialSecurityNumber;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Only the address, date-part and zip fields have getters.
     */
    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getYyyy() {
        return yyyy;
    }

    public void setYyyy(String yyyy) {
        this.yyyy = yyyy;
    }

    public String getMm() {
        return mm;
    }

    public void setMm(String mm) {
        this.mm = mm;
    }

    public String getDd() {
        return dd;
    }

    public void setDd(String dd) {
        this.dd = dd;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setSocialSecurityNumber(String socialSecurityNumber) {
        this.socialSecurityNumber = socialSecurityNumber;
    }
}
