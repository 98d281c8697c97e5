/* Stand-in for the Google Mobile Ads SDK's video options and their builder (obfuscated c.e.b.a.a.s). */
package c.e.b.a.a;

public class s {
    public s(a_2 builder, Object unused) {
    }

    public static class a_2 {
        public boolean a;
    }
}
