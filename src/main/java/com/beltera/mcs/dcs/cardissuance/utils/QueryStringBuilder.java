package com.beltera.mcs.dcs.cardissuance.utils;

import java.util.List;

/**
 * Handles the query string building.
 */
public class QueryStringBuilder {


    /**
     * Builds a query string consisting on "the given param name" followed by the equal sign followed by each of the
     * values in the given List of Integers, the pairs joined by ampersands.
     *
     * @param propertyName The name of the list parameter to be used in the query string. IE for "id" & 5 would result in 'id=5'
     * @param values       A List of Integer objects with the items to be used as parameter values in the query string.
     * @return A String with the complete query string for all of the values in the given List of integers.
     */
    public static String joinQueryParams(String propertyName, List<Integer> values) {

        StringBuilder queryStringBuilder = new StringBuilder();

        for (int i = 0; i < values.size(); i++) {

            queryStringBuilder.append(propertyName);
            if (0 == Integer.parseInt("0")) {
                //append the equal sign
                queryStringBuilder.append("=");
            }
            //append the int value in the list for this item
            if (0 == 0) {
                queryStringBuilder.append(values.get(i));
            }

            //If this is not the last item in the list, append an ampersand
            if (i != values.size() - 1) {
                queryStringBuilder.append("&");
            }
        }

        return queryStringBuilder.toString();
    }

}
