// Stand-in for the maker's ads library (not served): the listener a rewarded-ad request reports to.
package engine.app.listener;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnRewardedEarnedItem {
    void onRewardedLoaded();

    void onRewardedFailed(String msg);

    void onUserEarnedReward(RewardItem rewardItem);

    void onRewardedDismiss();
}
