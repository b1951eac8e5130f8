// Stand-in for the ad SDK's public API (see ../../TapAdManager): its logger.
package com.tapsdk.tapad.internal.utils;

import android.util.Log;

public class TapADLogger {
    public static void d(String msg) {
        Log.d("TapADLogger", msg);
    }
}
