/* Stand-in for the Google Mobile Ads SDK's native ad (obfuscated c.e.b.a.a.u.k) and its loaded-listener
   a_2; no native ad is ever made. */
package c.e.b.a.a.u;

public class k {
    public interface a_2 {
        void m(k ad);
    }
}
