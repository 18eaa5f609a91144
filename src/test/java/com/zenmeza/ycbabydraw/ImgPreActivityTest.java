/*
 * Tests ImgPreActivity's pager over stored drawings, covering several behaviours. It checks the
 * position label and path, bar toggling by tapping the photo, saving to Pictures, and sharing. It
 * also checks deleting down to an empty list, which finishes the activity, and that pages survive
 * a recreate. Drawings are stored through addDrawing before the activity starts.
 */
package com.zenmeza.ycbabydraw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenmeza.ycbabydraw.Activity.ImgPreActivity;
import com.zenmeza.ycbabydraw.Bean.DrawPhotoBeanSqlUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ImgPreActivityTest extends AppTestBase {
    private ImgPreActivity act;

    /**
     * label is "(current/total)"; the path text must end with the drawing's file name.
     */
    private void shows(String label, String id) {
        assertEquals(label, act.<TextView>findViewById(R.id.id_positon_now).getText().toString());
        assertTrue(act.<TextView>findViewById(R.id.id_path).getText().toString().endsWith("/" + id + ".png"));
    }

    private void click(int id) {
        act.findViewById(id).performClick();
        idle();
    }

    private void bars(int visibility) {
        assertEquals(visibility, act.findViewById(R.id.id_top_layout).getVisibility());
        assertEquals(visibility, act.findViewById(R.id.id_bottom_layout).getVisibility());
    }

    @Test
    public void pagesTogglesBarsSavesSharesAndDeletes() {
        // Added in the order a, b, c; the pager shows them newest first (c, b, a), so index 1 is b
        // and index 2 is a.
        for (String id : new String[]{"a", "b", "c"}) addDrawing(id, "", "2024-01-01");
        act = Robolectric.buildActivity(ImgPreActivity.class,
                new Intent(app(), ImgPreActivity.class).putExtra("position", 1)).setup().get();
        shows("(2/3)", "b");
        ViewPager pager = act.findViewById(R.id.id_view_pager);
        pager.setCurrentItem(2, false);
        idle();
        shows("(3/3)", "a");

        // Taps the photo on page 2, which toggles both bars together.
        View img = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.id_yy_photoview);
        img.performClick();
        bars(View.GONE);
        img.performClick();
        bars(View.VISIBLE);

        click(R.id.id_save);
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        // Width 30 matches the 30x30 image written by addDrawing.
        assertEquals(30, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        assertEquals("已保存到系统相册", ShadowToast.getTextOfLatestToast());
        click(R.id.id_share);
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared stream is the current page's file, a.png.
        assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/a.png"));

        // Deleting a from index 2 leaves c and b; the pager stays at index 1, now b, shown as
        // (2/2).
        click(R.id.id_del);
        assertEquals(2, DrawPhotoBeanSqlUtil.getInstance().searchAllRange().size());
        shows("(2/2)", "b");
        // Moves to index 0 (c) so the next delete removes c and leaves only b.
        pager.setCurrentItem(0, false);
        idle();
        click(R.id.id_del);
        shows("(1/1)", "b");
        // Deleting the last drawing finishes the activity.
        click(R.id.id_del);
        assertTrue(act.isFinishing());
    }

    @Test
    public void recreatedPagesStillShowTheirDrawing() {
        addDrawing("a", "", "2024-01-01");
        // Without a position extra the first page is shown. recreate checks that restored page
        // fragments still load their drawing.
        act = Robolectric.buildActivity(ImgPreActivity.class, new Intent(app(), ImgPreActivity.class)).setup().recreate().get();
        shows("(1/1)", "a");
        assertNotNull(act.<ImageView>findViewById(R.id.id_yy_photoview).getDrawable());
    }
}
