/* Stand-in for AndroidX's Fragment: the base of EmptyFragment; the built code attaches no fragment. */
package androidx.fragment.app;

public class Fragment {
}
