/* Stand-in for the Google Mobile Ads SDK's ad request and its builder (obfuscated c.e.b.a.a.e). */
package c.e.b.a.a;

public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
