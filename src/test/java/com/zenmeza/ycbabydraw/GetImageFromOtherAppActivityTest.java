/*
 * Tests that GetImageFromOtherAppActivity handles an image ACTION_SEND: it copies the shared file
 * into the cache dir and stores one drawing per share. A second share delivered to the same
 * activity is also tested. Other actions and non-image content are expected to store nothing.
 */
package com.zenmeza.ycbabydraw;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.zenmeza.ycbabydraw.AD.MyApp;
import com.zenmeza.ycbabydraw.Activity.GetImageFromOtherAppActivity;
import com.zenmeza.ycbabydraw.Bean.DrawPhotoBean;
import com.zenmeza.ycbabydraw.Bean.DrawPhotoBeanSqlUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class GetImageFromOtherAppActivityTest extends AppTestBase {

    private Intent share(File f) {
        // Uses a file URI, so the activity reads the picture straight from the test's files dir.
        return new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
    }

    private Intent sharePng(String name, int w) {
        // Every shared test image is 30 pixels high and green, and only its width varies.
        return share(png(new File(app().getFilesDir(), "in/" + name), w, 30, 0xFF00FF00));
    }

    private static List<DrawPhotoBean> stored() {
        return DrawPhotoBeanSqlUtil.getInstance().searchAllRange();
    }

    private static int width(DrawPhotoBean b) {
        // Checks that the file exists first, so a missing image fails here rather than as a null
        // decode.
        assertTrue(new File(b.getImgPath()).exists());
        return BitmapFactory.decodeFile(b.getImgPath()).getWidth();
    }

    @Test
    public void sharedImagesAreCopiedCroppedFramedAndStoredOnceEach() {
        Intent first = sharePng("a.png", 20);
        assertEquals(GetImageFromOtherAppActivity.class.getName(),
                app().getPackageManager().resolveActivity(first, 0).activityInfo.name);
        ActivityController<GetImageFromOtherAppActivity> c =
                Robolectric.buildActivity(GetImageFromOtherAppActivity.class, first).setup();
        // The running application must be the MyApp singleton that the activity relies on.
        assertSame(app(), MyApp.getInstance());
        assertTrue(new File(app().getCacheDir(), "a.png").exists());
        assertNotNull(((android.widget.ImageView) c.get().findViewById(R.id.photo_view)).getDrawable());
        assertEquals(1, stored().size());
        // A 20-wide input is stored 100 wide, and the 50-wide one below is stored 130 wide: both
        // are the input width plus 80.
        assertEquals(100, width(stored().get(0)));

        // newIntent delivers the second share to the already open activity, and it must stay open
        // afterwards.
        c.newIntent(sharePng("b.png", 50));
        idle();
        assertFalse(c.get().isFinishing());
        // Records are ordered by id, so get(0) is the first share and get(1) the second.
        assertEquals(2, stored().size());
        assertEquals(100, width(stored().get(0)));
        assertEquals(130, width(stored().get(1)));
    }

    @Test
    public void otherIntentsAndNonImagesStoreNothing() throws Exception {
        Intent view = sharePng("a.png", 20).setAction(Intent.ACTION_VIEW);
        // An ACTION_VIEW intent makes the activity finish right away.
        assertTrue(Robolectric.buildActivity(GetImageFromOtherAppActivity.class, view).setup().get().isFinishing());
        File txt = new File(app().getFilesDir(), "x.png");
        Files.writeString(txt.toPath(), "not an image");
        Robolectric.buildActivity(GetImageFromOtherAppActivity.class, share(txt)).setup();
        // Text content is still copied into the cache dir, but no drawing is stored from it.
        assertTrue(new File(app().getCacheDir(), "x.png").exists());
        assertEquals(0, stored().size());
    }
}
