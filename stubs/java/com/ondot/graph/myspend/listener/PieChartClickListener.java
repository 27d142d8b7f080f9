// Stand-in for the maker's own MySpend chart library (com.ondot.graph.myspend), which is not on Maven Central.
package com.ondot.graph.myspend.listener;

public interface PieChartClickListener {
    void onSliceClick();

    void onInnerCircleClick();

    void onOuterClick();
}
