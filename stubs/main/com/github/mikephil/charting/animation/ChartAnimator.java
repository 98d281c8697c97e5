/* Stand-in for MPAndroidChart's ChartAnimator: the phases an ObjectAnimator drives ("phaseX",
   "phaseY"), and mListener its update listener, which redraws the chart. */
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

public class ChartAnimator {
    public final ValueAnimator.AnimatorUpdateListener mListener;
    public float mPhaseX = 1f;
    public float mPhaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener redraw) {
        mListener = redraw;
    }

    public void setPhaseX(float phase) {
        mPhaseX = phase;
    }

    public void setPhaseY(float phase) {
        mPhaseY = phase;
    }
}
