/* Stand-in for the Google Mobile Ads SDK's InitializationStatus. */
package com.google.android.gms.ads.initialization;

/**
 * Has no getAdapterStatusMap, which the SDK's interface declares.
 */
public interface InitializationStatus {
}
