/* Stand-in for Material's NavigationView: a FrameLayout that moves its first XML child (the header) into the
   container h.c; it shows no menu of its own. */
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class NavigationView extends FrameLayout {
    public final Presenter h;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        h = new Presenter(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View header = getChildAt(0);
        if (header != null) {
            removeView(header);
            h.c.addView(header);
        }
        addView(h.c, 0);
    }

    /** No menu icons to tint. */
    public void setItemIconTintList(ColorStateList tint) {
    }

    /** No menu items, so nothing is ever selected. */
    public void setNavigationItemSelectedListener(a_2 listener) {
    }

    /** The item listener. */
    public interface a_2 {
    }

    /** Holds the header views in c. */
    public static class Presenter {
        public final LinearLayout c;

        Presenter(Context context) {
            c = new LinearLayout(context);
            c.setOrientation(LinearLayout.VERTICAL);
        }
    }
}
