/*
 * Hosts a full-screen WebView that loads the URL passed in the launching intent and gives that
 * page a JavaScript bridge named "JiejiJs". onCreate sets up the window and layout, then initView
 * prepares the ad SDK objects, wires the close button to an H5QudaoListDialog, applies the WebView
 * settings and finally loads the URL. The page can call back through JiejiJs to close the screen,
 * start a reward video ad or read user info. The bridge's close, the back key and the dialog's
 * success callback all end the same way: destroy the shared webView field, then finish.
 */
package com.android.fangkuaixyx;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.csj.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

import org.json.JSONException;
import org.json.JSONObject;

public class H5WebviewActivity extends Activity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is put on the window before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webplay);
        initView();
    }

    /**
     * Shared by the bridge, the back handler and the dialog callback, and each of them null-checks
     * it before calling destroy.
     */
    WebView webView;
    String url;
    /**
     * Created in initView and handed to TTAdCsjUtils.loadAd when the page asks for a reward video.
     */
    private TTAdNative mTTAdNative;

    protected void initView() {
        // The extra may be absent, giving null, and the value goes straight to loadUrl at the end
        // of this method.
        url = getIntent().getStringExtra("url");
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        //申请部分权限
        ttAdManager.requestPermissionIfNecessary(this);
        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());
        webView = findViewById(R.id.webView);
        findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the first tap and reused on later taps, so every tap
                // shows the same instance.
                if (null == h5QudaoListDialog) {
                    h5QudaoListDialog = new H5QudaoListDialog(H5WebviewActivity.this, new EmuDownListener() {
                        @Override
                        public void onSuccess() {
                            // Runs the same shutdown as onBackPressed: dismiss the dialog, destroy
                            // the WebView, finish the activity.
                            if (h5QudaoListDialog != null) {
                                h5QudaoListDialog.dismiss();
                            }
                            if (webView != null) {
                                webView.destroy();
                            }
                            finish();
                        }
                    });
                }
                h5QudaoListDialog.show();
            }
        });
        // Settings, including the bridge registration, are applied before loadUrl so the first
        // page load already sees JiejiJs.
        initWebSetting();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL certificate error cancels the request instead of proceeding, so pages
                // with invalid certificates do not load.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                //返回true则不继续加载该请求，返回false则继续请求该资源
                return false;
            }
        });
        //加载页面
        webView.loadUrl(url);
    }

    private void initWebSetting() {
        WebSettings webSettings = webView.getSettings();

        // 5.0以上不加载混合内容(https 页面里的 http 资源)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        //关于js
        webView.setWebChromeClient(new WebChromeClient());
        webSettings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        webSettings.setPluginState(WebSettings.PluginState.OFF);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);// 设置是否能够缩放页面
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // A later call in this method sets LOAD_NO_CACHE, and that later value is the one in
        // effect.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //启用本地文件读取
        webSettings.setAllowFileAccess(true); // 设置允许访问文件数据
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//通过js打开新的窗口
        webSettings.setLoadsImagesAutomatically(true);//所有的图片直接加载
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        //开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        //开启 Geolocation 功能
        webSettings.setGeolocationEnabled(true);
        // The suffix is concatenated directly onto the absolute files-directory path to form the
        // app cache path.
        webSettings.setAppCachePath(getFilesDir().getAbsolutePath() + "OEM_xyx_game");
        // Page scripts reach the bridge as a global object under this name.
        webView.addJavascriptInterface(new JiejiJs(this), "JiejiJs");
    }


    public class JiejiJs {
        private Activity mContext;

        public JiejiJs(Activity context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void close() {
            // destroy and finish must run on the main thread, so the close request is posted there
            // rather than run on the bridge thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.destroy();
                    }
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void startRewardVideoAd() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TTAdCsjUtils.loadAd(mTTAdNative,H5WebviewActivity.this,webView);
                }
            });

        }

        @JavascriptInterface
        public String getUserInfo() {
            // Runs directly on the bridge thread and returns a JSON string with logo, nickname and
            // unionid. The nickname falls back to a fixed default when BidToolsPreference returns
            // null. A JSONException produces an empty string instead.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("logo", "http://imga1.5054399.com/upload_pic/2020/2/12/4399_18203654697.jpg");
                jsonObject.put("nickname", BidToolsPreference.getUsername(getBaseContext()) == null ? "枪战精英XX" : BidToolsPreference.getUsername(getBaseContext()));
                // org.json's put with a null value removes the key, so when getUnionId returns
                // null the output has no unionid field.
                jsonObject.put("unionid", BidToolsPreference.getUnionId(getBaseContext()));
                return jsonObject.toString();
            } catch (JSONException e) {
                return "";
            }

        }

        @JavascriptInterface
        public void startBannerAd() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });

        }
    }

    @Override
    public void onBackPressed() {
        // A dialog that is still showing is dismissed first so its window does not outlive the
        // finishing activity.
        if (h5QudaoListDialog != null && h5QudaoListDialog.isShowing()) {
            h5QudaoListDialog.dismiss();
        }
        if (webView != null) {
            webView.destroy();
        }
        // super.onBackPressed is not called, so this explicit finish is what closes the screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        // release is called only when the dialog was ever created, which means only if the close
        // button was tapped.
        if (h5QudaoListDialog != null) {
            h5QudaoListDialog.release();
        }
        super.onDestroy();
    }

    /**
     * Stays null until the first tap on the close button.
     */
    H5QudaoListDialog h5QudaoListDialog;
}
