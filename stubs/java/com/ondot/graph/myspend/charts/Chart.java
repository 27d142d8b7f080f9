// Stand-in for the maker's own MySpend chart library (com.ondot.graph.myspend), which is not on Maven Central.
package com.ondot.graph.myspend.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ondot.graph.myspend.animation.Easing;
import com.ondot.graph.myspend.components.Description;
import com.ondot.graph.myspend.components.Legend;
import com.ondot.graph.myspend.data.ChartData;
import com.ondot.graph.myspend.data.DataSet;
import com.ondot.graph.myspend.data.Entry;
import com.ondot.graph.myspend.highlight.Highlight;
import com.ondot.graph.myspend.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T data;
    protected Highlight highlight;
    protected OnChartValueSelectedListener selectionListener;
    protected boolean highlightPerTapEnabled = true;
    protected boolean touchEnabled = true;
    protected float phase = 1f;
    private final Description description = new Description();
    private final Legend legend = new Legend();

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(T data) {
        this.data = data;
        this.highlight = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void clear() {
        data = null;
        highlight = null;
        invalidate();
    }

    public void clearValues() {
        if (data != null) {
            data.getDataSets().clear();
        }
        highlight = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public boolean valuesToHighlight() {
        return highlight != null;
    }

    public Highlight getHighlight() {
        return highlight;
    }

    /** Selects the entry at x (an entry index) of the data set and tells the listener; x -1 clears the selection. */
    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(x, dataSetIndex, true);
    }

    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        Entry entry = findEntry(x, dataSetIndex);
        highlight = entry == null ? null : new Highlight(x, dataSetIndex);
        if (callListener && selectionListener != null) {
            if (entry == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(entry, highlight);
            }
        }
        invalidate();
    }

    protected Entry findEntry(float x, int dataSetIndex) {
        if (data == null || x < 0) {
            return null;
        }
        DataSet<? extends Entry> dataSet = data.getDataSetByIndex(dataSetIndex);
        int index = Math.round(x);
        if (dataSet == null || index >= dataSet.getEntryCount()) {
            return null;
        }
        return dataSet.getEntryForIndex(index);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
