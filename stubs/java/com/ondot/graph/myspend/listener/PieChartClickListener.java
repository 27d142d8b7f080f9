// Stand-in for the maker's own MySpend chart library (com.ondot.graph.myspend), which is not on Maven Central.
package com.ondot.graph.myspend.listener;

/** Taps on a pie chart: on a slice, inside the hole, or outside the pie. */
public interface PieChartClickListener {
    void onSliceClick();

    void onInnerCircleClick();

    void onOuterClick();
}
