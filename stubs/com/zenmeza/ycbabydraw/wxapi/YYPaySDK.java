// Stand-in for the billing SDK: the user is never a member and payment is unavailable.
package com.zenmeza.ycbabydraw.wxapi;

import android.content.Context;

public class YYPaySDK {
    public static boolean getVip(Context context) {
        return false;
    }

    public static void pay(Context context, OnPayListener listener) {
        listener.result(false, "支付服务不可用");
    }

    public interface OnPayListener {
        void result(boolean isVip, String msg);
    }
}
