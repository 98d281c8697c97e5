/* Stand-in for the Google Mobile Ads SDK's ad listener (obfuscated c.e.b.a.a.c): every callback does nothing
   unless overridden; u(m) is the failed load. */
package c.e.b.a.a;

public abstract class c_2 {
    public void A() {
    }

    public void F() {
    }

    public void g() {
    }

    public void n() {
    }

    public void u(m error) {
    }

    public void x() {
    }

    public void s(int errorCode) {
    }
}
