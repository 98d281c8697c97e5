/* Stand-in for the carousel view library's CarouselViewAdapter: the view listener, page layout and
   page count (spacing and centring do not apply to one page at a time). */
package com.jama.carouselview;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselViewAdapter {
    public final CarouselViewListener carouselViewListener;
    public final int resource;
    public final int size;

    /**
     * Ignores recyclerView, spacing and center, which the library's adapter uses to lay out its
     * pages.
     */
    public CarouselViewAdapter(CarouselViewListener carouselViewListener, int resource, int size,
            RecyclerView recyclerView, int spacing, boolean center) {
        this.carouselViewListener = carouselViewListener;
        this.resource = resource;
        this.size = size;
    }
}
