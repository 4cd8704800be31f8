// Jinwan SDK stand-in (an outside sign-in and billing service): the channel's Application.
package com.jinwan.common;

import android.app.Application;
import android.util.Log;

public class SijiuApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(Sjyx.TAG, "SijiuApplication onCreate");
    }
}
