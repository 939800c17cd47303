/*
 * Writes debug messages to logcat under one shared tag.
 */
package cn.allezo.dvrlinker.b1w.basemodel.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "DVRLinker";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
