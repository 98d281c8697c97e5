package app.ads;

/**
 * Ignores the error code, so a failed load adds no cache entry.
 */
public final class QuietAdListener extends c.e.b.a.a.c_2 {

    @Override
    public void s(int errorCode) {

    }
}
