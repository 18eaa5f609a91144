/*
 * Robolectric test that launches the app's launcher activity and drains its pending work. It then
 * selects each bottom tab in turn, prints every visible non-empty text, and saves a screenshot PNG
 * for each tab. The texts are collected by a recursive walk over the decor view, and each
 * screenshot is drawn from that same view.
 */
package com.zenmeza.ycbabydraw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): launches the app as the launcher does, walks the three bottom tabs,
 * prints the texts each shows and writes a PNG of each to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Restricting the query to this app's package makes the resolution find only its own
        // launcher activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // If no launcher activity is declared, info is null and the next line throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        Class<? extends Activity> main = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        // The first run seeds the categories off the main thread, then posts its events with delays.
        for (int i = 0; i < 2; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                // The main looper is skipped here because it is idled separately, with its clock
                // moved forward 2 seconds.
                if (looper != Looper.getMainLooper()) shadowOf(looper).idle();
            }
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }

        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        File dir = new File("target/screens");
        dir.mkdirs();
        int[] tabs = {R.id.id_menu_home, R.id.id_menu_photo, R.id.id_menu_setting};
        for (int tab : tabs) {
            navigation.setSelectedItemId(tab);
            // Runs the tab's pending fragment transaction so the texts and pixels reflect the
            // selected tab.
            ShadowLooper.idleMainLooper();
            // The entry name, for example id_menu_home, serves both as the printed label and as
            // the PNG file name.
            String name = activity.getResources().getResourceEntryName(tab);
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("[" + name + "]" + texts);
            View root = activity.getWindow().getDecorView();
            // createBitmap throws if the decor view has not been laid out to a non-zero size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each text is appended as " | text", so a tab prints as "[id_menu_home] | first |
            // second".
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
