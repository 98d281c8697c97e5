/* Stand-in for Lottie's LottieAnimationView: an ImageView whose animation is a ValueAnimator lasting as long as
   the raw JSON's frames (ip to op at fr a second); the listeners added with addAnimatorListener hear it start,
   repeat and end (tests read the ValueAnimator from the field animator). */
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

public class LottieAnimationView extends ImageView {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimation(int rawRes) {
        // Reads the file and sets the timing on the calling thread, where Lottie loads the
        // composition asynchronously.
        try (InputStream in = getResources().openRawResource(rawRes)) {
            JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            animator.setDuration((long) ((json.getDouble("op") - json.getDouble("ip")) * 1000 / json.getDouble("fr")));
        } catch (IOException | JSONException e) {
            throw new IllegalArgumentException("Unable to read animation " + rawRes, e);
        }
    }

    /** -1 loops. */
    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }

    public void playAnimation() {
        // Only the animator runs and no frame is drawn, unlike Lottie, which renders the
        // composition as it plays.
        animator.start();
    }

    public boolean isAnimating() {
        return animator.isRunning();
    }

    public void cancelAnimation() {
        animator.cancel();
    }

    public void setProgress(float progress) {
        animator.setCurrentFraction(progress);
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }
}
