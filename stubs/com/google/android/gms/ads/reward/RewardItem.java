// Stand-in for Google Mobile Ads' RewardItem (19.x shape); no reward is ever given here.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
