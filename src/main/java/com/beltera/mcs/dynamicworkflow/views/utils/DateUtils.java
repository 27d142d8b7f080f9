package com.beltera.mcs.dynamicworkflow.views.utils;

/**
 * Date helpers for the workflow widgets.
 */
public class DateUtils {

    /** The date rewritten from one pattern to another, or an empty string when it cannot be read. */
    public static String convertDate(String date, String fromFormat, String toFormat) {
        return com.beltera.mcs.utils.DateUtils.reformatDate(date, fromFormat, toFormat);
    }
}
