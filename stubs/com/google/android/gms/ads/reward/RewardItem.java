// Stand-in for the AdMob SDK, which is not served: no reward is ever given here.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
