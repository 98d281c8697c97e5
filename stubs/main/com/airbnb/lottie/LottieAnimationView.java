/* Stand-in for Lottie's LottieAnimationView: an ImageView whose animation is a ValueAnimator lasting as long as
   the raw JSON's frames (ip to op at fr a second); the listeners in h.d.c_4 hear it start, repeat and end. */
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class LottieAnimationView extends ImageView {
    public final Player h = new Player();

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimation(int rawRes) {
        try (InputStream in = getResources().openRawResource(rawRes)) {
            JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            h.d.setDuration((long) ((json.getDouble("op") - json.getDouble("ip")) * 1000 / json.getDouble("fr")));
        } catch (IOException | JSONException e) {
            throw new IllegalArgumentException("Unable to read animation " + rawRes, e);
        }
    }

    /** -1 loops. */
    public void setRepeatCount(int count) {
        h.d.setRepeatCount(count);
    }

    public void playAnimation() {
        h.d.start();
    }

    /** Whether it is playing. */
    public boolean g() {
        return h.d.isRunning();
    }

    public void cancelAnimation() {
        h.d.cancel();
    }

    public void setProgress(float progress) {
        h.d.setCurrentFraction(progress);
    }

    /** Holds the animator d. */
    public static class Player {
        public final Frames d = new Frames();
    }

    /** The animator; hands its start, end, cancel and repeat on to the listeners in c_4. */
    public static class Frames extends ValueAnimator implements Animator.AnimatorListener {
        public final Set<Animator.AnimatorListener> c_4 = new CopyOnWriteArraySet<>();

        Frames() {
            setFloatValues(0f, 1f);
            addListener(this);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            for (Animator.AnimatorListener listener : c_4) {
                listener.onAnimationStart(animation);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            for (Animator.AnimatorListener listener : c_4) {
                listener.onAnimationEnd(animation);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            for (Animator.AnimatorListener listener : c_4) {
                listener.onAnimationCancel(animation);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            for (Animator.AnimatorListener listener : c_4) {
                listener.onAnimationRepeat(animation);
            }
        }
    }
}
