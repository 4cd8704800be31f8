// Jinwan SDK stand-in (an outside sign-in and billing service): sign-in asks for a name,
// billing answers unpaid unless a test sets it paid, the other calls log what they were given.
package com.jinwan.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.jinwan.pay.SjyxPaymentInfo;
import com.jinwan.user.LoginInfo;

import java.util.Arrays;
import java.util.UUID;

public class Sjyx {
    static final String TAG = "Sjyx";

    private static UserApiListenerInfo userListener;
    private static boolean paid;

    private static void log(String call, Object... given) {
        Log.i(TAG, call + " " + Arrays.toString(given));
    }

    /** Tests only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void startWelcomanie(Activity activity) { log("startWelcomanie", activity); }

    public static void applicationInit(Context context) { log("applicationInit", context); }

    public static void onCreate(Activity activity) { log("onCreate", activity); }

    public static void onResume(Activity activity) { log("onResume", activity); }

    public static void onPause(Activity activity) { log("onPause", activity); }

    public static void onstop(Activity activity) { log("onstop", activity); }

    public static void onRestart(Activity activity) { log("onRestart", activity); }

    public static void onDestroy(Activity activity) { log("onDestroy", activity); }

    public static void applicationDestroy(Context context) { log("applicationDestroy", context); }

    public static void onNewIntent(Intent intent) { log("onNewIntent", intent); }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", activity, requestCode, resultCode, data);
    }

    public static void initInterface(Activity activity, int appid, String appkey, String agent, boolean debug,
                                     InitListener listener) {
        log("initInterface", appid, agent, debug);
        if (appid <= 0) {
            listener.fail("invalid appid " + appid);
        } else if (TextUtils.isEmpty(appkey)) {
            listener.fail("empty appkey");
        } else {
            listener.Success("init success");
        }
    }

    public static void setUserListener(UserApiListenerInfo listener) {
        userListener = listener;
    }

    /** The channel's menu's logout. */
    public static void logout() {
        if (userListener != null) {
            userListener.onLogout(null);
        }
    }

    public static void login(Activity activity, LoginInfo info, ApiListenerInfo listener) {
        EditText name = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle("锦万登录").setView(name).setCancelable(false)
                .setPositiveButton("登录", (dialog, which) ->
                        listener.onSuccess(signIn(name.getText().toString().trim(), info.getAppkey())))
                .setNegativeButton("取消", (dialog, which) -> listener.onSuccess(null))
                .show();
    }

    private static LoginMessageInfo signIn(String name, String appkey) {
        if (name.isEmpty()) {
            return new LoginMessageInfo("fail", "empty user name", null, null, null, null);
        }
        String uid = UUID.nameUUIDFromBytes(name.getBytes()).toString();
        String token = UUID.nameUUIDFromBytes((name + ":" + appkey).getBytes()).toString();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        return new LoginMessageInfo("success", "login success", name, uid, timestamp, token);
    }

    public static void payment(Activity activity, SjyxPaymentInfo info, ApiListenerInfo listener) {
        log("payment", info);
        listener.onSuccess(paid ? info.getBillNo() : null);
    }

    public static void setExtData(Context context, String agent, String sceneId, String roleId, String roleName,
                                  String level, String serverId, String serverName, String money, String vip,
                                  String partyName, long roleCTime, long roleLevelMTime) {
        log("setExtData", agent, sceneId, roleId, roleName, level, serverId, serverName, money, vip, partyName,
                roleCTime, roleLevelMTime);
    }

    public static void exit(Activity activity, ExitListener listener) {
        new AlertDialog.Builder(activity).setMessage("确定退出游戏？")
                .setPositiveButton("退出", (dialog, which) -> listener.ExitSuccess("exit"))
                .setNegativeButton("取消", (dialog, which) -> listener.fail("exit cancelled"))
                .show();
    }
}
