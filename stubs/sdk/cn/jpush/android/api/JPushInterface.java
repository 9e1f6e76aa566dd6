package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push service, not the real SDK: no pushes can be had here.
 */
public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
