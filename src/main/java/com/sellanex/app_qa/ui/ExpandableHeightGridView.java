/*
 * A GridView whose height can be measured either by the parent's spec or by an AT_MOST spec large
 * enough for all rows; setExpanded switches between them. The width spec is always passed through
 * unchanged.
 */
package com.sellanex.app_qa.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that, once expanded, measures as tall as all its rows, so it can sit inside a
 * scrolling parent.
 */
public class ExpandableHeightGridView extends GridView {
    public boolean expanded = false;

    public ExpandableHeightGridView(Context context) {
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // The flag is read only in onMeasure, so a new layout pass is needed before the change
        // shows.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST the largest size a MeasureSpec can carry: GridView then measures all its rows.
        super.onMeasure(widthMeasureSpec, expanded ? MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }
}
