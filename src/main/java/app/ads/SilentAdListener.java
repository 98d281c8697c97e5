package app.ads;

/**
 * Ignores the error code, so a failed load leaves the container unchanged.
 */
public final class SilentAdListener extends c.e.b.a.a.c_2 {

    @Override
    public void s(int errorCode) {

    }
}
