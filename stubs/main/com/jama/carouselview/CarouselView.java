/* Stand-in for the carousel view library's CarouselView: a FrameLayout holding its pages (d), one
   shown at a time, built from the page layout given as the XML attribute "resource" and bound by the
   view listener; autoplay moves to the next page. It draws no indicator. */
package com.jama.carouselview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import c.f.a.Pages;
import c.f.a.i;
import c.f.a.k.a_2;
import c.f.a.k.b_2;

public class CarouselView extends FrameLayout {
    public final Context b;
    public final Pages d;
    public CarouselLinearLayoutManager e;
    public final Handler n = new Handler(Looper.getMainLooper());
    /** Whether a page layout was given. */
    public boolean t;
    /** Whether pages snap (one page always shows whole here). */
    public boolean k = true;
    public final Snap j_2 = new Snap();
    private int resource;
    private int size;
    private boolean autoPlay;
    private b_2 offset = b_2.CENTER;
    private i listener;

    /** Snaps pages into place: the stand-in shows whole pages only, so nothing is left to do. */
    public static class Snap {
        public void a(Pages pages) {
        }
    }

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        b = context;
        d = new Pages(context);
        addView(d);
        for (int a = 0; attrs != null && a < attrs.getAttributeCount(); a++)
            if (attrs.getAttributeName(a).equals("resource")) resource = attrs.getAttributeResourceValue(a, 0);
        t = resource != 0;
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

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean getAutoPlay() {
        return autoPlay;
    }

    public int getAutoPlayDelay() {
        return 3000;
    }

    public void setIndicatorAnimationType(a_2 type) {
    }

    public void setCarouselOffset(b_2 offset) {
        this.offset = offset;
    }

    public b_2 getCarouselOffset() {
        return offset;
    }

    public boolean getScaleOnScroll() {
        return false;
    }

    public int getSpacing() {
        return 0;
    }

    public void setCarouselViewListener(i listener) {
        this.listener = listener;
    }

    public i getCarouselViewListener() {
        return listener;
    }
}
