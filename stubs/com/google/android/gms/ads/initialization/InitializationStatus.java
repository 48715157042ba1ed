// Stand-in for Google Mobile Ads' InitializationStatus (19.x shape).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
