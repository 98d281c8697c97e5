/* Stand-in for the carousel view library's CarouselViewListener: binds each page as it is built. */
package com.jama.carouselview;

import android.view.View;

public interface CarouselViewListener {
    void onBindView(View view, int position);
}
