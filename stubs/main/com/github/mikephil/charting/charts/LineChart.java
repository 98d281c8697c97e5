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

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

public class LineChart extends View {
    public boolean mCustomViewPortEnabled;
    public final ChartAnimator mAnimator = new ChartAnimator(animation -> invalidate());
    public final YAxis mAxisLeft = new YAxis();
    public final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    public final Transformer mLeftAxisTransformer = new Transformer();
    /** Jobs waiting for the view to have a size. */
    public final ArrayList<Runnable> mJobs = new ArrayList<>();
    private final YAxis mAxisRight = new YAxis();
    private final XAxis mXAxis = new XAxis();
    private final Legend mLegend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description mDescription;
    private LineData mData;
    private float visibleXRange = Float.MAX_VALUE;

    /** The step setViewPortOffsets posts: insets the chart by the given left, top, right and bottom
        offsets (pixels). */
    public static class ViewPortOffsetsRunnable implements Runnable {
        private final LineChart chart;
        private final float left, top, right, bottom;

        public ViewPortOffsetsRunnable(LineChart chart, float left, float top, float right, float bottom) {
            this.chart = chart;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public void run() {
            // Insets by view padding cut to whole pixels (10.9 gives 10), where MPAndroidChart
            // restrains its view port handler and leaves padding alone.
            chart.setPadding((int) left, (int) top, (int) right, (int) bottom);
        }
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

    public void setDescription(Description description) {
        // Kept but never drawn, unlike MPAndroidChart, which draws the description text.
        this.mDescription = description;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRange = range;
        invalidate();
    }

    public void setData(LineData data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /** The data changed: recompute its bounds and redraw. */
    public void notifyDataSetChanged() {
        // Only the data's bounds are recomputed. Unlike MPAndroidChart, the axes' minimum and
        // maximum are not derived from them.
        if (mData != null) mData.notifyDataChanged();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
        for (Runnable job : mJobs) post(job);
        mJobs.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) return;
        float left = getPaddingLeft(), top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight(), height = getHeight() - top - getPaddingBottom();
        // Only the newest visibleXRange is shown. For x from 0 to 50 with a range of 20, xMin is
        // 30 and the span is 20, where MPAndroidChart shows from the start until moved.
        float xMin = Math.max(mData.mXMin, mData.mXMax - visibleXRange), xSpan = Math.max(mData.mXMax - xMin, 1f);
        float ySpan = mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum != 0 ? mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum : 1f;
        for (Object set : mData.mDataSets) {
            LineDataSet line = (LineDataSet) set;
            paint.setColor(line.getColors() == null || line.getColors().isEmpty() ? Color.BLACK : line.getColors().get(0));
            paint.setStrokeWidth(line.getLineWidth());
            Path path = new Path();
            for (Entry entry : line.getValues()) {
                if (entry.getX() < xMin) continue;
                float x = left + (entry.getX() - xMin) / xSpan * width * mAnimator.mPhaseX;
                float y = top + height - (entry.getY() * mAnimator.mPhaseY - mAxisLeft.mAxisMinimum) / ySpan * height;
                if (path.isEmpty()) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            canvas.drawPath(path, paint);
        }
    }
}
