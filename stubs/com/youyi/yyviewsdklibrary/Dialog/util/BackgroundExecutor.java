// Stand-in for the YY view SDK's background executor: tasks run in turn on one HandlerThread.
package com.youyi.yyviewsdklibrary.Dialog.util;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundExecutor {
    private static Handler mHandler;

    public static synchronized void execute(Runnable runnable) {
        if (mHandler == null) {
            HandlerThread thread = new HandlerThread("BackgroundExecutor");
            thread.start();
            mHandler = new Handler(thread.getLooper());
        }
        mHandler.post(runnable);
    }
}
