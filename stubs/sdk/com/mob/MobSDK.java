package com.mob;

import android.content.Context;

/**
 * Stand-in for the MobSDK service (ShareSDK's base), not the real SDK: it keeps the context.
 */
public class MobSDK {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
