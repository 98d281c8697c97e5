/*
 * Refreshes a LineChartHelper's chart after new data arrives. It redraws the chart, scrolls the
 * view to the newest x value, then rescales both y axes so the largest value stays under 90% of
 * the axis top.
 */
package app.ui;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.jobs.MoveViewJob;
import com.github.mikephil.charting.jobs.ViewPortJob;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ChartUpdateRunnable implements Runnable {
    public final LineChartHelper owner;

    public ChartUpdateRunnable(LineChartHelper lineChartHelper) {
        this.owner = lineChartHelper;
    }

    @Override
    public void run() {
        this.owner.chart.notifyDataSetChanged();
        LineChart line = this.owner.chart;
        // The target x is the entry count minus one, which places the newest point in view.
        float x = this.owner.chartData.getEntryCount() - 1;
        float top = this.owner.chart.getAxisLeft().mAxisMaximum;
        float height = line.mAxisLeft.mAxisRange;
        ViewPortHandler viewHandler = line.mViewPortHandler;
        // y centres the view half a visible axis height above the current top. With a range of
        // 1200 and scaleY 1, that is the top plus 600.
        float y = height / viewHandler.getScaleY() / 2.0f + top;
        Transformer transformer = line.mLeftAxisTransformer;
        ViewPortJob job = MoveViewJob.pool.get();
        job.mViewPortHandler = viewHandler;
        job.xValue = x;
        job.yValue = y;
        job.mTrans = transformer;
        job.view = line;
        // The move job is posted now only once the chart has its dimensions; otherwise it waits in
        // mJobs for the chart to run later.
        if (viewHandler.hasChartDimens()) {
            line.post(job);
        } else {
            line.mJobs.add(job);
        }
        // grow the axis maximum until the data's maximum fits below 90% of it
        int i = 1000;
        // The candidate tops go 1000, 10000, 100000 and 1000000 by factors of ten, then rise by
        // one million up to 10000000, then by ten million. For example, mYMax 950 fails at 1000
        // (900) and settles at 10000, while mYMax 2500000 settles at 3000000 because 2700000
        // exceeds it.
        while (true) {
            LineChartHelper lineChartHelper = this.owner;
            if (lineChartHelper.chartData.mYMax < i * 0.9) {
                float f = (float) i;
                YAxis yAxis = lineChartHelper.chart.getAxisLeft();
                // Both axes get the same maximum so they share a scale. mAxisRange is recomputed from
                // the new mAxisMaximum and the existing mAxisMinimum.
                yAxis.mCustomAxisMax = true;
                yAxis.mAxisMaximum = f;
                yAxis.mAxisRange = Math.abs(yAxis.mAxisMaximum - yAxis.mAxisMinimum);
                yAxis = lineChartHelper.chart.getAxisRight();
                yAxis.mCustomAxisMax = true;
                yAxis.mAxisMaximum = f;
                yAxis.mAxisRange = Math.abs(yAxis.mAxisMaximum - yAxis.mAxisMinimum);
                return;
            }
            if (i < 1000000) {
                i *= 10;
            } else if (i < 10000000) {
                i += 1000000;
            } else {
                i += 10000000;
            }
        }
    }
}
