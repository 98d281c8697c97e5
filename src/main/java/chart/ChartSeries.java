/*
 * Collects labelled chart points in insertion order; each point is a two-element {x, y} array,
 * with x widened to double.
 */
package chart;

import java.util.ArrayList;
import java.util.List;

/**
 * A named series of (x, y) points for the speed test's charts.
 */
public class ChartSeries {
    public final String label;
    public final List<double[]> points = new ArrayList<>();

    public ChartSeries(String label) {
        this.label = label;
    }

    public void addPoint(int x, double y) {
        points.add(new double[]{x, y});
    }
}
