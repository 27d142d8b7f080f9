/*
 * Builds and configures a spend-trend bar chart with one bar per month, and tracks which bar is
 * selected. Fluent setters store colors, data, title and a listener. setChart and setGraphData
 * must come before configureLeftAxis, configureXAxis, configureChart or build, because those read
 * the chart and the data without null checks. build turns the y values into bar entries that carry
 * their MonthlyInsight, preselects a bar in the static SelectedBar, and scrolls to the right end.
 * Taps (onValueSelected) and label lookups (selectLabel, findInsight) share SelectedBar and
 * lastSelectedX with build.
 */
package com.beltera.mcs.spendinsights.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ondot.graph.myspend.animation.Easing;
import com.ondot.graph.myspend.charts.BarChart;
import com.ondot.graph.myspend.components.XAxis;
import com.ondot.graph.myspend.components.YAxis;
import com.ondot.graph.myspend.data.BarData;
import com.ondot.graph.myspend.data.BarDataSet;
import com.ondot.graph.myspend.data.BarEntry;
import com.ondot.graph.myspend.data.Entry;
import com.ondot.graph.myspend.formatter.CurrencyAxisValueFormatter;
import com.ondot.graph.myspend.formatter.CurrencyValueFormatter;
import com.ondot.graph.myspend.formatter.ValueFormatter;
import com.ondot.graph.myspend.highlight.Highlight;
import com.ondot.graph.myspend.listener.OnChartValueSelectedListener;
import com.ondot.graph.myspend.model.GradientColor;
import com.ondot.graph.myspend.utils.SelectedBar;
import com.ondot.graph.myspend.utils.Utils;
import com.beltera.mcs.R;
import com.beltera.mcs.spendinsights.interfaces.InsightSelectionListener;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.TrendGraphData;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the chart's own value-selected listener: configureChart registers this instance with the
 * chart.
 */
public class TrendMySpendGraphBuilder implements OnChartValueSelectedListener {

    private BarChart chart;
    private TrendGraphData graphData;
    private InsightSelectionListener listener;
    private String title;
    private boolean animated;
    /**
     * Holds the x of the bar last reported or selected. Bar x values start at 0, so the initial -1
     * lets the first tap on any bar pass the check in onValueSelected.
     */
    private float lastSelectedX = -1;
    private Context context;

    /**
     * These optional colors are applied in build only when non-null: xMin sets the label highlight
     * color, xMax the label highlight text color, xGranularity the future label color, xLabelCount
     * the label indicator color, and xOffset the x-axis text color.
     */
    private Integer xMin;
    private Integer xMax;
    /**
     * These two pairs are the two arguments of the GradientColor for positive bars and for
     * negative bars.
     */
    private Integer positiveHighlightX;
    private Integer positiveHighlightY;
    private Integer negativeHighlightX;
    private Integer negativeHighlightY;
    private Integer xGranularity;
    private Integer xLabelCount;
    private Integer xOffset;

    public TrendMySpendGraphBuilder setXMax(int xMax) {

        this.xMax = xMax;

        return this;
    }

    public TrendMySpendGraphBuilder setTitle(String title) {

        this.title = title;

        return this;
    }

    public TrendMySpendGraphBuilder setXLabelCount(int labelCount) {

        this.xLabelCount = labelCount;

        return this;
    }

    public TrendMySpendGraphBuilder setGraphData(TrendGraphData graphData) {

        this.graphData = graphData;

        return this;
    }

    /**
     * The values are stored in the negativeHighlight X and Y fields and are used only for entries
     * whose graph value is below zero.
     */
    public TrendMySpendGraphBuilder setNegativeHighlight(int red, int green) {

        this.negativeHighlightX = red;
        this.negativeHighlightY = green;

        return this;
    }

    public TrendMySpendGraphBuilder setXGranularity(int xGranularity) {

        this.xGranularity = xGranularity;

        return this;
    }

    /**
     * Scales the left axis from 0 to the highest total spend and forces five evenly spaced labels;
     * with a maximum of 400 they read 0, 100, 200, 300 and 400 with the currency symbol.
     * configureChart disables this axis, so these settings only show if it is enabled again.
     */
    public TrendMySpendGraphBuilder configureLeftAxis() {

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setDrawGridLines(false);
        yAxis.setAxisMaximum(graphData.getHighestTotalSpend());
        yAxis.setAxisMinimum(0f);
        yAxis.setDrawAxisLine(false);
        yAxis.setSpaceTop(0.5f);
        yAxis.setTextColor(Color.GRAY);
        yAxis.setLabelCount(5, true);
        yAxis.setValueFormatter(new CurrencyAxisValueFormatter(OnDotAppUtils.getCurrencySymbol("")));
        return this;
    }

    /**
     * Every configure method and build dereferences this chart, so this setter must run first.
     */
    public TrendMySpendGraphBuilder setChart(BarChart chart) {

        chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.chart = chart;
        return this;
    }

    public TrendMySpendGraphBuilder configureXAxis() {

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(14f);
        xAxis.setTextColor(Color.GRAY);
        xAxis.setGranularity(1f);

        // Maps each bar index to its label, wrapping around the label list
        xAxis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {

                // The modulo wraps bar indexes onto the label list; with 12 labels, x value 13
                // gives 13 % 12 = 1, the second label. An empty label list would divide by zero
                // here.
                return graphData.getXAxisLabelValues()
                        .get((int) value % graphData.getXAxisLabelValues().size());
            }
        });

        return this;
    }

    public TrendMySpendGraphBuilder setListener(InsightSelectionListener insightSelectionListener) {

        this.listener = insightSelectionListener;
        return this;
    }

    public TrendMySpendGraphBuilder configureChart() {

        // Routes taps to onValueSelected in this class. Tap highlighting is on and drag
        // highlighting is off, so only taps select a bar.
        chart.setOnChartValueSelectedListener(this);
        chart.setBackgroundColor(ContextCompat.getColor(context, R.color.color_app_background));
        chart.setTouchEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setScaleEnabled(false);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(false);
        chart.getXAxis().setEnabled(true);
        chart.setHighlightPerTapEnabled(true);
        chart.setHighlightPerDragEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.setBarRadius((int) Utils.convertDpToPixel(10.0f));

        // Normal and selected bar text colors come from app resources through the context given to
        // the constructor.
        int textColor = ContextCompat.getColor(context, R.color.color_app_text);

        int selectedColor = ContextCompat.getColor(context, R.color.transaction_detail_positive_amount_color);

        chart.setSelectedBarTextColor(textColor, selectedColor);

        chart.getDescription().setEnabled(false);
        chart.setMaxVisibleValueCount(12);

        chart.setScaleEnabled(false);

        chart.setDrawGridBackground(false);

        return this;
    }

    public TrendMySpendGraphBuilder setXMin(int xMin) {

        this.xMin = xMin;

        return this;
    }

    public TrendMySpendGraphBuilder setPositiveHighlight(int red, int green) {

        this.positiveHighlightX = red;
        this.positiveHighlightY = green;
        return this;
    }

    /**
     * Requires setGraphData and setChart first. monthlyInsights and the x labels must have at
     * least as many elements as the y values, because each index i is read from all three lists.
     */
    public TrendMySpendGraphBuilder build() {

        ArrayList<BarEntry> entries = new ArrayList<>();
        List<MonthlyInsight> monthlyInsights = this.graphData.getMonthlyInsights();
        for (int i = 0; i < this.graphData.getYAxisGraphValues().size(); i++) {

            BarEntry entry = new BarEntry(
                    i, this.graphData.getYAxisGraphValues().get(i), monthlyInsights.get(i),
                    monthlyInsights.get(i).isFutureMonth(), false,
                    new GradientColor(positiveHighlightX, positiveHighlightY));

            // Negative values are drawn as positive bars flagged as negative
            if (this.graphData.getYAxisGraphValues().get(i) < 0) {

                // For example, a value of -40 becomes a bar of height 40 with the negative flag
                // true and the negative gradient, while the MonthlyInsight keeps the original
                // data.
                entry = new BarEntry(i,
                        this.graphData.getYAxisGraphValues().get(i) * -1,
                        monthlyInsights.get(i), monthlyInsights.get(i).isFutureMonth(),
                        true, new GradientColor(negativeHighlightX, negativeHighlightY));
            }

            entries.add(entry);

            // With six or more values, the last entry and its label are passed on. With fewer than
            // six, index i - 1 is used instead, or index 0 when there is only one value.
            if (i == this.graphData.getYAxisGraphValues().size() - 1 && this.graphData.getYAxisGraphValues().size() >= 6) {

                SelectedBar.setEntry(entry);
                SelectedBar.setLabel(this.graphData.getXAxisLabelValues().get(i));

            } else if (i == this.graphData.getYAxisGraphValues().size() - 1 && this.graphData.getYAxisGraphValues().size() < 6) {

                // With four values the loop ends at i = 3, so index 2, the third bar, and its
                // label are preselected. With a single value, max(-1, 0) gives index 0.
                int selectedIndex = Math.max(i - 1, 0);
                if (entries.size() > selectedIndex) {

                    SelectedBar.setEntry(entries.get(selectedIndex));
                }
                SelectedBar.setLabel(this.graphData.getXAxisLabelValues().get(selectedIndex));
            }
        }

        BarDataSet barDataSet = new BarDataSet(entries, "");

        barDataSet.setDrawIcons(false);
        barDataSet.setHighlightEnabled(false);
        barDataSet.setBarShadowColor(0);
        barDataSet.setHighLightAlpha(0);
        barDataSet.setValueFormatter(new CurrencyValueFormatter(2, this.title, OnDotAppUtils.getCurrencySymbol(this.title)));

        barDataSet.setValueTextSize(12f);

        // When a positive highlight pair is set, the data set is drawn with that single gradient.
        // Otherwise it falls back to a solid color, the app text color.
        if (positiveHighlightX != null && positiveHighlightY != null) {

            List<GradientColor> stackedHighlights = new ArrayList<>();
            stackedHighlights.add(new GradientColor(positiveHighlightX, positiveHighlightY));
            barDataSet.setGradientColors(stackedHighlights);
        } else {
            barDataSet.setColor(ContextCompat.getColor(context, R.color.color_app_text));
        }

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarData barData = new BarData(dataSets);

        barData.setValueTextSize(14f);
        barData.setBarWidth(0.62f);

        barData.setDrawValues(true);

        if (this.xMin != null) {

            chart.getXAxis().setLabelHighlightColor(this.xMin);
        }

        if (this.xMax != null) {

            chart.getXAxis().setLabelHighlightTextColor(this.xMax);
        }

        if (this.xGranularity != null) {

            chart.getXAxis().setFutureLabelColor(this.xGranularity);
        }

        if (this.xLabelCount != null) {

            chart.getXAxis().setLabelIndicatorColor(this.xLabelCount);
        }

        if (this.xOffset != null) {

            chart.getXAxis().setTextColor(this.xOffset);
        }

        chart.setData(barData);

        // More than six months shows a window 6.15 units wide, which exposes a sliver of the next
        // bar so scrolling is visible. Otherwise exactly six slots are shown.
        if (graphData.getMonthlyInsights().size() > 6) {

            chart.setVisibleXRangeMaximum(6.15f);
            chart.setVisibleXRangeMinimum(6.15f);
        } else {
            chart.setVisibleXRangeMaximum(6f);
            chart.setVisibleXRangeMinimum(6f);
        }

        // Moving to the label count scrolls to the right end; with 12 labels the view moves to x =
        // 12, so the latest months are visible.
        chart.moveViewToX(graphData.getXAxisLabelValues().size());

        // Only the vertical growth is animated, over 1000 ms, and only when setAnimated(true) was
        // called before build.
        if (animated) {

            chart.animateY(1000, Easing.EaseInOutCubic);
        }

        chart.invalidate();

        return this;
    }

    /**
     * Requires build to have run, because it reads the chart's data. A label not found in the x
     * labels changes nothing.
     */
    public void selectLabel(String labelSelected) {

        // Labels that are null or shorter than three characters are ignored. The substring below
        // spans the whole string, so an exact match is required.
        if (labelSelected == null || labelSelected.length() < 3) {

            return;
        }

        List<String> spendValues = graphData.getXAxisLabelValues();
        int labelIndex = spendValues
                .indexOf(labelSelected.substring(0, labelSelected.length()));

        if (labelIndex > -1) {

            List<BarDataSet> dataSets = chart.getData().getDataSets();

            BarDataSet dataSet = dataSets.get(0);
            SelectedBar.setEntry(dataSet.getEntryForIndex(labelIndex));
            SelectedBar.setLabel(labelSelected.substring(0, labelSelected.length()));
            chart.invalidate();
            // Recording this x means a later tap on the same bar does not call the listener again.
            lastSelectedX = SelectedBar.getEntry().getX();
        }
    }

    /**
     * Returns the MonthlyInsight attached to the bar whose label matches exactly. It returns null
     * for a null label, one under three characters, or one not found. Like selectLabel, it needs a
     * built chart.
     */
    public MonthlyInsight findInsight(String selectedValue) {

        List<BarDataSet> dataSets;
        if (selectedValue == null || selectedValue.length() < 3) {

            return null;
        }

        List<String> graphXValues = graphData.getXAxisLabelValues();
        int foundIndex = graphXValues
                .indexOf(selectedValue.substring(0, selectedValue.length()));

        if (foundIndex > -1) {

            dataSets = chart.getData().getDataSets();
            BarDataSet dataSetCast = dataSets.get(0);

            BarEntry barEntry = (BarEntry) dataSetCast.getEntryForIndex(foundIndex);
            return (MonthlyInsight) barEntry.getData();
        }

        return null;
    }

    public TrendMySpendGraphBuilder setAnimated(boolean animated) {

        this.animated = animated;

        return this;
    }

    /**
     * The context supplies resource colors in configureChart and the fallback bar color in build.
     */
    public TrendMySpendGraphBuilder(Context context) {

        this.context = context;
    }

    public TrendMySpendGraphBuilder setXOffset(int xOffset) {

        this.xOffset = xOffset;

        return this;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

        // A tap on the bar already recorded in lastSelectedX is ignored, so the listener fires
        // only when the selection changes.
        if (e != null && e.getX() != lastSelectedX) {

            ValueFormatter formatter = chart.getXAxis().getValueFormatter();
            float f = e.getX();

            // The label comes from the x-axis formatter, so it wraps by modulo in the same way as
            // the axis labels.
            SelectedBar.setLabel(formatter.getFormattedValue(f));

            SelectedBar.setEntry(e);

            InsightSelectionListener listener = this.listener;

            // setListener must have been called before the first tap, since the field is used here
            // without a null check.
            listener.onMonthSelected(true, (MonthlyInsight) e.getData());

            lastSelectedX = e.getX();

            // Refreshes the chart after the shared selection has changed.
            chart.notifyDataSetChanged();
        }
    }

    @Override
    public void onNothingSelected() {
    }
}
