/* Stand-in for AndroidX's RecyclerView as the carousel view library uses it: holds the pages the
   adapter builds and shows one at a time. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jama.carouselview.CarouselLinearLayoutManager;
import com.jama.carouselview.CarouselViewAdapter;

public class RecyclerView extends FrameLayout {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;

    /** Told of scrolling; nothing scrolls here, so listeners are not told. */
    public abstract static class OnScrollListener {
    }

    public RecyclerView(Context context) {
        super(context);
    }

    /**
     * The layout manager is ignored here.
     */
    public void setLayoutManager(CarouselLinearLayoutManager layout) {
    }

    /** Builds every page from the adapter's layout and binds it through the view listener. */
    public void setAdapter(CarouselViewAdapter adapter) {
        removeAllViews();
        // Every page is inflated and bound at once and none is recycled, unlike RecyclerView,
        // which binds only the items on screen.
        for (int position = 0; position < adapter.size; position++) {
            View page = LayoutInflater.from(getContext()).inflate(adapter.resource, this, false);
            if (adapter.carouselViewListener != null) adapter.carouselViewListener.onBindView(page, position);
            addView(page);
        }
        smoothScrollToPosition(0);
    }

    /** Scroll listeners: nothing scrolls here, so they are not told. */
    public void addOnScrollListener(OnScrollListener listener) {
    }

    /** Shows the page at position (the stand-in shows whole pages, one at a time). */
    public void smoothScrollToPosition(int position) {
        for (int p = 0; p < getChildCount(); p++) getChildAt(p).setVisibility(p == position ? VISIBLE : GONE);
    }
}
