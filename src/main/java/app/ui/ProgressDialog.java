/*
 * Loading dialog with a looping Lottie animation. showLoading shows it and starts the animation;
 * hideLoading cancels the animation and then hides and dismisses the dialog.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;
import com.sellanex.app_qa.R;

public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        // The content view is set here, so loading_anim can be found as soon as showLoading runs.
        super(context, R.style.AppThemeDark);
        setContentView(R.layout.layout_progress_dialog);
    }

    /**
     * show() runs before the animation view is looked up. The animation loops indefinitely.
     */
    public void showLoading() {
        show();
        LottieAnimationView loadingAnim = this.findViewById(R.id.loading_anim);
        loadingAnim.setRepeatCount(ValueAnimator.INFINITE);
        // The animation comes from the raw loading resource and restarts each time showLoading is
        // called.
        loadingAnim.setAnimation(R.raw.loading);
        loadingAnim.playAnimation();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void hideLoading() {
        Log.d("Progress2","Stopping");
        LottieAnimationView loadingAnim = (LottieAnimationView) this.findViewById(R.id.loading_anim);
        // The animation is cancelled before the dialog closes, so it does not keep looping after
        // dismissal.
        loadingAnim.cancelAnimation();
        hide();
        dismiss();
        Log.d("Progress2","Stopped");
    }
}
