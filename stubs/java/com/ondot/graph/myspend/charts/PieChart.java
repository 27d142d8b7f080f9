// Stand-in for the maker's own MySpend chart library (com.ondot.graph.myspend), which is not on Maven Central.
package com.ondot.graph.myspend.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ondot.graph.myspend.data.PieData;
import com.ondot.graph.myspend.data.PieDataSet;
import com.ondot.graph.myspend.data.PieEntry;
import com.ondot.graph.myspend.listener.PieChartClickListener;
import com.ondot.graph.myspend.model.GradientColor;

public class PieChart extends Chart<PieData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private float transparentCircleRadius = 55f;
    private float holeRadius = 50f;
    private float rotationAngle = 270f;
    private boolean enableGradient;
    private boolean outSideTouchEnabled = true;
    private boolean holeTouchEnabled = true;
    private boolean drawTriangle;
    private PieChartClickListener clickListener;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public void setDrawHoleEnabled(boolean drawHole) {
        this.drawHole = drawHole;
    }

    public void setHoleColor(int holeColor) {
        this.holeColor = holeColor;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    /** Radius in percent of the pie radius. */
    public void setTransparentCircleRadius(float radius) {
        this.transparentCircleRadius = radius;
    }

    /** Radius in percent of the pie radius. */
    public void setHoleRadius(float holeRadius) {
        this.holeRadius = holeRadius;
    }

    /** Start angle of the first slice, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setEnableGradient(boolean enableGradient) {
        this.enableGradient = enableGradient;
    }

    public void setOutSideTouchEnabled(boolean enabled) {
        this.outSideTouchEnabled = enabled;
    }

    public void setEnableHoleTouch(boolean enabled) {
        this.holeTouchEnabled = enabled;
    }

    public void setInnerCircleClickListener(PieChartClickListener listener) {
        this.clickListener = listener;
    }

    public void setDrawTriangle(boolean drawTriangle) {
        this.drawTriangle = drawTriangle;
    }

    private PieDataSet dataSet() {
        return data == null ? null : data.getDataSetByIndex(0);
    }

    private float total(PieDataSet set) {
        float sum = 0f;
        for (PieEntry entry : set.getEntries()) {
            sum += Math.abs(entry.getValue());
        }
        return sum;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - dp(12);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet set = dataSet();
        float radius = radius();
        if (set == null || set.getEntryCount() == 0 || radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float total = total(set);
        float angle = rotationAngle;
        int selected = highlight == null ? -1 : Math.round(highlight.getX());
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = total == 0f ? 360f / set.getEntryCount()
                    : 360f * Math.abs(set.getEntryForIndex(i).getValue()) / total;
            sweep *= phase;
            float shift = i == selected ? set.getSelectionShift() : 0f;
            double middle = Math.toRadians(angle + sweep / 2f);
            float dx = (float) Math.cos(middle) * shift;
            float dy = (float) Math.sin(middle) * shift;
            oval.set(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
            GradientColor gradient = set.getGradientColor(i);
            if (enableGradient && gradient != null) {
                paint.setShader(new LinearGradient(oval.left, oval.top, oval.right, oval.bottom,
                        gradient.getStartColor(), gradient.getEndColor(), Shader.TileMode.CLAMP));
            } else {
                paint.setShader(null);
                paint.setColor(set.getColor(i));
            }
            canvas.drawArc(oval, angle + set.getSliceSpace() / 2f, Math.max(0f, sweep - set.getSliceSpace()), true, paint);
            if (i == selected && drawTriangle) {
                drawPointer(canvas, cx, cy, radius + shift, middle);
            }
            angle += sweep;
        }
        paint.setShader(null);
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setAlpha(255);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
    }

    private void drawPointer(Canvas canvas, float cx, float cy, float distance, double angle) {
        float size = dp(6);
        float tipX = cx + (float) Math.cos(angle) * (distance + size);
        float tipY = cy + (float) Math.sin(angle) * (distance + size);
        double side = angle + Math.PI / 2;
        float baseX = cx + (float) Math.cos(angle) * (distance + size * 2);
        float baseY = cy + (float) Math.sin(angle) * (distance + size * 2);
        Path path = new Path();
        path.moveTo(tipX, tipY);
        path.lineTo(baseX + (float) Math.cos(side) * size, baseY + (float) Math.sin(side) * size);
        path.lineTo(baseX - (float) Math.cos(side) * size, baseY - (float) Math.sin(side) * size);
        path.close();
        canvas.drawPath(path, paint);
    }

    private int sliceAt(float touchAngle) {
        PieDataSet set = dataSet();
        if (set == null || set.getEntryCount() == 0) {
            return -1;
        }
        float total = total(set);
        float relative = ((touchAngle - rotationAngle) % 360f + 360f) % 360f;
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = total == 0f ? 360f / set.getEntryCount()
                    : 360f * Math.abs(set.getEntryForIndex(i).getValue()) / total;
            if (relative >= start && relative < start + sweep) {
                return i;
            }
            start += sweep;
        }
        return set.getEntryCount() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        float distance = (float) Math.hypot(dx, dy);
        float radius = radius();
        if (drawHole && distance < radius * holeRadius / 100f) {
            if (holeTouchEnabled) {
                highlightValue(-1, -1);
            }
            if (clickListener != null) {
                clickListener.onInnerCircleClick();
            }
        } else if (distance > radius) {
            if (outSideTouchEnabled) {
                highlightValue(-1, -1);
            }
            if (clickListener != null) {
                clickListener.onOuterClick();
            }
        } else {
            float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
            int index = sliceAt(touchAngle);
            if (highlightPerTapEnabled && index >= 0) {
                highlightValue(index, 0);
            }
            if (clickListener != null) {
                clickListener.onSliceClick();
            }
        }
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }
}
