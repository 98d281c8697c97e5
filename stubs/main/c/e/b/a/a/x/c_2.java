/* Stand-in for the Google Mobile Ads SDK's initialisation-complete listener (obfuscated c.e.b.a.a.x.c). */
package c.e.b.a.a.x;

public interface c_2 {
    void a(b_2 status);
}
