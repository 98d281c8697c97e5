/* Stand-in for the carousel view library's CarouselView: a FrameLayout holding its pages
   (carouselRecyclerView), one shown at a time, built from the page layout given as the XML attribute
   "resource" and bound by the view listener; autoplay moves to the next page. It draws no indicator. */
package com.jama.carouselview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.jama.carouselview.enums.IndicatorAnimationType;
import com.jama.carouselview.enums.OffsetType;

public class CarouselView extends FrameLayout {
    public final Context context;
    public final RecyclerView carouselRecyclerView;
    public CarouselLinearLayoutManager layoutManager;
    public final Handler autoPlayHandler = new Handler(Looper.getMainLooper());
    /** Whether a page layout was given. */
    public boolean isResourceSet;
    /** Whether pages snap (one page always shows whole here). */
    public boolean enableSnapping = true;
    public final SnapHelper snapHelper = new SnapHelper();
    private int resource;
    private int size;
    private boolean enableAutoPlay;
    private OffsetType offsetType = OffsetType.CENTER;
    private CarouselViewListener carouselViewListener;
    private int currentItem;

    /** The scroll listener (for the indicator, which the stand-in does not draw). */
    public static class ScrollListener extends RecyclerView.OnScrollListener {
        public ScrollListener(CarouselView view) {
        }
    }

    /** The autoplay step: shows the next page and comes back after the autoplay delay, while autoplay
        is on and there is more than one page. */
    public static class AutoPlayRunnable implements Runnable {
        private final CarouselView view;

        public AutoPlayRunnable(CarouselView view) {
            this.view = view;
        }

        @Override
        public void run() {
            int count = view.carouselRecyclerView.getChildCount();
            if (!view.getAutoPlay() || count < 2) return;
            view.currentItem = (view.currentItem + 1) % count;
            view.carouselRecyclerView.smoothScrollToPosition(view.currentItem);
            view.autoPlayHandler.postDelayed(this, view.getAutoPlayDelay());
        }
    }

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        carouselRecyclerView = new RecyclerView(context);
        addView(carouselRecyclerView);
        for (int a = 0; attrs != null && a < attrs.getAttributeCount(); a++)
            if (attrs.getAttributeName(a).equals("resource")) resource = attrs.getAttributeResourceValue(a, 0);
        isResourceSet = resource != 0;
    }

    public int getResource() {
        return resource;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public void setAutoPlay(boolean enableAutoPlay) {
        this.enableAutoPlay = enableAutoPlay;
    }

    public boolean getAutoPlay() {
        return enableAutoPlay;
    }

    public int getAutoPlayDelay() {
        // Always 3000 ms here, whereas the library's view returns the delay given to
        // setAutoPlayDelay.
        return 3000;
    }

    /**
     * Ignores the type, which the library's view uses to animate its indicator.
     */
    public void setIndicatorAnimationType(IndicatorAnimationType indicatorAnimationType) {
    }

    public void setCarouselOffset(OffsetType offsetType) {
        this.offsetType = offsetType;
    }

    public OffsetType getCarouselOffset() {
        return offsetType;
    }

    public boolean getScaleOnScroll() {
        // Always false here, whereas the library's view returns the value given to
        // setScaleOnScroll.
        return false;
    }

    public int getSpacing() {
        // Always 0 here, whereas the library's view returns the spacing given to setSpacing.
        return 0;
    }

    public void setCarouselViewListener(CarouselViewListener carouselViewListener) {
        this.carouselViewListener = carouselViewListener;
    }

    public CarouselViewListener getCarouselViewListener() {
        return carouselViewListener;
    }
}
