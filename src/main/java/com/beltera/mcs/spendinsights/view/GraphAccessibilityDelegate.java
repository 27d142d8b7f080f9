package com.beltera.mcs.spendinsights.view;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RadioButton;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.TrendGraphData;

/**
 * View accessibility delegate for the radio buttons in the spending graph.
 */
class GraphAccessibilityDelegate extends View.AccessibilityDelegate {

    final SpendCategoryFragment fragment;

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
    public GraphAccessibilityDelegate(SpendCategoryFragment fragment, RadioButton button,
                                      int selectedMonth, String label, TrendGraphData trendData,
                                      MonthlyInsight insight, int checkedValue, int uncheckedValue) {

        this.fragment = fragment;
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

        StringBuilder builder;

        String contentDescription;

        if (button.isChecked()) {
            info.setSelected(true);

            // The button tag must be a MonthlyInsight. A missing or different tag throws here.
            if (selectedMonth == ((MonthlyInsight) button.getTag()).getMonthNumber()) {
                builder = new StringBuilder();
                builder.append(label);
                builder.append(" ");
                // The position is 1-based: the third insight is announced as 3. An insight missing
                // from the list gives indexOf -1, so it is announced as 0.
                builder.append(trendData.getMonthlyInsights().indexOf(insight) + 1);
                builder.append(StringLookup.decode(4, "$j`'"));
                contentDescription = builder.append(checkedValue).toString();

            } else {
                builder = new StringBuilder();
                builder.append(label);
                builder.append(" ");
                builder.append(uncheckedValue);
                builder.append(StringLookup.decode(2565, "%\""));
                // The month shown differs from the selected month, so the text ends with the
                // fragment's current total spend label.
                contentDescription = builder.append(SpendCategoryFragment.getTotalSpendLabel(fragment).getText()).toString();
            }

        } else {
            // In this branch, unlike the checked ones, no space separates the label from the
            // position.
            builder = new StringBuilder();
            builder.append(label);
            builder.append(trendData.getMonthlyInsights().indexOf(insight) + 1);
            builder.append(StringLookup.decode(-67, "=qy`"));

            contentDescription = builder.append(checkedValue).toString();
        }

        // The node is reported as not clickable. Selection is announced through the text alone.
        info.setClickable(false);
        // This replaces the setSelected(true) above, so the node's selected state always follows
        // the view.
        info.setSelected(v.isSelected());
        info.setText(contentDescription);
    }

}
