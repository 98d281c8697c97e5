/* Stand-in for a Google Mobile Ads SDK internal (obfuscated c.e.b.a.e.a.s):
   a flag with its value. */
package c.e.b.a.e.a;

public class s<T> {
    public final T a;

    public s(T a) {
        this.a = a;
    }
}
