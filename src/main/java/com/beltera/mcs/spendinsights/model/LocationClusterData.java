/*
 * The Jackson-bound form of one cluster entry: an id plus city, postal code, state and country
 * centroids. It carries the same four levels as LocationCentroid plus the id, so its centroids can
 * be copied one by one into a LocationCentroid.
 */
package com.beltera.mcs.spendinsights.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON properties are ignored, and any level missing from the input stays null. The nested
 * Centroid objects also ignore unknown properties.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationClusterData {
    private String id;
    private Centroid cityCentroid;
    private Centroid postalCodeCentroid;
    private Centroid stateCentroid;
    private Centroid countryCentroid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Centroid getCityCentroid() {
        return cityCentroid;
    }

    public void setCityCentroid(Centroid cityCentroid) {
        this.cityCentroid = cityCentroid;
    }

    public Centroid getPostalCodeCentroid() {
        return postalCodeCentroid;
    }

    public void setPostalCodeCentroid(Centroid postalCodeCentroid) {
        this.postalCodeCentroid = postalCodeCentroid;
    }

    public Centroid getStateCentroid() {
        return stateCentroid;
    }

    public void setStateCentroid(Centroid stateCentroid) {
        this.stateCentroid = stateCentroid;
    }

    public Centroid getCountryCentroid() {
        return countryCentroid;
    }

    public void setCountryCentroid(Centroid countryCentroid) {
        this.countryCentroid = countryCentroid;
    }
}
