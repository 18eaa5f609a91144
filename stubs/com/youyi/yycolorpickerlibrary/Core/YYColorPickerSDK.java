// Stand-in for the YY colour picker SDK: a list dialog of a few named colour swatches.
package com.youyi.yycolorpickerlibrary.Core;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;

public class YYColorPickerSDK {
    private static final YYColorPickerSDK sInstance = new YYColorPickerSDK();
    private static final String[] NAMES = {"红", "蓝", "绿", "紫", "橙"};
    private static final String[] HEX = {"#FF6765", "#56A8FF", "#45D195", "#9A78FF", "#FFA940"};

    public static YYColorPickerSDK getInstance() {
        return sInstance;
    }

    public void choseColor(Context context, int initColor, boolean showAlpha, OnColorListener listener) {
        new AlertDialog.Builder(context)
                .setItems(NAMES, (d, which) -> listener.result(Color.parseColor(HEX[which]), HEX[which]))
                .show();
    }

    public interface OnColorListener {
        void result(int color, String hexVal);
    }
}
