/* Stand-in for AndroidX's FragmentManager under its obfuscated name b.m.b.r: no fragment is ever attached here,
   so it has no host. */
package b.m.b;

public class r {
    /** The host; null, as no fragment is attached. */
    public o n_2;

    /** MainActivity calls it for no result; there is nothing to do. */
    public void K() {
    }
}
