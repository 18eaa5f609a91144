/*
 * Application subclass that keeps a static reference to itself, tracks the live activities through
 * lifecycle callbacks, and opens both databases once at startup. onCreate sets the static instance
 * before calling init, so code run from init can already use getInstance or getContext. exit walks
 * the tracked list to finish each activity and then kills the process.
 */
package com.zenmeza.ycbabydraw.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.zenmeza.ycbabydraw.Bean.DrawPhotoBeanSqlUtil;
import com.zenmeza.ycbabydraw.Bean.RangeBeanSqlUtil;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {
    private static MyApp mInstance;
    /**
     * Added to in onActivityCreated and removed from in onActivityDestroyed; exit is its only
     * reader.
     */
    private final List<Activity> mActivities = new ArrayList<>();
    /**
     * Guards init so the database helpers and toasts are set up only on the first call.
     */
    private boolean mInited;

    public static MyApp getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before init and before any activity starts, so from here on getInstance and
        // getContext return this object.
        mInstance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        init();
    }

    /** Opens both databases and sets up the toasts; later calls do nothing. */
    public synchronized void init() {
        if (mInited) {
            return;
        }
        mInited = true;
        RangeBeanSqlUtil.getInstance().initDbHelp(this);
        DrawPhotoBeanSqlUtil.getInstance().initDbHelp(this);
        ToastUtil.init(this);
    }

    /** Finishes every open activity and ends the process. */
    public void exit() {
        // Iterates over a copy, because finishing an activity can lead to onActivityDestroyed
        // removing it from mActivities during the loop.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
