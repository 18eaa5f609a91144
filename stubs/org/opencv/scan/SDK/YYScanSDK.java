// Stand-in for the YY document scan SDK: the camera is stood in by the newest image in DCIM/Camera.
package org.opencv.scan.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.youyi.yychosesdk.SDK.YYChoseSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Delivers one decoded bitmap synchronously, or failure with an empty list when nothing decodes.
 */
public class YYScanSDK {
    private static final YYScanSDK sInstance = new YYScanSDK();

    public static YYScanSDK getInstance() {
        return sInstance;
    }

    public void cameraScanOne(Context context, OnBitmapListResultListener listener) {
        File newest = YYChoseSDK.newestCameraImage();
        Bitmap bitmap = newest == null ? null : BitmapFactory.decodeFile(newest.getPath());
        List<Bitmap> bitmaps = new ArrayList<>();
        if (bitmap != null) bitmaps.add(bitmap);
        listener.result(bitmap != null, bitmaps);
    }

    public interface OnBitmapListResultListener {
        void result(boolean isSuccess, List<Bitmap> bitmaps);
    }
}
