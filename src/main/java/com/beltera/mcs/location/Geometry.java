/*
 * Gson model of a result's geometry: location holds lat and lng. These are filled only by
 * deserialization, since there are no setters.
 */
package com.beltera.mcs.location;

public class Geometry {

    private Position location;

    public Position getLocation() {
        return location;
    }

    public static class Position {

        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
