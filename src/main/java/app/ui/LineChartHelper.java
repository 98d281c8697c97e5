package app.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;

/**
 * Wraps a LineChart as a scrolling window of visibleRange points per series. Both y axes share a
 * minimum of -200.
 */
public class LineChartHelper {
    public Activity activity;
    public Context context;
    public LineChart chart;
    public c.d.a.a.d.g chartData;
    public int nextX;
    public int visibleRange = 300;
    public boolean autoScroll = false;
    public boolean showAxes = true;
    public View view;

    /**
     * Prefills visibleRange zero points at x 0 to visibleRange-1, so a new series starts as a full
     * flat line. Live entries continue from nextX.
     */
    public void addDataSet(String label, String color, int smallIcon) {
        ArrayList<c.d.a.a.d.f_2> values = new ArrayList<>();
        for (int i = 0; i < this.visibleRange; i++) {
            values.add(new c.d.a.a.d.f_2((float) i, 0.0f));
        }
        c.d.a.a.d.h channel = new c.d.a.a.d.h(values, label);
        channel.A = c.d.a.a.k.f_2.d(2.0f);
        // Throws IllegalArgumentException when color is not a color string Color.parseColor
        // accepts.
        int clr = Color.parseColor(color);
        // The color list ends up holding only the parsed color.
        if (channel.a == null) {
            channel.a = new ArrayList();
        }
        channel.a.clear();
        channel.a.add(Integer.valueOf(clr));
        channel.j = false;
        channel.C = c.d.a.a.d.h.a_2.CUBIC_BEZIER;
        channel.H = 0.2f;
        channel.B = true;
        channel.z = 80;
        channel.y = ContextCompat.getDrawable(this.context, smallIcon);
        this.chart.getLegend().a = false;
        channel.J = false;
        c.d.a.a.d.d_2 data = this.chartData;
        data.b(channel);
        data.i_2.add(channel);
    }

    /**
     * An id outside the list of sets is only logged. The window trimming below still runs for it.
     */
    public void addEntry(int id, float v) {
        c.d.a.a.d.d_2 manager = this.chartData;
        c.d.a.a.d.f_2 entry = new c.d.a.a.d.f_2((float) this.nextX, v);
        if (manager.i_2.size() <= id || id < 0) {
            Log.e("addEntry", "Cannot add Entry because dataSetIndex too high or too low.");
        } else {
            c.d.a.a.g.b.d_2 set = (c.d.a.a.g.b.d_2) manager.i_2.get(id);
            if (set.g(entry)) {
                c.d.a.a.c.i.a_2 dependency = set.N();
                // a and b keep the running max and min of entry.b, and c_4 and d do the same for
                // entry.d. ChartUpdateRunnable reads a as the data maximum.
                if (manager.a < entry.b) {
                    manager.a = entry.b;
                }
                if (manager.b > entry.b) {
                    manager.b = entry.b;
                }
                if (manager.c_4 < entry.d) {
                    manager.c_4 = entry.d;
                }
                if (manager.d > entry.d) {
                    manager.d = entry.d;
                }
                // The side sums go to e/f for LEFT-dependent sets and to g/h for all others.
                if (dependency == c.d.a.a.c.i.a_2.LEFT) {
                    if (manager.e < entry.b) {
                        manager.e = entry.b;
                    }
                    if (manager.f > entry.b) {
                        manager.f = entry.b;
                    }
                } else {
                    if (manager.g < entry.b) {
                        manager.g = entry.b;
                    }
                    if (manager.h > entry.b) {
                        manager.h = entry.b;
                    }
                }
            }
        }
        // In autoScroll mode the visible range widens with nextX, and old points are never
        // removed.
        if (this.autoScroll) {
            this.chart.setVisibleXRangeMaximum((float) this.nextX);
            return;
        }
        c.d.a.a.d.d_2 data = this.chartData;
        // This is the point that has left the window: nextX 400 with range 300 looks up x = 100,
        // which keeps the window width fixed.
        float f = ((float) this.nextX) - ((float) this.visibleRange);
        c.d.a.a.d.f_2 oldEntry = null;
        if (data.i_2.size() > id) {
            oldEntry = ((c.d.a.a.g.b.d_2) data.i_2.get(id)).t(f, Float.NaN);
        }
        if (!(oldEntry == null || id >= data.i_2.size())) {
            c.d.a.a.g.b.d_2 dataSet = (c.d.a.a.g.b.d_2) data.i_2.get(id);
            if (dataSet != null && dataSet.d(oldEntry)) {
                // data.notifyDataChanged() runs only when an entry was actually removed.
                data.notifyDataChanged();
            }
        }
    }

    /**
     * nextX starts at range, right after the prefilled points 0 to range-1.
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
        this.chart.m0 = true;
        LineChart line = this.chart;
        c.d.a.a.b.a_2 manager = new c.d.a.a.b.a_2(line, 0.0f, 0.0f, 0.0f, 0.0f);
        line.post(manager);
        c.d.a.a.c.c_2 d = new c.d.a.a.c.c_2();
        d.f = "";
        this.chart.setDescription(d);
        this.chartData = new c.d.a.a.d.g();
        // Both axes share a fixed minimum of -200. A is recomputed as y - z whenever a bound
        // changes, and ChartUpdateRunnable sets the maximum later.
        final double minValue = -200.0d;
        c.d.a.a.c.a_2 yAxis = this.chart.getAxisLeft();
        yAxis.w = true;
        yAxis.z = (float) minValue;
        yAxis.A = Math.abs(yAxis.y - yAxis.z);
        yAxis = this.chart.getAxisRight();
        yAxis.w = true;
        yAxis.z = (float) minValue;
        yAxis.A = Math.abs(yAxis.y - yAxis.z);
        // With showAxes off, the x axis is hidden as well as both y axes.
        if (this.showAxes) {
            this.chart.getAxisLeft().q = true;
            this.chart.getAxisRight().q = true;
        } else {
            this.chart.getXAxis().q = false;
            this.chart.getAxisRight().q = false;
            this.chart.getAxisLeft().q = false;
            this.chart.setDrawGridBackground(false);
        }
        this.chart.setVisibleXRangeMaximum((float) this.visibleRange);
        this.chart.setData(this.chartData);
        LineChart lineChart = this.chart;
        c.d.a.a.a.a_2 chartAnimator = lineChart.v;
        // animate the chart in along both axes over 500 ms
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(chartAnimator, "phaseY", new float[]{0.0f, 1.0f});
        animatorY.setDuration(500);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(chartAnimator, "phaseX", new float[]{0.0f, 1.0f});
        animatorX.setDuration(500);
        // Only the Y animator drives redraws. Both last 500 ms, so X advances in step with those
        // ticks.
        animatorY.addUpdateListener(chartAnimator.a);
        animatorX.start();
        animatorY.start();
    }
}
