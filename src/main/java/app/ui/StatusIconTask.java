/*
 * Replaces the contents of a FrameLayout in RepairActivity with a status indicator picked by
 * status: a looping waiting animation, a done icon or an error icon. It touches views, so it has
 * to run on the main thread.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import util.AppUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.sellanex.app_qa.R;
import com.sellanex.app_qa.ui.RepairActivity;

public class StatusIconTask implements Runnable {
    public final RepairActivity activity;
    public final FrameLayout container;
    public final int status;

    public StatusIconTask(RepairActivity repairActivity, FrameLayout frameLayout, int status) {
        this.activity = repairActivity;
        this.container = frameLayout;
        this.status = status;
    }

    @Override
    public void run() {
        ImageView imageView;
        int iconRes;
        // Clearing first keeps repeated runs from stacking indicators; an unknown status therefore
        // leaves the container empty.
        this.container.removeAllViews();
        // Static icons keep their natural size and sit at the end edge, centred vertically.
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        // The animation instead gets a fixed 25dp square, converted to pixels by AppUtils.dpToPx,
        // with the same placement.
        android.widget.FrameLayout.LayoutParams params2 = new android.widget.FrameLayout.LayoutParams(AppUtils.dpToPx(this.activity.getApplicationContext(), 25.0f), AppUtils.dpToPx(this.activity.getApplicationContext(), 25.0f));
        params2.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        // 1 = in progress, 2 = done, 3 = error
        switch (this.status) {
            case 1:
                LottieAnimationView lottieAnimationView = new LottieAnimationView(this.activity);
                lottieAnimationView.setAnimation(R.raw.status_waiting);
                lottieAnimationView.setLayoutParams(params2);
                lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
                this.container.addView(lottieAnimationView);
                lottieAnimationView.playAnimation();
                // Returns here because the animation is already added and playing; the shared
                // ImageView step below is only for the static icons.
                return;
            case 2:
                imageView = new ImageView(this.activity);
                imageView.setLayoutParams(params);
                iconRes = R.drawable.done;
                break;
            case 3:
                imageView = new ImageView(this.activity);
                imageView.setLayoutParams(params);
                iconRes = R.drawable.error_icon;
                break;
            // Any other value returns with the container already emptied.
            default:
                return;
        }
        imageView.setImageResource(iconRes);
        this.container.addView(imageView);
    }
}
