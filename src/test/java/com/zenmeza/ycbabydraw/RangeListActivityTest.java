/*
 * Exercises the category list screen opened from the main screen's sort button. It covers adding
 * through the title-bar menu and through the add button, renaming, recolouring, deleting and
 * drag-reordering rows. Each check reads the stored categories back through names(), which joins
 * each entry's name and sort number, so with the seeded data it starts as "动物画0 风景画1 其他画2". Rows
 * are reached as laid-out children of the RecyclerView, so index i is the i-th visible row.
 */
package com.zenmeza.ycbabydraw;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmeza.ycbabydraw.Activity.MainActivity;
import com.zenmeza.ycbabydraw.Activity.RangeListActivity;
import com.zenmeza.ycbabydraw.Bean.RangeBean;
import com.zenmeza.ycbabydraw.Bean.RangeBeanSqlUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RangeListActivityTest extends AppTestBase {

    private RangeListActivity open() {
        MainActivity main = startMain();
        main.findViewById(R.id.sort_list).performClick();
        // The screen is built from the intent the sort button fired, so it receives whatever
        // extras the main screen sent.
        RangeListActivity a = Robolectric.buildActivity(RangeListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return a;
    }

    private static RecyclerView rv(RangeListActivity a) {
        return a.findViewById(R.id.id_swip_recycleview);
    }

    private static View row(RangeListActivity a, int i, int id) {
        return rv(a).getChildAt(i).findViewById(id);
    }

    /**
     * The open dialog's custom view is the EditText; setting its text and pressing OK submits it.
     */
    private static void type(String s) {
        ((EditText) shadowOf(latestDialog()).getView()).setText(s);
        press(BUTTON_POSITIVE);
    }

    private static List<RangeBean> all() {
        return RangeBeanSqlUtil.getInstance().searchAll();
    }

    private static String names() {
        StringBuilder b = new StringBuilder();
        for (RangeBean r : all()) b.append(r.getRangeName()).append(r.getSortNum()).append(' ');
        return b.toString().trim();
    }

    @Test
    public void addRenameRecolourDelete() {
        RangeListActivity a = open();
        ArrayList<View> menu = new ArrayList<>();
        a.findViewById(R.id.id_title_bar).findViewsWithText(menu, "添加", View.FIND_VIEWS_WITH_TEXT);
        menu.get(0).performClick();
        type("人物");
        a.findViewById(R.id.id_add).performClick();
        // A blank name is rejected: names() below has no entry for it, and 花 then gets the next
        // number, 4.
        type(" ");
        a.findViewById(R.id.id_add).performClick();
        type("花");
        assertEquals("动物画0 风景画1 其他画2 人物3 花4", names());
        assertEquals(Color.parseColor("#FF6765"), all().get(4).getColor());
        row(a, 0, R.id.id_edit).performClick();
        type("猫");
        row(a, 1, R.id.id_color).performClick();
        // Option 4 of the colour list gives row 1 the colour #FFA940 and leaves its name
        // untouched.
        pick(4);
        assertEquals("猫0 风景画1 其他画2 人物3 花4", names());
        assertEquals(Color.parseColor("#FFA940"), all().get(1).getColor());
        assertEquals("风景画", ((TextView) row(a, 1, R.id.id_name)).getText().toString());
        for (int i = 0; i < 5; i++) {
            // Deleting row 0 five times removes all five entries one after another; idle lets the
            // list rebind between clicks.
            row(a, 0, R.id.id_del).performClick();
            idle();
        }
        assertEquals(0, all().size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void draggingTheHandleSavesTheNewOrder() {
        RangeListActivity a = open();
        RecyclerView rv = rv(a);
        View r0 = rv.getChildAt(0), h = row(a, 0, R.id.id_sort);
        // Centre of row 0's drag handle in RecyclerView coordinates: the row's offset, plus the
        // handle's offset inside the row, plus half the handle's size.
        float x = r0.getLeft() + h.getLeft() + h.getWidth() / 2f, y = r0.getTop() + h.getTop() + h.getHeight() / 2f;
        // One row pitch: the distance between the tops of rows 0 and 1, including any decoration
        // gap.
        float step = rv.getChildAt(1).getTop() - r0.getTop();
        long t = SystemClock.uptimeMillis();
        touch(rv, t, MotionEvent.ACTION_DOWN, x, y);
        // Five moves of a quarter pitch each carry the finger 1.25 rows down. With a 100-pixel
        // pitch they go from y+25 to y+125, past row 1, so the two rows swap.
        for (int i = 1; i <= 5; i++) touch(rv, t, MotionEvent.ACTION_MOVE, x, y + step * i / 4);
        touch(rv, t, MotionEvent.ACTION_UP, x, y + step * 5 / 4);
        // Lets the drop animation and the saving of the new order finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("风景画0 动物画1 其他画2", names());
    }

    /**
     * Every event shares the same down time, and each is followed by 50 ms of main-looper time so
     * the touch helper handles it before the next one.
     */
    private static void touch(RecyclerView rv, long down, int action, float x, float y) {
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }
}
