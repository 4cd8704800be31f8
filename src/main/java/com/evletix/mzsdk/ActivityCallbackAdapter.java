package com.evletix.mzsdk;

import android.content.Intent;

/** The game activity's events that a channel hears through MZSDK; each does nothing until overridden. */
public class ActivityCallbackAdapter {

    public void onResume() { }

    public void onPause() { }

    public void onStop() { }

    public void onRestart() { }

    public void onDestroy() { }

    public void onNewIntent(Intent intent) { }

    public void onActivityResult(int requestCode, int resultCode, Intent data) { }
}
