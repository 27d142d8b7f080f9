/*
 * Adds two marker listener interfaces that narrow ActivityResultHelper's result listener without
 * adding any methods.
 */
package com.beltera.mcs.utils;

public class ActivityNavigator extends ActivityResultHelper {

    public interface ResultListener extends ActivityResultHelper.ResultListener {
    }

    public interface ActivityNavigatorListener extends ResultListener {
    }
}
