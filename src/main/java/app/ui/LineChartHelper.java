/*
 * Wraps one line chart for live plotting. The constructor fixes the chart's look, sets a lower
 * bound of -200 on both y axes and starts an entrance animation. addDataSet adds zero-filled
 * series, and addEntry appends points at the shared nextX. Bounds that the charting library would
 * normally recompute are updated in place from each new point, and ChartUpdateRunnable reads them
 * to rescale and scroll. Neither method changes nextX, so successive addEntry calls share one x
 * value until nextX is moved.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;

public class LineChartHelper {
    public Activity activity;
    public Context context;
    public LineChart chart;
    public LineData chartData;
    /**
     * The x value given to the next added entry. It starts at visibleRange, just past the zero
     * points at 0 through visibleRange - 1.
     */
    public int nextX;
    /**
     * The number of x positions kept in view, which is also the number of zero points each new
     * series starts with.
     */
    public int visibleRange = 300;
    /**
     * When true, addEntry widens the visible x range instead of dropping old points.
     */
    public boolean autoScroll = false;
    public boolean showAxes = true;
    public View view;

    /**
     * Creates a series prefilled with visibleRange zero points at x 0 through visibleRange - 1, so
     * the line spans the view from the start; a range of 300 gives 300 entries. color must be a
     * string Color.parseColor accepts, or it throws IllegalArgumentException. smallIcon is the
     * drawable resource that fills the area under the line.
     */
    public void addDataSet(String label, String color, int smallIcon) {
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < this.visibleRange; i++) {
            values.add(new Entry((float) i, 0.0f));
        }
        LineDataSet channel = new LineDataSet(values, label);
        channel.setLineWidth(2.0f);
        int clr = Color.parseColor(color);
        // The color list is reset to exactly one entry so the whole line is drawn in clr.
        if (channel.mColors == null) {
            channel.mColors = new ArrayList();
        }
        channel.mColors.clear();
        channel.mColors.add(Integer.valueOf(clr));
        channel.setDrawValues(false);
        channel.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        channel.setCubicIntensity(0.2f);
        channel.setDrawFilled(true);
        channel.setFillAlpha(80);
        channel.setFillDrawable(ContextCompat.getDrawable(this.context, smallIcon));
        // The legend is disabled on every call, so a chart with several series still shows none.
        this.chart.getLegend().setEnabled(false);
        channel.setDrawCircles(false);
        ChartData data = this.chartData;
        // calcMinMax folds this series' bounds into the data totals before the series joins
        // mDataSets.
        data.calcMinMax(channel);
        data.mDataSets.add(channel);
    }

    /**
     * Appends value v at x nextX to series id. An id at or past the series count is logged and no
     * point is added, but the windowing steps below still run. The manual bound updates happen
     * only when the series accepts the entry.
     */
    public void addEntry(int id, float v) {
        ChartData data = this.chartData;
        Entry entry = new Entry((float) this.nextX, v);
        if (data.mDataSets.size() <= id || id < 0) {
            Log.e("addEntry", "Cannot add Entry because dataSetIndex too high or too low.");
        } else {
            ILineDataSet set = (ILineDataSet) data.mDataSets.get(id);
            if (set.addEntry(entry)) {
                YAxis.AxisDependency dependency = set.getAxisDependency();
                // mYMax and mYMin keep the running max and min of the entry's y, and mXMax and mXMin
                // do the same for its x. ChartUpdateRunnable reads mYMax as the data maximum.
                if (data.mYMax < entry.getY()) {
                    data.mYMax = entry.getY();
                }
                if (data.mYMin > entry.getY()) {
                    data.mYMin = entry.getY();
                }
                if (data.mXMax < entry.getX()) {
                    data.mXMax = entry.getX();
                }
                if (data.mXMin > entry.getX()) {
                    data.mXMin = entry.getX();
                }
                // The side bounds go to the left axis bounds for LEFT-dependent sets and to the right
                // axis bounds for all others.
                if (dependency == YAxis.AxisDependency.LEFT) {
                    if (data.mLeftAxisMax < entry.getY()) {
                        data.mLeftAxisMax = entry.getY();
                    }
                    if (data.mLeftAxisMin > entry.getY()) {
                        data.mLeftAxisMin = entry.getY();
                    }
                } else {
                    if (data.mRightAxisMax < entry.getY()) {
                        data.mRightAxisMax = entry.getY();
                    }
                    if (data.mRightAxisMin > entry.getY()) {
                        data.mRightAxisMin = entry.getY();
                    }
                }
            }
        }
        // With autoScroll, the visible range grows to nextX so every point stays in view and none
        // are removed.
        if (this.autoScroll) {
            this.chart.setVisibleXRangeMaximum((float) this.nextX);
            return;
        }
        // Otherwise the point visibleRange positions back is dropped to keep a fixed window: with
        // nextX 500 and range 300, the entry nearest x 200 is looked up and removed.
        float f = ((float) this.nextX) - ((float) this.visibleRange);
        Entry oldEntry = null;
        if (data.mDataSets.size() > id) {
            oldEntry = ((ILineDataSet) data.mDataSets.get(id)).getEntryForXValue(f, Float.NaN);
        }
        if (!(oldEntry == null || id >= data.mDataSets.size())) {
            ILineDataSet dataSet = (ILineDataSet) data.mDataSets.get(id);
            if (dataSet != null && dataSet.removeEntry(oldEntry)) {
                // data.notifyDataChanged() runs only when an entry was actually removed.
                data.notifyDataChanged();
            }
        }
    }

    /**
     * range sets both the window width and the first nextX. Touch and scaling are off, so the view
     * moves only under code control, such as ChartUpdateRunnable's move job.
     */
    public LineChartHelper(Activity act, Context ctx, View vw, int range, boolean autoScroll, boolean showAxes) {
        this.context = ctx;
        this.view = vw;
        this.activity = act;
        this.visibleRange = range;
        this.nextX = range;
        this.autoScroll = autoScroll;
        this.showAxes = showAxes;
        this.chart = (LineChart) this.view;
        this.chart.setTouchEnabled(false);
        this.chart.setDragEnabled(true);
        this.chart.setScaleEnabled(false);
        this.chart.setPinchZoom(false);
        this.chart.setDrawGridBackground(false);
        this.chart.setMaxHighlightDistance(200.0f);
        // The custom viewport with all offsets at zero is posted so it applies after layout,
        // letting the plot fill the view edge to edge.
        this.chart.mCustomViewPortEnabled = true;
        this.chart.post(new LineChart.ViewPortOffsetsRunnable(this.chart, 0.0f, 0.0f, 0.0f, 0.0f));
        Description description = new Description();
        description.setText("");
        this.chart.setDescription(description);
        // chartData starts empty; setData below ties it to the chart, so series added later
        // through addDataSet are drawn.
        this.chartData = new LineData();
        // Both axes share a fixed minimum of -200. mAxisRange is recomputed as mAxisMaximum -
        // mAxisMinimum whenever a bound changes, and ChartUpdateRunnable sets the maximum later.
        final double minValue = -200.0d;
        YAxis yAxis = this.chart.getAxisLeft();
        yAxis.mCustomAxisMin = true;
        yAxis.mAxisMinimum = (float) minValue;
        yAxis.mAxisRange = Math.abs(yAxis.mAxisMaximum - yAxis.mAxisMinimum);
        yAxis = this.chart.getAxisRight();
        yAxis.mCustomAxisMin = true;
        yAxis.mAxisMinimum = (float) minValue;
        yAxis.mAxisRange = Math.abs(yAxis.mAxisMaximum - yAxis.mAxisMinimum);
        // With showAxes off, granularity is turned off on the x axis as well as both y axes.
        if (this.showAxes) {
            this.chart.getAxisLeft().setGranularityEnabled(true);
            this.chart.getAxisRight().setGranularityEnabled(true);
        } else {
            this.chart.getXAxis().setGranularityEnabled(false);
            this.chart.getAxisRight().setGranularityEnabled(false);
            this.chart.getAxisLeft().setGranularityEnabled(false);
            this.chart.setDrawGridBackground(false);
        }
        this.chart.setVisibleXRangeMaximum((float) this.visibleRange);
        this.chart.setData(this.chartData);
        ChartAnimator chartAnimator = this.chart.mAnimator;
        // animate the chart in along both axes over 500 ms
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(chartAnimator, "phaseY", new float[]{0.0f, 1.0f});
        animatorY.setDuration(500);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(chartAnimator, "phaseX", new float[]{0.0f, 1.0f});
        animatorX.setDuration(500);
        animatorY.addUpdateListener(chartAnimator.mListener);
        animatorX.start();
        animatorY.start();
    }
}
