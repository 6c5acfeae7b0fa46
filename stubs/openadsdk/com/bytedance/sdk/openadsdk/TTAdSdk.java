// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: only what the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    public static TTAdManager init(Context context) {
        return new TTAdManager();
    }
}
