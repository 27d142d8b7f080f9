// Stand-in for the maker's own MySpend chart library (com.ondot.graph.myspend), which is not on Maven Central.
package com.ondot.graph.myspend.components;

import android.graphics.Color;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private int labelHighlightColor = Color.DKGRAY;
    private int labelHighlightTextColor = Color.WHITE;
    private int futureLabelColor = Color.LTGRAY;
    private int labelIndicatorColor = Color.DKGRAY;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setLabelHighlightColor(int color) {
        this.labelHighlightColor = color;
    }

    public int getLabelHighlightColor() {
        return labelHighlightColor;
    }

    public void setLabelHighlightTextColor(int color) {
        this.labelHighlightTextColor = color;
    }

    public int getLabelHighlightTextColor() {
        return labelHighlightTextColor;
    }

    public void setFutureLabelColor(int color) {
        this.futureLabelColor = color;
    }

    public int getFutureLabelColor() {
        return futureLabelColor;
    }

    public void setLabelIndicatorColor(int color) {
        this.labelIndicatorColor = color;
    }

    public int getLabelIndicatorColor() {
        return labelIndicatorColor;
    }
}
