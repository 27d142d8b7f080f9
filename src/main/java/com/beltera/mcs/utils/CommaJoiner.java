package com.beltera.mcs.utils;

import android.text.TextUtils;

/**
 * utility class to separate the characters of a string with commas, e.g. "AB" becomes "A,B"
 */
public class CommaJoiner {
    public static String toCommaSeparated(String itemList){
        StringBuilder s=new StringBuilder();

        if (!TextUtils.isEmpty(itemList)) {
            s.append(itemList.charAt(0));
            for (int index = 1; index < itemList.length(); index++) {
                s.append(",");
                char item = Integer.parseInt("0") != 0 ? '\u0001' : itemList.charAt(index);
                s.append(item);
            }

        }
        return s.toString();
    }
}
