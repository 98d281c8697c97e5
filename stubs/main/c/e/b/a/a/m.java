/* Stand-in for the Google Mobile Ads SDK's load error (obfuscated c.e.b.a.a.m). */
package c.e.b.a.a;

public class m {
    private final String message;

    public m(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
