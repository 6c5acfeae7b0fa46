/*
 * Robolectric tests of H5WebviewActivity's WebView and its JiejiJs bridge, built from an intent
 * whose url extra points at the local stub server. The shadow WebView records the last URL loaded,
 * whether destroy was called and the registered JavaScript interfaces, which is how the bridge is
 * fetched.
 */
package com.android.fangkuaixyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class H5WebviewActivityTest {
    private static final String URL = "http://127.0.0.1:8090/game/index.html";
    private H5WebviewActivity activity;
    private ShadowWebView webView;
    private H5WebviewActivity.JiejiJs js;

    @Before
    public void setUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5WebviewActivity.class).putExtra("url", URL);
        activity = Robolectric.buildActivity(H5WebviewActivity.class, intent).setup().get();
        webView = shadowOf(activity.webView);
        js = (H5WebviewActivity.JiejiJs) webView.getJavascriptInterface("JiejiJs");
    }

    @Test
    public void playsTheUrlWithJavaScriptAndTheBridge() {
        assertEquals(URL, webView.getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        // JavaScript is on, and the page may never mix secure and insecure content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.getSettings().getMixedContentMode());
        assertNotNull(js);
    }

    @Test
    public void userInfoGivesTheStoredNameElseTheDefault() throws Exception {
        // With nothing stored, the nickname falls back to a built-in default.
        assertEquals("枪战精英XX", new JSONObject(js.getUserInfo()).getString("nickname"));

        // Writing through the same store and keys that BidToolsPreference reads changes what the
        // bridge returns.
        PreferencesUtil preferences = PreferencesUtil.PreferencesFactory.getPreferencesUtil(BidToolsPreference.NAME);
        preferences.putString(activity, BidToolsPreference.USERNAME, "小明");
        preferences.putString(activity, BidToolsPreference.UNIONID, "u-1");
        JSONObject info = new JSONObject(js.getUserInfo());
        assertEquals("小明", info.getString("nickname"));
        assertEquals("u-1", info.getString("unionid"));
    }

    @Test
    public void closeFromTheBridgeThreadFinishesOnTheUiThread() throws Exception {
        // close is called off the main thread, as a page's bridge call would be. Destroy happens
        // only once the main looper runs, which shows that close posts its work to the UI thread.
        Thread bridge = new Thread(js::close);
        bridge.start();
        bridge.join();
        assertFalse(webView.wasDestroyCalled());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(webView.wasDestroyCalled());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rewardVideoReachesThePage() {
        // The assertion follows the call directly, so the reward script must be loaded before
        // startRewardVideoAd returns.
        js.startRewardVideoAd();
        assertEquals("javascript:onRewardVerify()", webView.getLastLoadedUrl());
    }
}
