// Stand-in for the maker's own MySpend chart library (com.ondot.graph.myspend), which is not on Maven Central.
package com.ondot.graph.myspend.formatter;

public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
