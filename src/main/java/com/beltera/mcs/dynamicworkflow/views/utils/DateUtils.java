/*
 * Passes the date and both format strings straight to com.beltera.mcs.utils.DateUtils.reformatDate
 * and returns its result.
 */
package com.beltera.mcs.dynamicworkflow.views.utils;

public class DateUtils {

    public static String convertDate(String date, String fromFormat, String toFormat) {
        return com.beltera.mcs.utils.DateUtils.reformatDate(date, fromFormat, toFormat);
    }
}
