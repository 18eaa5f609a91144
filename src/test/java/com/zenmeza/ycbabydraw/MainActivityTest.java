/*
 * Checks the main screen's first start and its rebuilds under Robolectric. The first test starts
 * the activity twice. The first start must seed exactly three categories, with fixed names, order
 * numbers and colours, and land on the home TimeFragment. The second start must not seed them
 * again. The second test switches to the photo tab and then the settings tab, recreating the
 * activity after each switch, and expects the home fragment with its "全部" tab in the frame at the
 * end.
 */
package com.zenmeza.ycbabydraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.zenmeza.ycbabydraw.Activity.MainActivity;
import com.zenmeza.ycbabydraw.Bean.RangeBean;
import com.zenmeza.ycbabydraw.Bean.RangeBeanSqlUtil;
import com.zenmeza.ycbabydraw.Fragment.TimeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

public class MainActivityTest extends AppTestBase {

    @Test
    public void firstStartRefusesTheSignatureSeedsOnceAndShowsHome() {
        MainActivity activity = startMain();
        // The signature stand-in refuses and the app is not debuggable: exit() ran.
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        List<RangeBean> ranges = RangeBeanSqlUtil.getInstance().searchAll();
        // Entry i must carry sortNum i along with the i-th name and colour below.
        assertEquals(3, ranges.size());
        String[] names = {"动物画", "风景画", "其他画"};
        int[] colors = {Color.parseColor("#56A8FF"), Color.parseColor("#45D195"), Color.parseColor("#9A78FF")};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ranges.get(i).getRangeName());
            assertEquals(i, ranges.get(i).getSortNum());
            assertEquals(colors[i], ranges.get(i).getColor());
        }
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout) instanceof TimeFragment);
        TabLayout tabs = activity.findViewById(R.id.id_tb_three);
        // Four tabs: "全部" first, then one per seeded category.
        assertEquals(4, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText());

        // A second start over the same database; the count staying at 3 shows seeding does not
        // repeat.
        startMain();
        assertEquals(3, RangeBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void everyTabSurvivesRecreation() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        for (int tab : new int[]{R.id.id_menu_photo, R.id.id_menu_setting}) {
            c.get().<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(tab);
            idle();
            c.recreate();
            idle();
        }
        // After the last recreation the frame holds TimeFragment again, even though settings was
        // selected just before it.
        assertTrue(c.get().getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout) instanceof TimeFragment);
        assertEquals("全部", c.get().<TabLayout>findViewById(R.id.id_tb_three).getTabAt(0).getText());
    }
}
