package com.evletix.mzsdk;

/** What the game is told by MZSDK: the channel's results, unchanged. */
public interface MZSDKListener {

    void onInitSuccess(InitResult result);

    void onInitFail(int code, String msg);

    void onLoginSuccess(String result);

    void onLoginFail(int code, String msg);

    void onSwitchAccount(String result);

    void onLogout();

    void onPaySuccess(PayResult result);

    void onPayFail(int code, String msg);
}
