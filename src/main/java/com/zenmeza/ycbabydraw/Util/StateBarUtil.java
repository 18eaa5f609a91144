/*
 * Helpers that draw an activity under a transparent status bar and push a view below that bar by
 * adding top padding.
 */
package com.zenmeza.ycbabydraw.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StateBarUtil {

    /** Transparent status bar with the content drawn behind it. */
    public static void immersive(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared so that the status bar colour set below takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window paints the bar only with this flag set, which setStatusBarColor depends on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // ORs the new flags into the existing ones, so other system UI settings are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Adds the status bar height to the view's top padding. */
    public static void setPadding(Context context, View view) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the system dimen is not found, id is 0, the height stays 0, and the padding is left
        // unchanged.
        int height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        // Adds to the current padding, so calling this twice on one view doubles the offset.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
