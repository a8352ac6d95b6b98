// Stand-in for Google Mobile Ads' RewardItem: the reward a stand-in rewarded ad reports (nothing reads its amount or type).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
