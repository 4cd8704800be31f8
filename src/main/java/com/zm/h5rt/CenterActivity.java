/*
 * Shows a portal page in a WebView and turns specially prefixed JavaScript alerts into game
 * launches. onCreate takes the page URL from the intent extra set by start, or a fixed default,
 * and initWebView configures the view, installs the clients and loads the page. An alert starting
 * with MESSAGEPRESTR carries JSON that jumpToGameRunner checks. It may first download the game
 * icon to local storage on a background thread, then starts GameRunnerActivity on the UI thread.
 * The back key walks the web history first and then closes the activity, asking for a second press
 * within two seconds unless the activity was opened through start.
 */
package com.zm.h5rt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.sj.blend.R;
import com.zm.h5rt.utils.UpdateUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterActivity extends Activity {
    private final static String TAG = CenterActivity.class.getSimpleName();

    private final static String PTAG_URL = "URL";
    private final static String PTAG_SCRORI = "SCRORI";
    /**
     * Prefix that marks an alert as a launch request; the text after it must be the JSON read by
     * jumpToGameRunner.
     */
    private final static String MESSAGEPRESTR = "zmsoeasy://";
    private Context mContext;
    private ProgressBar pb;
    private WebView mWebView;
    private String url = null;
    /**
     * Time of the last back press that showed the exit hint, in epoch milliseconds; zero means no
     * hint has been shown yet.
     */
    long exitTime = 0;

    /**
     * Needs setContentView to have run, since it looks up the progress bar and WebView, and needs
     * url set, since it loads that URL at the end.
     */
    private void initWebView() {
        pb = findViewById(R.id.pb);
        mWebView = findViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setGeolocationEnabled(true);
        mWebView.requestFocus();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);

        mWebView.getSettings().setDomStorageEnabled(true);

        // 缓存
        mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);

        // 滚动条
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setJavaScriptEnabled(true);

        // Remote debugging of web contents is turned on from KitKat upward, the first release that
        // has this API.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // 拦截web的alert
        mWebView.setWebChromeClient(new WebChromeClient() {
            // Returning true tells the WebView the alert was handled. A prefixed alert is
            // confirmed at once, releasing the page's alert call, and the text after the prefix is
            // launched, or a toast is shown when that text is empty. Every other alert goes to the
            // default handling.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                boolean ret = true;
                if (message != null && !TextUtils.isEmpty(message) && message.startsWith(MESSAGEPRESTR)) {
                    result.confirm();
                    String sdkInitInfo = message.substring(MESSAGEPRESTR.length());
                    if (TextUtils.isEmpty(sdkInitInfo)) {
                        Toast.makeText(mContext, "游戏异常", Toast.LENGTH_LONG).show();
                    } else {
                        jumpToGameRunner(sdkInitInfo);
                    }
                } else {
                    ret = super.onJsAlert(view, url, message, result);
                }
                return ret;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.e(TAG, "progress_:" + newProgress);
                pb.setProgress(newProgress);
                if (newProgress >= 100) {
                    pb.setVisibility(View.GONE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {


            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

                Log.e(TAG, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e(TAG, "pagefinished =============");

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // URLs with the prefix checked below are handed to whichever app handles them. If
            // starting that app throws, returning false lets the WebView load the URL itself.
            // Other URLs get the default behaviour.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("weixin://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        mWebView.loadUrl(url);
    }

    /**
     * Expects JSON with an object "g" that holds "icon" and "appname". A missing g or icon, a
     * missing appname, or invalid JSON only shows the error toast. An http icon is downloaded
     * before launch, and any other icon value becomes an empty string. Either way, g is put back
     * as its JSON text rather than as an object, so GameRunnerActivity receives it as a nested
     * string.
     */
    private void jumpToGameRunner(String sdkInitInfo) {
        try {
            final JSONObject pObj = new JSONObject(sdkInitInfo);
            if (pObj.has("g") && !pObj.isNull("g")) {
                final JSONObject gObj = pObj.getJSONObject("g");
                if (gObj.has("icon") && !gObj.isNull("icon")) {
                    final String icon = gObj.getString("icon");
                    final String gName = gObj.getString("appname");
                    if (!TextUtils.isEmpty(icon) && icon.startsWith("http")) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The file name is the app name's hash code with its minus sign
                                // removed, so a hash of -123 gives "123.png" and each app name
                                // maps to one cached file.
                                String iconFileName = String.valueOf(gName.hashCode()).replace("-", "") + ".png";
                                File iconDir = new File(mContext.getFilesDir().getAbsolutePath() + "/splashimgs");
                                if (!iconDir.exists() || iconDir.isDirectory()) {
                                    iconDir.deleteOnExit();
                                    iconDir.mkdirs();
                                }
                                String iconDirPath = iconDir.getAbsolutePath() + File.separator;
                                File iconFile = new File(iconDirPath + iconFileName);
                                // i counts down from 2, so up to three downloads are tried. A
                                // success breaks out with i at 1, 0 or -1, three failures leave it
                                // at -2, and an existing file skips the loop with i still 2. Hence
                                // i >= -1 means the icon is on disk.
                                int i = 2;
                                if (!iconFile.exists() || iconFile.isDirectory()) {
                                    for (; i-- >= 0; ) {
                                        if (UpdateUtil.download(icon, iconDirPath, iconFileName))
                                            break;
                                    }
                                }
                                if (i >= -1) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // The icon entry now holds the local file path
                                                // instead of the remote URL.
                                                gObj.put("icon", iconDirPath + iconFileName);
                                                pObj.put("g", gObj.toString());
                                                GameRunnerActivity.start(mContext, pObj.toString());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                showGameErr();
                                            }
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showGameErr();
                                        }
                                    });
                                }
                            }
                        }).start();
                    } else {
                        gObj.put("icon", "");
                        pObj.put("g", gObj.toString());
                        GameRunnerActivity.start(mContext, pObj.toString());
                    }
                } else {
                    showGameErr();
                }
            } else {
                showGameErr();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showGameErr();
        }
    }

    private void showGameErr() {
        Toast.makeText(mContext, "游戏异常", Toast.LENGTH_LONG).show();
    }

    /**
     * Set to true by start and never reset in this class; while it is true, the back key closes
     * the activity without the double-press hint.
     */
    private static boolean isFromSdk = false;

    /**
     * Opens this activity with the given text as its page URL. An empty text shows a toast and
     * opens nothing, though isFromSdk is still set.
     */
    public static void start(Context context, String sdkInitInfo) {
        isFromSdk = true;
        Intent it = new Intent(context, CenterActivity.class);
        if (TextUtils.isEmpty(sdkInitInfo)) {
            Toast.makeText(context, "启动异常", Toast.LENGTH_LONG).show();
        } else {
            it.putExtra(PTAG_URL, sdkInitInfo);
            context.startActivity(it);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title bar is removed before the content is set, as requestWindowFeature requires. An
        // empty URL extra falls back to the built-in default page.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        url = getIntent().getStringExtra(PTAG_URL);
        if (TextUtils.isEmpty(url)) {
            url = "http://portal.example/?sys=android&zmext=&p=51ring";
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);
        initWebView();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back get the default handling. Back goes to the previous web page when
        // there is one. Otherwise the first press shows a hint and records the time, and a second
        // press within 2000 ms finishes the activity: presses at 0 ms and 1500 ms exit, while
        // presses at 0 ms and 2500 ms show the hint twice.
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if ((System.currentTimeMillis() - exitTime) > 2000 && !isFromSdk) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
        }
        return true;
    }
}
