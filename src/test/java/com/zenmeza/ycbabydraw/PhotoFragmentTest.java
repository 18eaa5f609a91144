/*
 * Drives the photo tab of the main screen: a grid of saved drawings with an add button and a
 * long-press menu on each cell. tab() starts the activity and switches to the tab. It must run
 * first, because empty() and add() read the main field it sets. The grid and all() both list
 * drawings newest first, so index 0 is the latest added. The first test adds by camera and from
 * the picture folder; the second shares, edits and deletes through the cell menu and opens the
 * preview by a tap.
 */
package com.zenmeza.ycbabydraw;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenmeza.ycbabydraw.Activity.ImgPreActivity;
import com.zenmeza.ycbabydraw.Activity.MainActivity;
import com.zenmeza.ycbabydraw.Bean.DrawPhotoBean;
import com.zenmeza.ycbabydraw.Bean.DrawPhotoBeanSqlUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class PhotoFragmentTest extends AppTestBase {
    private MainActivity main;

    private GridView tab() {
        main = startMain();
        main.<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.id_menu_photo);
        idle();
        return main.findViewById(R.id.id_gridview);
    }

    /**
     * searchAllRangeDes lists drawings in reverse of searchAllRange, so get(0) is the newest and
     * matches grid position 0.
     */
    private static List<DrawPhotoBean> all() {
        return DrawPhotoBeanSqlUtil.getInstance().searchAllRangeDes();
    }

    private int empty() {
        return main.findViewById(R.id.id_empty_layout).getVisibility();
    }

    /**
     * way is the option index in the add dialog: 0 takes a camera shot and 1 opens the album list,
     * as the tests below use them.
     */
    private void add(int way) {
        main.findViewById(R.id.bt_add).performClick();
        idle();
        pick(way);
    }

    private static View cell(GridView grid, int i) {
        // Builds a fresh cell view with no recycled view, so its click handlers are bound without
        // laying out the grid.
        return grid.getAdapter().getView(i, null, grid);
    }

    /**
     * item indexes the long-press menu: 0 shares, 1 edits and 2 deletes, as used below.
     */
    private static void menu(GridView grid, int i, int item) {
        assertTrue(cell(grid, i).performLongClick());
        idle();
        pick(item);
    }

    @Test
    public void addsByCameraAndAlbumOnlyWhenAllowedAndReadable() throws Exception {
        GridView grid = tab();
        assertEquals(View.VISIBLE, empty());
        cameraPicture();
        add(0);
        // Without the camera permission the add is dropped and nothing is stored.
        assertEquals(0, all().size());
        grant(Manifest.permission.CAMERA);
        add(0);
        String shot = all().get(0).getImgPath();
        // The shot is stored under the app's files directory and keeps its 60-pixel width.
        assertTrue(shot.startsWith(app().getFilesDir().getPath()));
        assertEquals(60, BitmapFactory.decodeFile(shot).getWidth());
        assertEquals(View.GONE, empty());

        File pics = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        png(new File(pics, "a.png"), 20, 20, Color.RED);
        // Three bytes that are not an image, used to check that an unreadable picture is rejected.
        Files.write(new File(pics, "bad.png").toPath(), new byte[]{1, 2, 3});
        grant(Manifest.permission.READ_MEDIA_IMAGES);
        add(1);
        // Choosing the second listed picture stores nothing, so the count stays at the one camera
        // shot.
        pick(1);
        assertEquals(1, all().size());
        add(1);
        pick(0);
        // The newest drawing is now the 20-pixel red picture.
        assertEquals(20, BitmapFactory.decodeFile(all().get(0).getImgPath()).getWidth());
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void cellMenuSharesEditsDeletesAndTapOpensThatDrawing() {
        addDrawing("a", "", "2024-01-01");
        addDrawing("b", "", "2024-01-02");
        GridView grid = tab();
        // Cell 0 is b, the later drawing, so the shared stream must point at b's file through a
        // content URI.
        menu(grid, 0, 0);
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith("/b.png"));

        cell(grid, 1).performClick();
        Intent pre = shadowOf(app()).getNextStartedActivity();
        assertEquals(ImgPreActivity.class.getName(), pre.getComponent().getClassName());
        // Position 1 is passed on unchanged, and the preview resolves it in the same newest-first
        // order to a's file.
        assertEquals(1, pre.getIntExtra("position", -1));
        ImgPreActivity p = Robolectric.buildActivity(ImgPreActivity.class, pre).setup().get();
        assertTrue(p.<TextView>findViewById(R.id.id_path).getText().toString().endsWith("/a.png"));

        menu(grid, 1, 1);
        press(BUTTON_POSITIVE);
        DrawPhotoBean a = all().get(1);
        assertEquals("a", a.getDrawPhotoID());
        // Editing saves to a new file under the same drawing id, and the list still holds two
        // entries.
        assertFalse(a.getImgPath().endsWith("/a.png"));
        assertTrue(new File(a.getImgPath()).exists());
        assertEquals(2, all().size());

        menu(grid, 0, 2);
        // Cancelling the delete dialog keeps both drawings.
        press(BUTTON_NEGATIVE);
        assertEquals(2, all().size());
        menu(grid, 0, 2);
        press(BUTTON_POSITIVE);
        assertEquals("a", all().get(0).getDrawPhotoID());
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, grid.getAdapter().getCount());
        menu(grid, 0, 2);
        press(BUTTON_POSITIVE);
        assertEquals(0, all().size());
        // Deleting the last drawing brings back the empty layout.
        assertEquals(View.VISIBLE, empty());
        assertEquals(0, grid.getCount());
    }
}
