// Stand-in for the YY crop SDK: no crop screen, the whole image is decoded and handed back at once.
package com.youyi.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class YYCutSDK {
    private static final YYCutSDK sInstance = new YYCutSDK();

    public static YYCutSDK getInstance(Context context) {
        return sInstance;
    }

    public void cut(String path, boolean free, CutShape shape, OnYYCutListener listener) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            listener.result(true, "", bitmap);
        } else {
            listener.result(false, "无法读取图片：" + path, null);
        }
    }

    public enum CutShape { Rect }

    public interface OnYYCutListener {
        void result(boolean isOk, String msg, Bitmap bitmap);
    }
}
