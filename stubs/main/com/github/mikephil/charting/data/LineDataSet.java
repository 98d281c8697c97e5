/* Stand-in for MPAndroidChart's LineDataSet: its entries and label, and the look the project sets
   (line width, colours, draw values, mode, cubic intensity, filled, fill alpha, fill drawable, draw
   circles); the stand-in draws a plain line in the first colour. */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    private final List<Entry> mValues;
    private final String mLabel;
    private float mLineWidth = 1f;
    /**
     * Starts null, so onDraw falls back to black, where MPAndroidChart's data set starts with one
     * default colour.
     */
    public List<Integer> mColors;
    private boolean mDrawValues = true;
    private Mode mMode;
    private float mCubicIntensity;
    private boolean mDrawFilled;
    private int mFillAlpha;
    private Drawable mFillDrawable;
    private boolean mDrawCircles = true;

    public enum Mode {
        CUBIC_BEZIER
    }

    public LineDataSet(List<Entry> values, String label) {
        this.mValues = values;
        this.mLabel = label;
    }

    public List<Entry> getValues() {
        return mValues;
    }

    /** Sets the line width in dp (kept within 0 to 10), stored in pixels. */
    public void setLineWidth(float width) {
        if (width < 0f) width = 0f;
        if (width > 10f) width = 10f;
        mLineWidth = Utils.convertDpToPixel(width);
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /** Sets the cubic intensity, kept within 0.05 to 1. */
    public void setCubicIntensity(float intensity) {
        if (intensity > 1f) intensity = 1f;
        if (intensity < 0.05f) intensity = 0.05f;
        mCubicIntensity = intensity;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    @Override
    public boolean addEntry(Entry entry) {
        // A null entry is added here, where MPAndroidChart returns false for null and widens the
        // set's bounds on each add.
        return mValues.add(entry);
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return YAxis.AxisDependency.LEFT;
    }

    @Override
    public Entry getEntryForXValue(float xValue, float closestToY) {
        // Only an exact x match is returned and closestToY is ignored, where MPAndroidChart rounds
        // to the closest entry instead of giving null.
        for (Entry entry : mValues) if (entry.getX() == xValue) return entry;
        return null;
    }

    @Override
    public boolean removeEntry(Entry entry) {
        return mValues.remove(entry);
    }
}
