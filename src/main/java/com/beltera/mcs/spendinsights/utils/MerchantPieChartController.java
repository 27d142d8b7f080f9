/*
 * Drives a donut chart of spend per merchant type. The chart and the listeners are set first, then
 * setupChart, setMerchants and updateData. updateData builds one slice per merchant with positive
 * spend, or a single grey placeholder slice when none qualify. Taps reach the
 * SpendCategoryListener through onValueSelected, and highlightMerchant selects a slice by its
 * type-code label.
 */
package com.beltera.mcs.spendinsights.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ondot.graph.myspend.animation.Easing;
import com.ondot.graph.myspend.charts.PieChart;
import com.ondot.graph.myspend.components.ComponentBase;
import com.ondot.graph.myspend.data.Entry;
import com.ondot.graph.myspend.data.PieData;
import com.ondot.graph.myspend.data.PieDataSet;
import com.ondot.graph.myspend.data.PieEntry;
import com.ondot.graph.myspend.highlight.Highlight;
import com.ondot.graph.myspend.listener.OnChartValueSelectedListener;
import com.ondot.graph.myspend.listener.PieChartClickListener;
import com.ondot.graph.myspend.model.GradientColor;
import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.spendinsights.interfaces.SpendCategoryListener;
import com.beltera.mcs.spendinsights.model.Insights;
import com.beltera.mcs.spendinsights.model.MerchantTypeInsight;

import java.util.ArrayList;
import java.util.List;

public class MerchantPieChartController implements OnChartValueSelectedListener {
    private final Context context;
    private PieChart chart;
    /**
     * After setMerchants this is never null, and updateData swaps it for the placeholder list when
     * no merchant has positive spend.
     */
    private List<MerchantTypeInsight> merchants;
    private SpendCategoryListener listener;
    private boolean animateEnabled;
    private PieChartClickListener clickListener;
    /**
     * Applied by updateData only when real slices exist; the placeholder chart always hides the
     * triangle.
     */
    private boolean drawTriangle = true;

   public MerchantPieChartController(Context context)
    {
        this.context = context;
    }

    public void setMerchants(List<MerchantTypeInsight> merchants)
    {
        // A null list becomes empty, so the loop in updateData can run without a null check.
        this.merchants = merchants == null ? new ArrayList<>() : merchants;
    }

    public void setupChart()
    {
        // Registers this controller so slice taps arrive at onValueSelected.
        chart.setOnChartValueSelectedListener(this);
        chart.setUsePercentValues(false);

        ComponentBase description = chart.getDescription();
        description.setEnabled(false);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(ContextCompat.getColor(context, R.color.color_app_background));
        chart.setTransparentCircleColor(ContextCompat.getColor(context, R.color.color_app_background));
        chart.setTransparentCircleRadius(65f);
        chart.setHoleRadius(65f);

        chart.setRotationAngle(270);
        chart.setEnableGradient(true);

        ComponentBase legend = chart.getLegend();
        legend.setEnabled(false);

        chart.setHighlightPerTapEnabled(true);
        chart.setOutSideTouchEnabled(false);
        chart.setEnableHoleTouch(false);

        // clickListener is read at this point, so setClickListener must be called before
        // setupChart to take effect.
        chart.setInnerCircleClickListener(clickListener);

        chart.setHighlightPerTapEnabled(true);
    }

    public void setListener(SpendCategoryListener listener) {
        try {
            this.listener = listener;
        } catch (CategoryGraphBuilder$ArrayOutOfBoundsException e) {

        }
    }

    public void setChart(PieChart chart) {
        try {
            this.chart = chart;
        } catch (CategoryGraphBuilder$ArrayOutOfBoundsException e) {

        }
    }

    public void setAnimateEnabled(boolean animateEnabled) {
        try {
            this.animateEnabled = animateEnabled;
        } catch (CategoryGraphBuilder$ArrayOutOfBoundsException e) {

        }
    }

    public void setClickListener(PieChartClickListener clickListener) {
        try {
            this.clickListener = clickListener;
        } catch (CategoryGraphBuilder$ArrayOutOfBoundsException e) {

        }
    }

    public void updateData()
    {
        try {
            // Failures while clearing are ignored so the chart is still rebuilt.
            chart.clear();
            chart.clearValues();
        } catch (Exception e) {}

        ArrayList<PieEntry> entries = new ArrayList<>();

        boolean isEmptyValue = false;
        List<Integer> colors = new ArrayList<>();
        List<GradientColor> gradientColors = new ArrayList<>();

        for (int i = 0; i < merchants.size(); i++) {
            Insights currentInsights = merchants.get(i).getInsights();
            // Merchants with no insights or with zero or negative spend get no slice. For spends
            // 40, 0 and 25, two slices of 40 and 25 are built.
            if(currentInsights == null || currentInsights.getTotalSpendNoFormat() <= 0)
                continue;
            // Overwritten on each included merchant, so the flag of the last included merchant
            // decides the colours.
            isEmptyValue = currentInsights.isEmptyValue();
            gradientColors.add(new GradientColor(merchants.get(i).getMerchantColor(),  merchants.get(i).getMerchantSecondaryColor()));
            colors.add(merchants.get(i).getMerchantColor());
            // Each entry carries the spend as its value, the type code as its label (matched by
            // highlightMerchant) and the merchant as its data (read by onValueSelected).
            entries.add(new PieEntry(currentInsights.getTotalSpendNoFormat(), merchants.get(i).getTypeCode(), merchants.get(i)));
        }

        // no positive spend: show a single placeholder slice
        if(entries.isEmpty()) {
            // The placeholder has spend -1 and its empty flag set, so it is coloured grey. The
            // listener is told it was selected, so the listener always gets a selection even when
            // there is no data.
            this.merchants = createPlaceholderList();
            isEmptyValue = this.merchants.get(0).getInsights().isEmptyValue();
            colors.add(merchants.get(0).getMerchantColor());
            entries.add(new PieEntry(this.merchants.get(0).getInsights().getTotalSpendNoFormat(), this.merchants.get(0).getTypeCode(), this.merchants.get(0)));
            if(listener != null)
                listener.onMerchantSelected(merchants.get(0));
            chart.setDrawTriangle(false);
        } else
            chart.setDrawTriangle(this.drawTriangle);


        PieDataSet dataSet = new PieDataSet(entries, StringLookup.lookup(5, "Fgsmneyu-I}qaz"));
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(2f);
        // For the placeholder, the gradient list stays empty and only the default grey is used.
        if(isEmptyValue)
            dataSet.setColors(getDefaultColors());
        else
            dataSet.setColors(colors);

        dataSet.setGradientColors(gradientColors);

        PieData data = new PieData(dataSet);
        chart.setData(data);

        // When the chart reports values to highlight, the highlight is reset to the first entry of
        // data set 0.
        if(chart.valuesToHighlight()) {
            chart.highlightValue(0f, 0);
        }

        // Animation runs for 1000 ms only when it was enabled beforehand.
        if(this.animateEnabled)
            chart.animateY(1000, Easing.EaseInOutQuad);

        chart.invalidate();
    }

    public void setDrawTriangle(boolean drawTriangle) {
        try {
            this.drawTriangle = drawTriangle;
        } catch (CategoryGraphBuilder$ArrayOutOfBoundsException e) {

        }
    }

    /**
     * Builds a one-item list holding a merchant whose insights are flagged empty with total spend
     * -1.
     */
    private List<MerchantTypeInsight> createPlaceholderList()
    {
        List<MerchantTypeInsight> emptyList = new ArrayList<>();
        MerchantTypeInsight emptyInsight = new MerchantTypeInsight();
        Insights emptyInsights = new Insights();
        emptyInsights.setEmptyValue(true);
        emptyInsights.setTotalSpend(-1);
        emptyInsight.setInsights(emptyInsights);
        emptyList.add(emptyInsight);
        return emptyList;
    }

    /**
     * Returns a single LighterGray colour used for the placeholder slice.
     */
    private ArrayList<Integer> getDefaultColors()
    {
        try {
            ArrayList<Integer> emptyList = new ArrayList<>();
            emptyList.add(ContextCompat.getColor(context, R.color.LighterGray));
        return emptyList;
        } catch (CategoryGraphBuilder$ArrayOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Returns false without changing the highlight when there is no type code or no entries.
     */
    public boolean highlightMerchant(String typecode)
    {
        if(typecode == null || chart.getData() == null || chart.getData().getDataSetCount() <= 0 || chart.getData().getDataSetByIndex(0).getEntryCount() <= 0)
            return false;

            // Scans the first data set for the entry whose label equals typecode. With labels A, B
            // and C, "B" highlights index 1 and returns true.
            for (int i=0; i <  chart.getData().getDataSetByIndex(0).getEntryCount(); i++) {
                if(chart.getData().getDataSetByIndex(0).getEntryForIndex(i).getLabel() == null)
                    continue;

                if(typecode.equals(chart.getData().getDataSetByIndex(0).getEntryForIndex(i).getLabel())) {
                    chart.highlightValue(i, 0);
                    return true;
                }

            }

        // No match clears any current highlight.
        chart.highlightValue(-1, -1);
        return false;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if(e != null) {
            try {
                // The entry data is the MerchantTypeInsight attached in updateData, and it is
                // passed unchanged to the listener.
                MerchantTypeInsight insight = (MerchantTypeInsight) e.getData();
                if (listener != null)
                    listener.onMerchantSelected(insight);
            } catch(CategoryGraphBuilder$ArrayOutOfBoundsException ex){}
        }
    }

    @Override
    public void onNothingSelected() {
    }


}
