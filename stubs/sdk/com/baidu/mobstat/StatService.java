package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the Baidu Mobstat analytics service, not the real SDK: nothing is reported.
 */
public class StatService {
    public static void setAppChannel(Context context, String channel, boolean withCheck) {
    }

    public static void start(Context context) {
    }
}
