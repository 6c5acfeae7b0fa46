// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: only what the app calls.
package com.bytedance.sdk.openadsdk;

public class TTAdNative {

    /** Loads a reward video at once: the stand-in has one, always. */
    public void loadRewardVideoAd(RewardVideoAdListener listener) {
        listener.onRewardVideoAdLoad(new TTRewardVideoAd());
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }
}
