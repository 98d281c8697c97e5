/* Stand-in for AndroidX's DrawerLayout: a FrameLayout whose child at layout_gravity "start" is the drawer,
   shown when opened and hidden when closed (no sliding). */
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View drawer = findDrawerWithGravity(Gravity.START);
        if (drawer != null) {
            drawer.setVisibility(GONE);
        }
    }

    /** The drawer child at the START or END gravity, or null. */
    public View findDrawerWithGravity(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child with layout_gravity left or right never matches START or END here, whereas
            // AndroidX resolves gravity by layout direction.
            if ((((LayoutParams) child.getLayoutParams()).gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == gravity) {
                return child;
            }
        }
        return null;
    }

    /** Whether the drawer is open. */
    public boolean isDrawerOpen(View drawer) {
        return drawer.getVisibility() == VISIBLE;
    }

    /** Whether the drawer shows; without sliding, the same as open. */
    public boolean isDrawerVisible(View drawer) {
        return isDrawerOpen(drawer);
    }

    /** Opens the drawer. */
    public void openDrawer(View drawer, boolean animate) {
        drawer.setVisibility(VISIBLE);
    }

    /** Closes the drawer at the gravity. */
    public void closeDrawer(int gravity) {
        // With no drawer at that gravity this throws NullPointerException, where AndroidX throws
        // IllegalArgumentException.
        findDrawerWithGravity(gravity).setVisibility(GONE);
    }

    public static String gravityToString(int gravity) {
        return "0x" + Integer.toHexString(gravity);
    }
}
