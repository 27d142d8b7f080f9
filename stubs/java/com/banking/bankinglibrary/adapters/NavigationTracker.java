// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package com.banking.bankinglibrary.adapters;

public final class NavigationTracker {
    private static int selectedPosition = -1;

    private NavigationTracker() {
    }

    public static void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
