/* Stand-in for AndroidX's FragmentManager: no fragment is ever attached here, so it has no host. */
package androidx.fragment.app;

public class FragmentManager {
    /** The host; null, as no fragment is attached. */
    public FragmentHostCallback mHost;

    /** MainActivity calls it under this name for no result; there is nothing to do. */
    public void K() {
    }
}
