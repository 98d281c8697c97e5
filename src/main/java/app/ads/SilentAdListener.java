/*
 * Ad listener that ignores load failures reported by error code.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

public final class SilentAdListener extends AdListener {

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }
}
