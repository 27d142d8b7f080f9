/*
 * Joins labels with a separator into one string. A null list gives an empty string, and a null
 * separator joins the items with nothing between them.
 */
package com.beltera.mcs.views.controlsalerts;

import android.text.TextUtils;

import java.util.List;

public class AlertLabelFormatter {

    private AlertLabelFormatter() {
    }

    public static String format(String separator, List<String> labels) {
        return labels == null ? "" : TextUtils.join(separator == null ? "" : separator, labels);
    }
}
