// Stand-in for the maker's own MySpend chart library (com.ondot.graph.myspend), which is not on Maven Central.
package com.ondot.graph.myspend.data;

import com.ondot.graph.myspend.model.GradientColor;

public class BarEntry extends Entry {
    private final boolean future;
    private final boolean negative;
    private final GradientColor highlightColor;

    public BarEntry(float x, float y, Object data, boolean future, boolean negative, GradientColor highlightColor) {
        super(x, y, data);
        this.future = future;
        this.negative = negative;
        this.highlightColor = highlightColor;
    }

    public boolean isFuture() {
        return future;
    }

    public boolean isNegative() {
        return negative;
    }

    public GradientColor getHighlightColor() {
        return highlightColor;
    }
}
