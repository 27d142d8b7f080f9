/*
 * Gson model of a place-details response. Its result object holds a name, the formatted address
 * and the phone number.
 */
package com.beltera.mcs.location;

import com.google.gson.annotations.SerializedName;

public class PlaceDetailResult {

    private Place result;

    public Place getResult() {
        return result;
    }

    public static class Place {

        private String name;
        @SerializedName("formatted_address")
        public String formattedAddress;
        @SerializedName("formatted_phone_number")
        private String phoneNumber;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return formattedAddress;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        /** The line shown under the address in the map balloon: the place's phone number. */
        public String getDetailText() {
            return phoneNumber;
        }
    }
}
