// Stand-in for the YY image frame SDK: draws a plain solid frame round the image and saves it as a new PNG.
package com.youyi.yyaddimageframesdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class YYAddImageFrameSDK {
    private static final YYAddImageFrameSDK sInstance = new YYAddImageFrameSDK();
    private static final int BORDER = 40;

    public static YYAddImageFrameSDK getInstance() {
        return sInstance;
    }

    public void start(Context context, String path, OnFrameListener listener) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            listener.result(false, null);
            return;
        }
        Bitmap framed = Bitmap.createBitmap(src.getWidth() + 2 * BORDER, src.getHeight() + 2 * BORDER, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        canvas.drawColor(Color.parseColor("#FFA940"));
        canvas.drawBitmap(src, BORDER, BORDER, null);
        try {
            // Next to the input, under a new unique name.
            File file = File.createTempFile("frame_", ".png", new File(path).getParentFile());
            try (FileOutputStream out = new FileOutputStream(file)) {
                framed.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            listener.result(true, file.getAbsolutePath());
        } catch (IOException e) {
            listener.result(false, null);
        }
    }

    public interface OnFrameListener {
        void result(boolean isOk, String path);
    }
}
