/* Stand-in for MPAndroidChart's chart animator: the phases an ObjectAnimator drives ("phaseX",
   "phaseY"), and a its update listener, which redraws the chart. */
package c.d.a.a.a;

import android.animation.ValueAnimator;

public class a_2 {
    public final ValueAnimator.AnimatorUpdateListener a;
    public float phaseX = 1f;
    public float phaseY = 1f;

    public a_2(ValueAnimator.AnimatorUpdateListener redraw) {
        a = redraw;
    }

    public void setPhaseX(float phase) {
        phaseX = phase;
    }

    public void setPhaseY(float phase) {
        phaseY = phase;
    }
}
