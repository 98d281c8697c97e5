/* Stand-in for MPAndroidChart's MoveViewJob (its pool hands them out): the stand-in chart always
   shows its newest entries, so the move is a redraw. */
package com.github.mikephil.charting.jobs;

import com.github.mikephil.charting.utils.ObjectPool;

public class MoveViewJob extends ViewPortJob {
    public static final ObjectPool<MoveViewJob> pool = new ObjectPool<>(MoveViewJob::new);

    @Override
    public void run() {
        view.invalidate();
    }
}
