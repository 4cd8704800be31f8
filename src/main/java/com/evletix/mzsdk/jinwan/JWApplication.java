/*
 * Application subclass that runs the parent startup first and then logs that it was created.
 */
package com.evletix.mzsdk.jinwan;

import android.util.Log;

import com.jinwan.common.SijiuApplication;

public class JWApplication extends SijiuApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("JWSDK", "JWApplication onCreate");
    }
}
