// Stand-in for the maker's own MySpend chart library (com.ondot.graph.myspend), which is not on Maven Central.
package com.ondot.graph.myspend.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ondot.graph.myspend.components.XAxis;
import com.ondot.graph.myspend.components.YAxis;
import com.ondot.graph.myspend.data.BarData;
import com.ondot.graph.myspend.data.BarDataSet;
import com.ondot.graph.myspend.data.BarEntry;
import com.ondot.graph.myspend.data.Entry;
import com.ondot.graph.myspend.formatter.ValueFormatter;
import com.ondot.graph.myspend.model.GradientColor;
import com.ondot.graph.myspend.utils.SelectedBar;

public class BarChart extends Chart<BarData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground;
    private boolean scaleEnabled = true;
    private boolean highlightPerDragEnabled = true;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private int barRadius;
    private int barTextColor = Color.BLACK;
    private int selectedBarTextColor = Color.BLACK;
    private int maxVisibleValueCount = 100;
    private float visibleRangeMaximum = Float.MAX_VALUE;
    private float visibleRangeMinimum;
    private float viewX;
    private float downX;
    private float downViewX;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        this.highlightPerDragEnabled = enabled;
    }

    public void setDrawBarShadow(boolean drawBarShadow) {
        this.drawBarShadow = drawBarShadow;
    }

    public void setDrawValueAboveBar(boolean drawValueAboveBar) {
        this.drawValueAboveBar = drawValueAboveBar;
    }

    /** Corner radius of the bars in px. */
    public void setBarRadius(int barRadius) {
        this.barRadius = barRadius;
    }

    public void setSelectedBarTextColor(int textColor, int selectedColor) {
        this.barTextColor = textColor;
        this.selectedBarTextColor = selectedColor;
    }

    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    public void setVisibleXRangeMaximum(float range) {
        this.visibleRangeMaximum = range;
    }

    public void setVisibleXRangeMinimum(float range) {
        this.visibleRangeMinimum = range;
    }

    public void moveViewToX(float x) {
        viewX = clampViewX(x - visibleRange());
        invalidate();
    }

    public void highlightBarAt(int index) {
        highlightValue(index, 0, false);
        Entry entry = findEntry(index, 0);
        if (entry != null) {
            SelectedBar.setEntry(entry);
            SelectedBar.setLabel(xAxis.getValueFormatter().getFormattedValue(entry.getX()));
        }
    }

    private BarDataSet dataSet() {
        return data == null ? null : data.getDataSetByIndex(0);
    }

    private int entryCount() {
        BarDataSet set = dataSet();
        return set == null ? 0 : set.getEntryCount();
    }

    private float visibleRange() {
        int count = Math.max(entryCount(), 1);
        float range = Math.min(count, visibleRangeMaximum);
        return Math.max(range, visibleRangeMinimum);
    }

    private float clampViewX(float x) {
        float max = Math.max(0f, entryCount() - visibleRange());
        return Math.max(0f, Math.min(x, max));
    }

    private float stepWidth() {
        return getWidth() / visibleRange();
    }

    private float maxValue(BarDataSet set) {
        Float axisMax = axisLeft.getAxisMaximum();
        float max = axisMax == null ? 0f : Math.abs(axisMax);
        for (BarEntry entry : set.getEntries()) {
            max = Math.max(max, entry.getY());
        }
        return max * (1f + axisLeft.getSpaceTop() / 100f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarDataSet set = dataSet();
        if (set == null || set.getEntryCount() == 0 || getWidth() == 0) {
            return;
        }
        float labelArea = dp(xAxis.getTextSize()) * 2.2f;
        float valueArea = dp(data.getValueTextSize()) * 1.6f;
        float chartBottom = getHeight() - labelArea;
        float chartHeight = chartBottom - valueArea;
        float step = stepWidth();
        float barWidth = step * data.getBarWidth();
        float max = maxValue(set);
        Entry selected = SelectedBar.getEntry();
        boolean drawValues = data.isDrawValues() && visibleRange() <= maxVisibleValueCount;
        ValueFormatter valueFormatter = set.getValueFormatter();
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry entry = set.getEntryForIndex(i);
            float center = (entry.getX() - viewX) * step + step / 2f;
            if (center < -step || center > getWidth() + step) {
                continue;
            }
            boolean isSelected = selected != null && selected.getX() == entry.getX();
            float height = max <= 0f ? 0f : chartHeight * entry.getY() / max * phase;
            rect.set(center - barWidth / 2f, chartBottom - height, center + barWidth / 2f, chartBottom);
            if (drawBarShadow) {
                paint.setShader(null);
                paint.setColor(set.getBarShadowColor());
                canvas.drawRect(center - barWidth / 2f, chartBottom - chartHeight, center + barWidth / 2f, chartBottom, paint);
            }
            GradientColor color = isSelected ? entry.getHighlightColor() : set.getGradientColor(i);
            if (color != null) {
                paint.setShader(new LinearGradient(0, rect.top, 0, rect.bottom, color.getStartColor(), color.getEndColor(), Shader.TileMode.CLAMP));
            } else {
                paint.setShader(null);
                paint.setColor(set.getColor(i));
            }
            paint.setAlpha(entry.isFuture() ? 80 : (isSelected ? 255 : 255 - set.getHighLightAlpha() / 2));
            canvas.drawRoundRect(rect, barRadius, barRadius, paint);
            paint.setAlpha(255);
            if (drawValues && height > 0f) {
                textPaint.setTextSize(dp(set.getValueTextSize()));
                textPaint.setColor(isSelected ? selectedBarTextColor : barTextColor);
                String value = valueFormatter == null ? String.valueOf(entry.getY())
                        : valueFormatter.getFormattedValue(entry.isNegative() ? -entry.getY() : entry.getY());
                float y = drawValueAboveBar ? rect.top - dp(4) : rect.top + dp(set.getValueTextSize());
                canvas.drawText(value, center, y, textPaint);
            }
            if (xAxis.isEnabled()) {
                drawLabel(canvas, entry, center, chartBottom + labelArea * 0.7f, isSelected);
            }
        }
        paint.setShader(null);
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getTextColor());
            canvas.drawLine(0, chartBottom, getWidth(), chartBottom, paint);
        }
    }

    private void drawLabel(Canvas canvas, BarEntry entry, float center, float baseline, boolean isSelected) {
        String label = xAxis.getValueFormatter().getFormattedValue(entry.getX());
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        if (isSelected) {
            float half = textPaint.measureText(label) / 2f + dp(6);
            paint.setShader(null);
            paint.setColor(xAxis.getLabelHighlightColor());
            rect.set(center - half, baseline - dp(xAxis.getTextSize()) - dp(2), center + half, baseline + dp(4));
            canvas.drawRoundRect(rect, dp(8), dp(8), paint);
            textPaint.setColor(xAxis.getLabelHighlightTextColor());
        } else {
            textPaint.setColor(entry.isFuture() ? xAxis.getFutureLabelColor() : xAxis.getTextColor());
        }
        canvas.drawText(label, center, baseline, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || entryCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downViewX = viewX;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                viewX = clampViewX(downViewX + (downX - event.getX()) / stepWidth());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < dp(8) && highlightPerTapEnabled) {
                    int index = (int) (event.getX() / stepWidth() + viewX);
                    if (index >= 0 && index < entryCount()) {
                        highlightValue(index, 0);
                    }
                }
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
