// Stand-in for the ad SDK: no ads are shown; every request fails at once.
package com.zenmeza.ycbabydraw.AD;

import android.content.Context;

public class ADSDK {
    public static boolean mIsGDT = false;
    private static final ADSDK sInstance = new ADSDK();

    public static ADSDK getInstance() {
        return sInstance;
    }

    public void showAD(Context context, boolean b, OnADFinishListener listener) {
        listener.result(false);
    }

    public interface OnADFinishListener {
        void result(boolean isSuccess);
    }
}
