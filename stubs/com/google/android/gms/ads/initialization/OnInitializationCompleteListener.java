// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (19.x shape).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
