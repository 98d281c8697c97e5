package app.ui;

import com.github.mikephil.charting.charts.LineChart;

public class ChartUpdateRunnable implements Runnable {
    public final LineChartHelper owner;

    public ChartUpdateRunnable(LineChartHelper lineChartHelper) {
        this.owner = lineChartHelper;
    }

    @Override
    public void run() {
        this.owner.chart.h();
        LineChart line = this.owner.chart;
        float x = this.owner.chartData.e() - 1;
        float top = this.owner.chart.getAxisLeft().y;
        float height = line.b0.A;
        c.d.a.a.k.g viewHandler = line.u;
        float y = height / viewHandler.j / 2.0f + top;
        c.d.a.a.k.e_2 transformer = line.f0;
        c.d.a.a.h.b_2 job = (c.d.a.a.h.a_2) c.d.a.a.h.a_2.i.b();
        job.d = viewHandler;
        job.e = x;
        job.f = y;
        job.g = transformer;
        job.h = line;
        c.d.a.a.k.g handler = line.u;
        if (handler.d > 0.0f && handler.c > 0.0f) {
            line.post(job);
        } else {
            line.F.add(job);
        }
        // grow the axis maximum until the data's maximum fits below 90% of it
        int i = 1000;
        while (true) {
            LineChartHelper lineChartHelper = this.owner;
            if (lineChartHelper.chartData.a < i * 0.9) {
                float f = (float) i;
                c.d.a.a.c.a_2 axisLeft = lineChartHelper.chart.getAxisLeft();
                // Both axes get the same maximum so they share a scale. A is recomputed from the
                // new y and the existing z.
                axisLeft.x = true;
                axisLeft.y = f;
                axisLeft.A = Math.abs(axisLeft.y - axisLeft.z);
                axisLeft = lineChartHelper.chart.getAxisRight();
                axisLeft.x = true;
                axisLeft.y = f;
                axisLeft.A = Math.abs(axisLeft.y - axisLeft.z);
                return;
            }
            // Steps are ×10 below 1,000,000, then +1,000,000 below 10,000,000, then +10,000,000. A
            // maximum of 950 fails at 1000 (900) and fits at 10000.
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
