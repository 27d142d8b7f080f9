package com.beltera.mcs.spendinsights.view;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RadioButton;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.TrendGraphData;

/**
 * View accessibility delegate for spending trend graph.
 */
class TrendAccessibilityDelegate extends View.AccessibilityDelegate {

    final RadioButton button;

    final int selectedMonth;

    final String label;

    final TrendGraphData trendData;

    final MonthlyInsight insight;

    final int checkedValue;

    final int uncheckedValue;

    /**
     * Constructor.
     *
     * @param fragment       the parent fragment
     * @param button         the radio button
     * @param selectedMonth  the number of the selected month
     * @param label          the label announced first
     * @param trendData      the trend data for the graph
     * @param insight        the current month
     * @param checkedValue   the value announced after the month position
     * @param uncheckedValue the value announced when the button's month is not the selected month
     */
    public TrendAccessibilityDelegate(MySpendLocationClusterFragment fragment, RadioButton button,
                                      int selectedMonth, String label, TrendGraphData trendData,
                                      MonthlyInsight insight, int checkedValue, int uncheckedValue) {

        super();

        this.button = button;
        this.selectedMonth = selectedMonth;
        this.label = label;
        this.trendData = trendData;
        this.insight = insight;
        this.checkedValue = checkedValue;
        this.uncheckedValue = uncheckedValue;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(v, info);

        String contentDescription;

        StringBuilder builder;

        if (button.isChecked()) {
            info.setSelected(true);

            // The button tag must be a MonthlyInsight. A missing or different tag throws here.
            if (selectedMonth == ((MonthlyInsight) button.getTag()).getMonthNumber()) {
                builder = new StringBuilder();
                builder.append(label);
                builder.append(" ");
                // The position is 1-based: the second insight is announced as 2. If the insight is
                // not in the list, indexOf gives -1 and 0 is announced.
                builder.append(trendData.getMonthlyInsights().indexOf(insight) + 1);
                builder.append(StringDecoder.decode("$j`'", 4));
                contentDescription = builder.append(checkedValue).toString();

            } else {
                builder = new StringBuilder();
                builder.append(label);
                builder.append(" ");
                builder.append(uncheckedValue);
                // Unlike GraphAccessibilityDelegate, this text ends after the suffix and adds no
                // total spend.
                contentDescription = builder.append(StringDecoder.decode("-*", 45)).toString();
            }

        } else {
            // The label and position are joined here with no space between them.
            builder = new StringBuilder();
            builder.append(label);
            builder.append(trendData.getMonthlyInsights().indexOf(insight) + 1);
            contentDescription = builder.append(StringDecoder.decode("!me$", 2337)).append(checkedValue).toString();
        }

        // The node is reported as not clickable, so selection is announced only through the text.
        info.setClickable(false);
        // This replaces the setSelected(true) above, so the node's selected state always follows
        // the view.
        info.setSelected(v.isSelected());
        info.setText(contentDescription);
    }

}
