/* Stand-in for a Google Mobile Ads SDK internal (obfuscated c.e.b.a.e.a.ok2):
   the SDK's shared objects: the client factory b and the flag reader f. */
package c.e.b.a.e.a;

public class ok2 {
    public static final ok2 j = new ok2();
    public final dk2 b = new dk2();
    public final Flags f = new Flags();

    public static class Flags {
        public <T> T a(s<T> flag) {
            return flag.a;
        }
    }
}
