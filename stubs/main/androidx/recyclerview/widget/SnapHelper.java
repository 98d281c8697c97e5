/* Stand-in for AndroidX's SnapHelper: snaps pages into place; the stand-in RecyclerView shows whole
   pages only, so nothing is left to do. */
package androidx.recyclerview.widget;

public class SnapHelper {
    public void attachToRecyclerView(RecyclerView recyclerView) {
    }
}
