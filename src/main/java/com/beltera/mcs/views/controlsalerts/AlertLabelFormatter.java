package com.beltera.mcs.views.controlsalerts;

import android.text.TextUtils;

import java.util.List;

/** Joins the names of the alerts that are on into the one line shown for them. */
public class AlertLabelFormatter {

    private AlertLabelFormatter() {
    }

    /** The labels joined by the separator; empty when there are none. */
    public static String format(String separator, List<String> labels) {
        return labels == null ? "" : TextUtils.join(separator == null ? "" : separator, labels);
    }
}
