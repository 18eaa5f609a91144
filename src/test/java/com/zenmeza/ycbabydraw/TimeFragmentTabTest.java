/*
 * Exercises the home TimeFragment: a pager of per-category drawing lists, headed by a "全部" tab and
 * backed by the drawing store. home() starts the main screen once per test and keeps it in a, so
 * later calls reuse the same activity. tab(i) moves the pager and finds the shown page's view, and
 * the helpers read rows by building fresh views from the list adapter. The tests cover tab
 * rebuilding after a category write, row layout, the refresh event, adding by camera, album and
 * hand drawing, and the row menu that shows, edits, reclassifies and deletes.
 */
package com.zenmeza.ycbabydraw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.*;
import android.os.Environment;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenmeza.ycbabydraw.Activity.*;
import com.zenmeza.ycbabydraw.Bean.*;
import com.zenmeza.ycbabydraw.Fragment.TimeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class TimeFragmentTabTest extends AppTestBase {
    private MainActivity a;

    private TimeFragment home() {
        if (a == null) a = startMain();
        return (TimeFragment) a.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
    }

    /** The view of the tab the pager shows at i. */
    private View tab(int i) {
        TimeFragment t = home();
        ((ViewPager) t.getView().findViewById(R.id.id_view_pager)).setCurrentItem(i);
        idle();
        // The shown page is taken to be the child fragment that is menu-visible and has a view;
        // null comes back if none matches.
        for (Fragment f : t.getChildFragmentManager().getFragments())
            if (f.isMenuVisible() && f.getView() != null) return f.getView();
        return null;
    }

    private static int count(View tab) {
        ListAdapter l = ((ListView) tab.findViewById(R.id.id_listview)).getAdapter();
        // A list with no adapter yet counts as empty.
        return l == null ? 0 : l.getCount();
    }

    private static View row(View tab, int i) {
        ListView l = tab.findViewById(R.id.id_listview);
        // A new row view built with no recycled view, so its listeners are bound even if the list
        // is not laid out.
        return l.getAdapter().getView(i, null, l);
    }

    private static String get(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int vis(View v, int id) {
        return v.findViewById(id).getVisibility();
    }

    private static void add(View tab, int choice) {
        tab.findViewById(R.id.bt_add).performClick();
        idle();
        pick(choice);
    }

    private static List<DrawPhotoBean> all() {
        return DrawPhotoBeanSqlUtil.getInstance().searchAllRange();
    }

    private static Bitmap img(int i) {
        return BitmapFactory.decodeFile(all().get(i).getImgPath());
    }

    private static View markView(View v) {
        // Matched by simple class name in a depth-first walk through the dialog's views; the first
        // match wins.
        if (v.getClass().getSimpleName().equals("MarkView")) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = markView(((ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void categoryWriteRebuildsTabsAndSortListOpensRangeList() {
        addDrawing("d1", "动物画", "2024-01-01");
        tab(1);
        // sortNum -1 puts the new category before the seeded ones, so it becomes tab 1 and 动物画
        // moves to tab 2.
        RangeBeanSqlUtil.getInstance().add(new RangeBean(null, "人物画", -1, "r", Color.RED));
        // Only an idle follows the store write, so the write alone must trigger the tab rebuild.
        idle();
        TabLayout tabs = a.findViewById(R.id.id_tb_three);
        assertEquals(5, tabs.getTabCount());
        assertEquals("人物画", tabs.getTabAt(1).getText());
        assertEquals("动物画", tabs.getTabAt(2).getText());
        assertEquals(0, count(tab(1)));
        assertEquals(View.VISIBLE, vis(tab(1), R.id.id_empty_layout));
        assertEquals("动物画", get(row(tab(2), 0), R.id.tv_name));
        home().getView().findViewById(R.id.sort_list).performClick();
        assertEquals(RangeListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsNewestFirstDatedOncePerDateNamedColouredAndReloadOnFressData() {
        addDrawing("d1", "动物画", "2024-01-01");
        addDrawing("d2", "无", "2024-01-02");
        addDrawing("d3", "动物画", "2024-01-02");
        View all = tab(0);
        assertEquals(3, count(all));
        // Rows run newest first: d3 (later date, added last), then d2, then d1.
        View r0 = row(all, 0), r1 = row(all, 1), r2 = row(all, 2);
        assertEquals("2024-01-02", get(r0, R.id.id_date));
        // The weekday of the later date.
        assertEquals("星期二", get(r0, R.id.id_week));
        assertEquals("动物画", get(r0, R.id.tv_name));
        // A row with a known category tints its background with that category's colour.
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#56A8FF"), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) r0.findViewById(R.id.id_bg)).getColorFilter());
        // r1 shares r0's date, so its date and weekday are hidden; only the first row of each date
        // shows them.
        assertEquals(View.GONE, vis(r1, R.id.id_date));
        assertEquals(View.GONE, vis(r1, R.id.id_week));
        // The "无" category is shown as "未分类" with no tint.
        assertEquals("未分类", get(r1, R.id.tv_name));
        assertNull(((ImageView) r1.findViewById(R.id.id_bg)).getColorFilter());
        assertEquals(View.VISIBLE, vis(r2, R.id.id_date));
        assertEquals("2024-01-01", get(r2, R.id.id_date));
        assertEquals(2, count(tab(1)));
        View land = tab(2);
        assertEquals(View.VISIBLE, vis(land, R.id.id_empty_layout));
        addDrawing("d4", "风景画", "2024-01-03");
        // The refresh event makes the already shown landscape page reload from the store.
        EventBus.getDefault().post(new FressData(true));
        idle();
        assertEquals(1, count(land));
        assertEquals(View.GONE, vis(land, R.id.id_empty_layout));
    }

    @Test
    public void cameraStoresFramedDrawingInTheTabsCategoryOnlyWhenPermitted() {
        cameraPicture();
        View animals = tab(1);
        add(animals, 0);
        // Without the camera permission nothing is stored.
        assertTrue(all().isEmpty());
        grant(Manifest.permission.CAMERA);
        add(animals, 0);
        assertEquals(1, all().size());
        // The drawing takes the category of the tab it was added from.
        assertEquals("动物画", all().get(0).getRangeName());
        // Both sides exceed 60 and 40, so the shot is stored inside a frame rather than unchanged.
        assertTrue(img(0).getWidth() > 60 && img(0).getHeight() > 40);
        assertEquals(1, count(animals));
        assertEquals(1, count(tab(0)));
    }

    @Test
    public void albumPictureIsStoredFramed() {
        png(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "kid.png"), 50, 50, Color.RED);
        grant(Manifest.permission.READ_MEDIA_IMAGES);
        View all = tab(0);
        add(all, 1);
        pick(0);
        assertEquals(1, all().size());
        // The centre pixel of the framed image is still the red picture, so the picture sits in
        // the middle of the frame.
        assertEquals(Color.RED, img(0).getPixel(img(0).getWidth() / 2, img(0).getHeight() / 2));
        assertEquals(1, count(all));
    }

    @Test
    public void handDrawingKeepsTheFingerStroke() {
        add(tab(0), 2);
        View v = markView(latestDialog().getWindow().getDecorView());
        int[] acts = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // A three-point stroke from the centre, moving down and right in steps of 20 pixels.
        for (int i = 0; i < 3; i++) v.dispatchTouchEvent(MotionEvent.obtain(0, 0, acts[i], v.getWidth() / 2 + 20 * i, v.getHeight() / 2 + 20 * i, 0));
        press(AlertDialog.BUTTON_POSITIVE);
        Bitmap b = img(0);
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // At least one dark pixel, with a channel sum under 150, shows that the stroke reached the
        // saved image.
        assertTrue(Arrays.stream(px).anyMatch(c -> Color.red(c) + Color.green(c) + Color.blue(c) < 150));
    }

    @Test
    public void rowMenuShowsEditsClassifiesAndDeletes() {
        addDrawing("d1", "动物画", "2024-01-01");
        DrawPhotoBean d2 = addDrawing("d2", "动物画", "2024-01-01");
        long id = d2.getId();
        String path = d2.getImgPath();
        // Row 0 is d2, the newer of two same-date drawings; in the ascending order of all() it is
        // index 1.
        View all = tab(0), r = row(all, 0);
        r.performClick();
        pick(0);
        Dialog big = ShadowDialog.getLatestDialog();
        // Option 0 opens a plain preview dialog, not an AlertDialog.
        assertTrue(big.isShowing() && !(big instanceof AlertDialog));
        big.dismiss();
        r.performClick();
        pick(1);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, all().size());
        // Editing keeps the database id but writes a new image file.
        assertEquals(id, (long) all().get(1).getId());
        assertNotEquals(path, all().get(1).getImgPath());
        assertTrue(new File(all().get(1).getImgPath()).exists());
        r.performClick();
        pick(2);
        // The classify option opens the category list, where option 1 is 风景画.
        pick(1);
        assertEquals("风景画", all().get(1).getRangeName());
        // r was built before the change yet shows the new name, so the menu updates that row view
        // directly.
        assertEquals("风景画", get(r, R.id.tv_name));
        r.performClick();
        pick(3);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, all().size());
        assertEquals(1, count(all));
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        // After the delete r is stale, so a fresh row 0 is built.
        row(all, 0).performClick();
        pick(3);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, count(all));
    }
}
