/*
 * Unit checks of the helper utilities and the two stores, with no screen involved. They cover id
 * uniqueness, today's date string, weekday names and the random range. They also cover drawing
 * queries by order and by category, update in place, and deleting a category by its name.
 */
package com.zenmeza.ycbabydraw;

import static org.junit.Assert.*;

import com.zenmeza.ycbabydraw.Bean.DrawPhotoBean;
import com.zenmeza.ycbabydraw.Bean.DrawPhotoBeanSqlUtil;
import com.zenmeza.ycbabydraw.Bean.RangeBean;
import com.zenmeza.ycbabydraw.Bean.RangeBeanSqlUtil;
import com.zenmeza.ycbabydraw.Util.RandomUtil;
import com.zenmeza.ycbabydraw.Util.TimeUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.*;

public class RulesTest extends AppTestBase {

    @Test
    public void idsAndDates() {
        Set<String> ids = new HashSet<>();
        // 5000 ids created in a row must all differ.
        for (int i = 0; i < 5000; i++) assertTrue(ids.add(TimeUtils.createID()));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), TimeUtils.getDate());
        // A Thursday must map to "星期四".
        assertEquals("星期四", TimeUtils.dateToWeek("2026-12-17"));
    }

    @Test
    public void randomStaysInRangeAndReachesBothEnds() {
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 2000; i++) seen.add(RandomUtil.getRandomNum(1, 6));
        // The drawn set must equal 1 to 6 exactly, so both bounds are inclusive and nothing
        // outside them appears.
        assertEquals(Set.of(1, 2, 3, 4, 5, 6), seen);
    }

    private static List<String> ids(List<DrawPhotoBean> l) {
        return l.stream().map(DrawPhotoBean::getDrawPhotoID).toList();
    }

    @Test
    public void drawingStore() {
        DrawPhotoBeanSqlUtil db = DrawPhotoBeanSqlUtil.getInstance();
        addDrawing("3", "动物画", "2026-01-01");
        addDrawing("1", "风景画", "2026-01-02");
        addDrawing("2", "动物画", "2026-01-03");
        // Here searchAllRange returns insertion order, which is also date order, and
        // searchAllRangeDes returns the reverse.
        assertEquals(List.of("3", "1", "2"), ids(db.searchAllRange()));
        assertEquals(List.of("2", "1", "3"), ids(db.searchAllRangeDes()));
        assertEquals(List.of("3", "2"), ids(db.searchAllByName("动物画")));
        db.delByID("1");
        assertEquals(List.of("3", "2"), ids(db.searchAllRange()));
        DrawPhotoBean b = db.searchAllRange().get(1);
        b.setRangeName("其他画");
        // b came from the store, so add updates that row: order and count stay the same and only
        // its category changes.
        db.add(b);
        assertEquals(List.of("3", "2"), ids(db.searchAllRange()));
        assertEquals(List.of("2"), ids(db.searchAllByName("其他画")));
    }

    @Test
    public void rangeDeleteByName() {
        RangeBeanSqlUtil db = RangeBeanSqlUtil.getInstance();
        db.add(new RangeBean(null, "A", 0, "B", 0));
        // The second bean has "A" in its other string field, yet only the entry named "A" is
        // removed.
        db.add(new RangeBean(null, "B", 1, "A", 0));
        db.delByID("A");
        assertEquals("B", db.searchAll().get(0).getRangeName());
        assertEquals(1, db.searchAll().size());
    }
}
