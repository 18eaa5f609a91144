/*
 * Reads and writes a single boolean first-run flag in a private SharedPreferences file.
 */
package com.zenmeza.ycbabydraw.Util;

import android.content.Context;

/** First-run flag kept in SharedPreferences. */
public class DataUtil {
    private static final String PREFS = "DataUtil";
    private static final String KEY_FIRST = "firstData";

    public static boolean getFisrtData(Context context) {
        // Defaults to true when the key was never written, so a fresh install reads as a first
        // run.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_FIRST, true);
    }

    public static void setFisrtData(Context context, boolean first) {
        // apply saves in the background, but reads made right after it already return the new
        // value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_FIRST, first).apply();
    }
}
