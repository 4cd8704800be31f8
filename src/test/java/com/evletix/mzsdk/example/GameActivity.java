/*
 * Plays the game's side of MZSDK. onCreate loads the config, registers this activity as the
 * listener and then creates the Jinwan user plug-in. Each lifecycle call is passed to MZSDK after
 * the framework's own handling, and every listener callback writes one line under the tag Game.
 * The tests read those lines, so their wording has to stay as it is.
 */
package com.evletix.mzsdk.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evletix.mzsdk.InitResult;
import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.MZSDKListener;
import com.evletix.mzsdk.PayResult;
import com.evletix.mzsdk.jinwan.JWUser;

/** A game on MZSDK with the Jinwan channel. */
public class GameActivity extends Activity implements MZSDKListener {
    /**
     * The tests call login, submitExtraData, exit and isSupportMethod on this field directly.
     */
    JWUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MZSDK.getInstance().init(this);
        // The listener is set before JWUser is made, and the tests expect initSuccess as the first
        // Game line after setup.
        MZSDK.getInstance().setSDKListener(this);
        user = new JWUser(this);
    }

    @Override
    protected void onResume() { super.onResume(); MZSDK.getInstance().onResume(); }

    @Override
    protected void onPause() { super.onPause(); MZSDK.getInstance().onPause(); }

    @Override
    protected void onStop() { super.onStop(); MZSDK.getInstance().onStop(); }

    @Override
    protected void onRestart() { super.onRestart(); MZSDK.getInstance().onRestart(); }

    @Override
    protected void onDestroy() { super.onDestroy(); MZSDK.getInstance().onDestroy(); }

    @Override
    protected void onNewIntent(Intent intent) { super.onNewIntent(intent); MZSDK.getInstance().onNewIntent(intent); }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MZSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onInitSuccess(InitResult result) { Log.i("Game", "initSuccess"); }

    @Override
    public void onInitFail(int code, String msg) { Log.i("Game", "initFail " + code + " " + msg); }

    /**
     * The tests drop the first 13 characters, "loginSuccess ", and Base64-decode the rest, so this
     * prefix must not change.
     */
    @Override
    public void onLoginSuccess(String result) { Log.i("Game", "loginSuccess " + result); }

    /**
     * Only the code is logged, and the tests expect "loginFail 5" both for an empty name and for a
     * cancelled sign-in.
     */
    @Override
    public void onLoginFail(int code, String msg) { Log.i("Game", "loginFail " + code); }

    @Override
    public void onSwitchAccount(String result) { Log.i("Game", "switchAccount " + result); }

    @Override
    public void onLogout() { Log.i("Game", "logout"); }

    @Override
    public void onPaySuccess(PayResult result) {
        // For a paid order the tests expect "paySuccess o1 p1 gems": the order's id, then its
        // product id and name.
        Log.i("Game", "paySuccess " + result.getExtension() + " " + result.getProductID() + " " + result.getProductName());
    }

    @Override
    public void onPayFail(int code, String msg) { Log.i("Game", "payFail " + code); }
}
