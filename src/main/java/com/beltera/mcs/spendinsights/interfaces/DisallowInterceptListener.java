package com.beltera.mcs.spendinsights.interfaces;

/** Asks the scrolling parents to leave the current touch gesture to the child (e.g. the map). */
public interface DisallowInterceptListener {
    void onDisallowIntercept();
}
