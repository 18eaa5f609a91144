// Stand-in for the YY photo picker SDK: the album is the images in the shared Pictures and DCIM folders,
// picked from a list dialog; the camera is the newest image in DCIM/Camera.
package com.youyi.yychosesdk.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YYChoseSDK {
    private final Context mContext;

    private YYChoseSDK(Context context) {
        mContext = context;
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK(context);
    }

    public void chosePic(boolean isOriginal, int count, OnSelectListener listener) {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        if (files.isEmpty()) {
            listener.onCancel();
            return;
        }
        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = files.get(i).getName();
        }
        new AlertDialog.Builder(mContext)
                .setItems(names, (d, which) -> listener.onResult(photos(files.get(which)), false))
                .setNegativeButton("取消", (d, which) -> listener.onCancel())
                .setOnCancelListener(d -> listener.onCancel())
                .show();
    }

    public void camera(OnSelectListener listener) {
        File newest = newestCameraImage();
        if (newest == null) {
            listener.onCancel();
        } else {
            listener.onResult(photos(newest), true);
        }
    }

    /** The camera stand-in: the most recently modified image in DCIM/Camera, or null. */
    public static File newestCameraImage() {
        List<File> files = new ArrayList<>();
        collect(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), files);
        File newest = null;
        for (File f : files) {
            if (newest == null || f.lastModified() > newest.lastModified()) newest = f;
        }
        return newest;
    }

    // Adds the image files under dir (recursively), in name order.
    private static void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, out);
            } else if (f.getName().toLowerCase().matches(".*\\.(png|jpe?g|webp|gif)")) {
                out.add(f);
            }
        }
    }

    private static ArrayList<Photo> photos(File file) {
        Photo photo = new Photo();
        photo.path = file.getAbsolutePath();
        ArrayList<Photo> list = new ArrayList<>();
        list.add(photo);
        return list;
    }

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOriginalPhoto);

        void onCancel();
    }
}
