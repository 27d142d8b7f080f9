// Stand-in for the maker's own MySpend chart library (com.ondot.graph.myspend), which is not on Maven Central.
package com.ondot.graph.myspend.utils;

import com.ondot.graph.myspend.data.Entry;

public final class SelectedBar {
    private static Entry entry;
    private static String label;

    private SelectedBar() {
    }

    public static void setEntry(Entry selected) {
        entry = selected;
    }

    public static Entry getEntry() {
        return entry;
    }

    public static void setLabel(String selectedLabel) {
        label = selectedLabel;
    }

    public static String getLabel() {
        return label;
    }
}
