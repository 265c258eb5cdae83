/*
 * Forwards debug and error messages unchanged to android.util.Log under the caller's tag.
 */
package com.lanrato.eoc.util;

import android.util.Log;

/**
 * The app's log, over android.util.Log.
 */
public class Mylog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
