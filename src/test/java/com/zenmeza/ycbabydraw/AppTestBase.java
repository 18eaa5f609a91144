package com.zenmeza.ycbabydraw;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.zenmeza.ycbabydraw.Activity.MainActivity;
import com.zenmeza.ycbabydraw.Bean.DrawPhotoBean;
import com.zenmeza.ycbabydraw.Bean.DrawPhotoBeanSqlUtil;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Shared steps of the app's tests: start the app, wait for its background work, drive its dialogs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    /** FileProvider caches its roots statically, but every test has its own data dir. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts MainActivity as the launcher does and runs its background work: the first-run
     * seeding, then the events it posts 1 and 2 seconds later.
     */
    protected MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleBackground();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        idleBackground();
        idle();
        return activity;
    }

    /** Runs what is due on every looper thread but the main one (BackgroundExecutor's). */
    protected static void idleBackground() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) shadowOf(looper).idle();
        }
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Taps entry `position` of the list dialog shown last. */
    protected static void pick(int position) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
        idle();
    }

    /** Taps a button (AlertDialog.BUTTON_POSITIVE / NEGATIVE) of the dialog shown last. */
    protected static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    protected static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    /** Writes a w x h PNG of one colour. */
    protected static File png(File file, int w, int h, int color) {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return file;
    }

    /** The camera stand-in's picture: the newest image in DCIM/Camera. */
    protected static File cameraPicture() {
        return png(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/shot.png"), 60, 40, Color.GREEN);
    }

    /** Stores a drawing of the given category and date as the app does, with a real image file. */
    protected DrawPhotoBean addDrawing(String id, String rangeName, String date) {
        String path = png(new File(app().getFilesDir(), id + ".png"), 30, 30, Color.BLUE).getAbsolutePath();
        DrawPhotoBean bean = new DrawPhotoBean(null, id, "", rangeName, path, "", date, "10:00:00", 0);
        DrawPhotoBeanSqlUtil.getInstance().add(bean);
        return bean;
    }
}
