/* Stand-in for the carousel view library's page list (its RecyclerView): holds the pages the adapter
   builds and shows one at a time. */
package c.f.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jama.carouselview.CarouselLinearLayoutManager;

public class Pages extends FrameLayout {
    int current;

    public Pages(Context context) {
        super(context);
    }

    public void setLayoutManager(CarouselLinearLayoutManager manager) {
    }

    /** Builds every page from the adapter's layout and binds it through the view listener. */
    public void setAdapter(h adapter) {
        removeAllViews();
        for (int position = 0; position < adapter.size; position++) {
            View page = LayoutInflater.from(getContext()).inflate(adapter.resource, this, false);
            if (adapter.listener != null) adapter.listener.onBindView(page, position);
            addView(page);
        }
        show(0);
    }

    /** Scroll listeners: nothing scrolls here, so they are not told. */
    public void h(f_2 listener) {
    }

    void show(int position) {
        current = position;
        for (int p = 0; p < getChildCount(); p++) getChildAt(p).setVisibility(p == position ? VISIBLE : GONE);
    }
}
