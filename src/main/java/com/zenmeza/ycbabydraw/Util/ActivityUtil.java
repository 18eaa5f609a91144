/*
 * Starts the given activity class from any context through a plain explicit intent.
 */
package com.zenmeza.ycbabydraw.Util;

import android.content.Context;
import android.content.Intent;

public class ActivityUtil {

    public static void skipActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
