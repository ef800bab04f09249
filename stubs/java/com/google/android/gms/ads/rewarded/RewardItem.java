// Stand-in for Google Mobile Ads (not served): the reward a rewarded ad grants. No rewarded ad
// loads here, so none is ever handed out.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
