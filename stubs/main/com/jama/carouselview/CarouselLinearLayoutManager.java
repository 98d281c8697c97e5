/* Stand-in for the carousel view library's layout manager: isOffsetStart start-aligned, scaleOnScroll
   scale on scroll (the stand-in's pages show one at a time, whole). */
package com.jama.carouselview;

import android.content.Context;

public class CarouselLinearLayoutManager {
    public boolean isOffsetStart;
    public boolean scaleOnScroll;

    /**
     * Drops all three arguments, which the library's manager passes on to LinearLayoutManager.
     */
    public CarouselLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }
}
