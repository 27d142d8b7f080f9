/*
 * Groups up to four centroids that describe one place at city, postal code, state and country
 * level. LocationCluster maps transaction reference ids to these groups. Any level may be null,
 * and Centroid.hasCentroidData tells whether a given level has usable coordinates.
 */
package com.beltera.mcs.spendinsights.model;

public class LocationCentroid {
    private Centroid cityCentroid;
    private Centroid postalCodeCentroid;
    private Centroid stateCentroid;
    private Centroid countryCentroid;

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
