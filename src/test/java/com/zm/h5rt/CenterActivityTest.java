package com.zm.h5rt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.sj.blend.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CenterActivityTest {
    private CenterActivity activity;
    private WebView webView;

    @Before
    public void launch() {
        // isFromSdk is static, so it is reset before each launch to keep one test's value out of
        // the next.
        ReflectionHelpers.setStaticField(CenterActivity.class, "isFromSdk", false);
        activity = Robolectric.buildActivity(CenterActivity.class).setup().get();
        webView = activity.findViewById(R.id.webview);
    }

    private boolean alert(String message) {
        // The return value tells whether CenterActivity handled the alert; the JsResult callback
        // does nothing.
        return shadowOf(webView).getWebChromeClient().onJsAlert(webView, "", message, new JsResult(result -> { }));
    }

    private static JSONObject startedGame(Intent started) throws Exception {
        // INFO holds JSON whose g part is parsed a second time, as GameRunnerActivity does.
        return new JSONObject(new JSONObject(started.getStringExtra("INFO")).getString("g"));
    }

    @Test
    public void launchLoadsThePortalAndShowsProgress() {
        assertEquals("http://portal.example/?sys=android&zmext=&p=51ring", shadowOf(webView).getLastLoadedUrl());
        ProgressBar pb = activity.findViewById(R.id.pb);
        // Below 100 the bar shows the value, and at 100 it is hidden as GONE.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, pb.getProgress());
        assertEquals(View.VISIBLE, pb.getVisibility());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, pb.getVisibility());
    }

    @Test
    public void startOpensTheGivenUrl() {
        // An empty URL gives a toast and starts nothing.
        CenterActivity.start(activity, "");
        assertEquals("启动异常", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        CenterActivity.start(activity, "http://portal.example/box");
        CenterActivity opened = Robolectric.buildActivity(CenterActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("http://portal.example/box", shadowOf((WebView) opened.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void gameAlertDownloadsTheIconAndStartsTheGame() throws Exception {
        byte[] png = {1, 2, 3};
        // Port 0 lets the system pick a free port, and the server answers /icon.png with three
        // bytes.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        Intent started = null;
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
            assertTrue(alert("zmsoeasy://{\"g\":{\"appname\":\"Demo\",\"icon\":\"" + url + "\"}}"));
            // The start comes later than the alert, so the loop sleeps 25 ms and runs the main
            // looper, up to 200 times or about 5 seconds.
            for (int i = 0; i < 200 && started == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(activity).getNextStartedActivity();
            }
        } finally {
            server.stop(0);
        }
        // The icon is saved as splashimgs/<hash of appname>.png with any minus sign dropped, so a
        // hash of -123 gives 123.png; the started INFO carries that absolute path.
        File saved = new File(activity.getFilesDir(), "splashimgs/" + String.valueOf("Demo".hashCode()).replace("-", "") + ".png");
        assertEquals(saved.getAbsolutePath(), startedGame(started).getString("icon"));
        assertEquals(png.length, saved.length());
        assertEquals("Demo", Robolectric.buildActivity(GameRunnerActivity.class, started).setup().get().getTitle());
    }

    @Test
    public void otherAlertsAndBadGames() throws Exception {
        // An icon that is not a URL starts the game at once, with icon emptied.
        assertTrue(alert("zmsoeasy://{\"g\":{\"appname\":\"Demo\",\"icon\":\"icon.png\"}}"));
        assertEquals("", startedGame(shadowOf(activity).getNextStartedActivity()).getString("icon"));

        // An empty payload, one without g and one whose game has no icon are each handled with a
        // toast and start nothing.
        for (String bad : new String[]{"zmsoeasy://", "zmsoeasy://{}", "zmsoeasy://{\"g\":{\"appname\":\"Demo\"}}"}) {
            assertTrue(alert(bad));
        }
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("游戏异常", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(alert("hello"));
    }

    @Test
    public void weixinLinkOpensAnActionView() {
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://pay"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("weixin://pay"), started.getData());
    }

    @Test
    public void backGoesBackThenAsksForASecondPress() {
        shadowOf(webView).setCanGoBack(true);
        // When the page can go back, the back key goes back one page.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        shadowOf(webView).setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Another key is not handled and leaves the first back press pending, so the next back
        // finishes.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(activity.isFinishing());
    }
}
