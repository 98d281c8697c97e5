package app.ads;

/**
 * Ignores every callback, so arriving ads are neither stored nor shown.
 */
public final class EmptyNativeListener implements c.e.b.a.a.x.c_2 {

    @Override
    public void a(c.e.b.a.a.x.b_2 ad) {
    }
}
