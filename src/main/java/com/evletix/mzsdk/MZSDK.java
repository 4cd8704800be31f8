/*
 * Keeps one shared core that init fills from mzsdk_config.properties in the assets and from the
 * application's meta-data, then serves to the channel through getSDKParams, the id getters and
 * getMetaData. Channel results come in through the report methods and go straight on to the game's
 * MZSDKListener. The game's lifecycle calls go out to whichever ActivityCallbackAdapter the
 * channel last set, and until then they reach a do-nothing adapter. The game must call init and
 * setSDKListener before the channel reports anything.
 */
package com.evletix.mzsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.evletix.mzsdk.utils.PhoneUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The SDK core: the game starts it and sets the listener; the channel plug-in reads its config and reports to it. */
public class MZSDK {
    private final static String TAG = MZSDK.class.getSimpleName();
    /**
     * Made on the first getInstance call and kept for the process, so a later init overwrites the
     * config but keeps the listener and the callback.
     */
    private static MZSDK instance;

    private SDKParams sdkParams;
    private Bundle metaData;
    private PhoneUtils phoneUtils;
    private MZSDKListener listener;
    private ActivityCallbackAdapter activityCallback = new ActivityCallbackAdapter();

    public static MZSDK getInstance() {
        if (instance == null) {
            instance = new MZSDK();
        }
        return instance;
    }

    /** Loads the config from the assets and the application's meta-data. */
    public void init(Activity activity) {
        Properties config = new Properties();
        // The meta-data lookup sits in the same try, so a missing config file also skips it and
        // metaData keeps its old value, null on a first init.
        try (InputStream in = activity.getAssets().open("mzsdk_config.properties")) {
            config.load(in);
            metaData = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (IOException | PackageManager.NameNotFoundException e) {
            Log.e(TAG, "init failed", e);
        }
        // Built even after a failure, so a missing file gives an empty config whose getString
        // answers null for every key.
        sdkParams = new SDKParams(config);
        if (metaData == null) {
            metaData = new Bundle();
        }
        // PhoneUtils gets the application context, so the shared instance holds no reference to
        // this activity.
        phoneUtils = new PhoneUtils(activity.getApplicationContext());
    }

    public void setSDKListener(MZSDKListener listener) { this.listener = listener; }

    public SDKParams getSDKParams() { return sdkParams; }

    /**
     * Parses the config text on each call; a missing or non-numeric MZ_APPID throws
     * NumberFormatException, and getSDKChannel does the same for MZ_CHANNEL.
     */
    public int getAppID() { return Integer.parseInt(sdkParams.getString("MZ_APPID")); }

    public String getAppKey() { return sdkParams.getString("MZ_APPKEY"); }

    public int getSDKChannel() { return Integer.parseInt(sdkParams.getString("MZ_CHANNEL")); }

    public Bundle getMetaData() { return metaData; }

    public PhoneUtils getPhoneUtils() { return phoneUtils; }

    /**
     * Each report calls the listener with no null check, so a report before setSDKListener throws
     * NullPointerException.
     */
    public void onInitSuccess(InitResult result) { listener.onInitSuccess(result); }

    public void onInitFail(int code, String msg) { listener.onInitFail(code, msg); }

    public void onLoginSuccess(String result) { listener.onLoginSuccess(result); }

    public void onLoginFail(int code, String msg) { listener.onLoginFail(code, msg); }

    public void onSwitchAccount(String result) { listener.onSwitchAccount(result); }

    public void onLogout() { listener.onLogout(); }

    public void onPaySuccess(PayResult result) { listener.onPaySuccess(result); }

    public void onPayFail(int code, String msg) { listener.onPayFail(code, msg); }

    /**
     * A later call replaces the earlier callback, so only one channel hears the lifecycle.
     */
    public void setActivityCallback(ActivityCallbackAdapter callback) { activityCallback = callback; }

    public void onResume() { activityCallback.onResume(); }

    public void onPause() { activityCallback.onPause(); }

    public void onStop() { activityCallback.onStop(); }

    public void onRestart() { activityCallback.onRestart(); }

    public void onDestroy() { activityCallback.onDestroy(); }

    public void onNewIntent(Intent intent) { activityCallback.onNewIntent(intent); }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityCallback.onActivityResult(requestCode, resultCode, data);
    }
}
