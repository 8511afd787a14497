package org.cydadex.library.util;

import android.util.Log;

/**
 * Debug log lines, one tag per area of the code.
 */
public class LU {
    /** Play Games calls (achievements). */
    public static void sushifeng(String msg) {
        Log.d("sushifeng", msg);
    }

    /** Win animations: card counts. */
    public static void anim(String msg) {
        Log.d("anim", msg);
    }

    /** Win animations: sorted card lists. */
    public static void dengyiting(String msg) {
        Log.d("dengyiting", msg);
    }

    /** Win animations: the joker layout. */
    public static void moyaqi(String msg) {
        Log.d("moyaqi", msg);
    }

    /** Update config: pulls and their urls. */
    public static void module(String msg) {
        Log.d("module", msg);
    }

    /** Update config: raw replies. */
    public static void liuyihua(String msg) {
        Log.d("liuyihua", msg);
    }

    /** Card views: a pile slot of unknown type. */
    public static void bd(String msg) {
        Log.d("bd", msg);
    }
}
