// Stand-in for the YY permission SDK: a real permission check; a missing permission is asked for and answers false.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class YYPerUtils {

    public static void sdMIThree(Context context, String reason, OnPerListener listener) {
        check(context, reason, Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE, listener);
    }

    public static void cameraThree(Context context, String reason, OnPerListener listener) {
        check(context, reason, Manifest.permission.CAMERA, listener);
    }

    public static void camera(Context context, String reason, OnPerListener listener) {
        check(context, reason, Manifest.permission.CAMERA, listener);
    }

    private static void check(Context context, String reason, String permission, OnPerListener listener) {
        boolean granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        if (!granted && context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 0);
        }
        listener.result(granted, reason);
    }
}
