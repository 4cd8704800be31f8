/*
 * Shows one game picked in the portal. start packs the game's JSON text into the INFO extra, and
 * onCreate reads it back, setting the window title from appname and the splash view from the local
 * icon file. A missing g or appname is logged and ends the activity.
 */
package com.zm.h5rt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

/** The game picked in the portal: its name as title, its icon file as splash image. */
public class GameRunnerActivity extends Activity {
    private final static String TAG = GameRunnerActivity.class.getSimpleName();

    private final static String PTAG_INFO = "INFO";

    public static void start(Context context, String info) {
        Intent it = new Intent(context, GameRunnerActivity.class);
        it.putExtra(PTAG_INFO, info);
        context.startActivity(it);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView splash = new ImageView(this);
        setContentView(splash);
        try {
            // g may hold a nested object or a string of one; getString gives its JSON text either
            // way, and that text is parsed again.
            JSONObject gObj = new JSONObject(new JSONObject(getIntent().getStringExtra(PTAG_INFO)).getString("g"));
            setTitle(gObj.getString("appname"));
            // optString gives an empty string when icon is missing, which leaves the splash blank.
            String icon = gObj.optString("icon");
            if (!TextUtils.isEmpty(icon)) {
                // icon is a file path; a file that cannot be decoded gives a null bitmap and so an
                // empty view.
                splash.setImageBitmap(BitmapFactory.decodeFile(icon));
            }
        } catch (JSONException e) {
            Log.e(TAG, "bad game info", e);
            finish();
        }
    }
}
