package com.android.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the ad SDK's manager, set up once by the Application.
 */
public class TTAdManagerHolder {
    private static TTAdManager manager;

    public static void init(Context context) {
        manager = TTAdSdk.init(context);
    }

    public static TTAdManager get() {
        return manager;
    }
}
