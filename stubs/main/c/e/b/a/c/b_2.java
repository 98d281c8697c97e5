/* Stand-in for the Google Mobile Ads SDK's object wrapper (obfuscated c.e.b.a.c.b). */
package c.e.b.a.c;

public class b_2<T> {
    public b_2(T value) {
    }
}
