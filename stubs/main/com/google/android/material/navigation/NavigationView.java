/* Stand-in for Material's NavigationView: a FrameLayout that moves its first XML child (the header) into its
   header layout, whose children getHeaderView gives; it shows no menu of its own. */
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class NavigationView extends FrameLayout {
    private final LinearLayout headerLayout;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Takes the first XML child as the header, whereas Material's NavigationView inflates its
        // header from the headerLayout attribute.
        View header = getChildAt(0);
        if (header != null) {
            removeView(header);
            headerLayout.addView(header);
        }
        addView(headerLayout, 0);
    }

    public View getHeaderView(int index) {
        return headerLayout.getChildAt(index);
    }

    /** No menu icons to tint. */
    public void setItemIconTintList(ColorStateList tint) {
    }

    /** No menu items, so nothing is ever selected. */
    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
    }

    /** The item listener. */
    public interface OnNavigationItemSelectedListener {
    }
}
