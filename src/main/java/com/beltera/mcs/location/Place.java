/*
 * Gson model of one nearby-search result. atmType is extra data that only code sets after parsing.
 */
package com.beltera.mcs.location;

import com.google.gson.annotations.SerializedName;

public class Place {

    @SerializedName("place_id")
    private String placeId;
    private String name;
    /**
     * Gson fills this from "vicinity" or, failing that, from "formatted_address", so both response
     * shapes yield an address.
     */
    @SerializedName(value = "vicinity", alternate = {"formatted_address"})
    private String address;
    private Geometry geometry;
    /**
     * Transient, so Gson neither reads nor writes it; it stays null until setAtmType is called.
     */
    private transient String atmType;

    public String getPlaceId() {
        return placeId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public String getAtmType() {
        return atmType;
    }

    public void setAtmType(String atmType) {
        this.atmType = atmType;
    }
}
