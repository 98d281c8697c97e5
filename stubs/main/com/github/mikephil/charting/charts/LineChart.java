/* Stand-in for MPAndroidChart's LineChart: a plain view that keeps its data sets and axes and draws
   each set's newest entries (within the visible x range) as a line between the left axis' bounds.
   Touch, drag, scale, zoom, highlighting and the grid background are taken no notice of. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import c.d.a.a.d.f_2;

import java.util.ArrayList;

public class LineChart extends View {
    public boolean m0;
    public final c.d.a.a.a.a_2 v = new c.d.a.a.a.a_2(animation -> invalidate());
    public final c.d.a.a.c.a_2 b0 = new c.d.a.a.c.a_2();
    public final c.d.a.a.k.g u = new c.d.a.a.k.g();
    public final c.d.a.a.k.e_2 f0 = new c.d.a.a.k.e_2();
    /** Jobs waiting for the view to have a size. */
    public final ArrayList<Runnable> F = new ArrayList<>();
    private final c.d.a.a.c.a_2 axisRight = new c.d.a.a.c.a_2();
    private final c.d.a.a.c.a_2 xAxis = new c.d.a.a.c.a_2();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private c.d.a.a.c.c_2 description;
    private c.d.a.a.d.g data;
    private float visibleXRange = Float.MAX_VALUE;

    /** The legend: drawn when a (the stand-in draws none). */
    public static class Legend {
        public boolean a = true;
    }

    public LineChart(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setMaxHighlightDistance(float distance) {
    }

    public void setDescription(c.d.a.a.c.c_2 description) {
        this.description = description;
    }

    public c.d.a.a.c.a_2 getAxisLeft() {
        return b0;
    }

    public c.d.a.a.c.a_2 getAxisRight() {
        return axisRight;
    }

    public c.d.a.a.c.a_2 getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRange = range;
        invalidate();
    }

    public void setData(c.d.a.a.d.g data) {
        this.data = data;
        h();
    }

    /** The data changed: recompute its bounds and redraw. */
    public void h() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        u.c = w;
        u.d = h;
        for (Runnable job : F) post(job);
        F.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        float left = getPaddingLeft(), top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight(), height = getHeight() - top - getPaddingBottom();
        float xMin = Math.max(data.d, data.c_4 - visibleXRange), xSpan = Math.max(data.c_4 - xMin, 1f);
        float ySpan = b0.y - b0.z != 0 ? b0.y - b0.z : 1f;
        for (Object set : data.i_2) {
            c.d.a.a.d.h line = (c.d.a.a.d.h) set;
            paint.setColor(line.a == null || line.a.isEmpty() ? Color.BLACK : line.a.get(0));
            paint.setStrokeWidth(line.A);
            Path path = new Path();
            for (f_2 entry : line.values) {
                if (entry.d < xMin) continue;
                float x = left + (entry.d - xMin) / xSpan * width * v.phaseX;
                float y = top + height - (entry.b * v.phaseY - b0.z) / ySpan * height;
                if (path.isEmpty()) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            canvas.drawPath(path, paint);
        }
    }
}
