package com.evletix.mzsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PhoneUtils {
    private final Context context;

    public PhoneUtils(Context context) {
        this.context = context;
    }

    /** The id of this install: made once, then kept in the SDK's preferences. */
    public String makeZmUid() {
        SharedPreferences prefs = context.getSharedPreferences("mzsdk", Context.MODE_PRIVATE);
        if (!prefs.contains("zmuid")) {
            prefs.edit().putString("zmuid", UUID.randomUUID().toString()).apply();
        }
        return prefs.getString("zmuid", null);
    }
}
