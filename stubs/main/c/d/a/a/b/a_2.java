/* Stand-in for MPAndroidChart's extra-offsets step: when run, insets the chart by the given
   left, top, right and bottom offsets (dp). */
package c.d.a.a.b;

import com.github.mikephil.charting.charts.LineChart;

import c.d.a.a.k.f_2;

public class a_2 implements Runnable {
    private final LineChart chart;
    private final float left, top, right, bottom;

    public a_2(LineChart chart, float left, float top, float right, float bottom) {
        this.chart = chart;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void run() {
        chart.setPadding((int) f_2.d(left), (int) f_2.d(top), (int) f_2.d(right), (int) f_2.d(bottom));
    }
}
