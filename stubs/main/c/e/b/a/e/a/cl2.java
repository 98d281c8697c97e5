/* Stand-in for a Google Mobile Ads SDK internal (obfuscated c.e.b.a.e.a.cl2):
   the native ad loader's builder; it takes listeners and options, and its load delivers nothing. */
package c.e.b.a.e.a;

public class cl2 {
    public void k6(i5 listener) {
    }

    public void h3(o2 options) {
    }

    public void z5(kj2 listener) {
    }

    public cl2 u6() {
        return this;
    }

    public void h6(wm2 request) {
    }
}
