package com.beltera.mcs.utils;

/**
 * Starts activities for a result from an activity or a fragment and hands the result to the listener
 * given to {@link #launch}.
 */
public class ActivityNavigator extends ActivityResultHelper {

    public interface ResultListener extends ActivityResultHelper.ResultListener {
    }

    /** A screen that starts activities through an {@link ActivityNavigator} and receives their results. */
    public interface ActivityNavigatorListener extends ResultListener {
    }
}
