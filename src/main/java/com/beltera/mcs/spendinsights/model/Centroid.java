/*
 * A Jackson-bound named location point whose latitude and longitude are kept as strings. Unknown
 * JSON properties are ignored.
 */
package com.beltera.mcs.spendinsights.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Centroid {
    private String name;
    private String resolvedName;
    private String latitude;
    private String longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResolvedName() {
        return resolvedName;
    }

    public void setResolvedName(String resolvedName) {
        this.resolvedName = resolvedName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns true only when both coordinates are non-empty and parse as doubles. For example,
     * "12.5" and "-3" pass, while an empty latitude or "abc" fails. The value range is not
     * checked, so "200" is also accepted.
     */
    public boolean hasCentroidData() {
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return false;
        }
        try {
            Double.parseDouble(latitude);
            Double.parseDouble(longitude);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
