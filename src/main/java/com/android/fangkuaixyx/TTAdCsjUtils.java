/*
 * Loads a rewarded video through the ad SDK and shows it as soon as it loads. Once the reward is
 * confirmed, it tells the web page by running the page's onRewardVerify script.
 */
package com.android.fangkuaixyx;

import android.app.Activity;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class TTAdCsjUtils {

    /**
     * 加载并播放激励视频，奖励到达后通知页面 onRewardVerify()
     */
    public static void loadAd(TTAdNative adNative, final Activity activity, final WebView webView) {
        // Of the load listener's callbacks, only a successful load is handled here.
        adNative.loadRewardVideoAd(new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify) {
                        // Only a verified reward reaches the page; a false flag is dropped.
                        if (rewardVerify) {
                            webView.loadUrl("javascript:onRewardVerify()");
                        }
                    }

                    @Override
                    public void onAdClose() {
                    }
                });
                // Showing the ad needs the activity, so both the activity and the WebView are
                // captured by the listeners.
                ad.showRewardVideoAd(activity);
            }
        });
    }
}
