/*
 * Writes bitmaps as PNG files, either privately in the app's files dir or into the public Pictures
 * folder with a media scan. It can also share a file through a FileProvider chooser. Both save
 * paths go through writePng, which turns an IOException into an unchecked RuntimeException.
 */
package com.zenmeza.ycbabydraw.Util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.zenmeza.ycbabydraw.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtil {

    /** Writes the bitmap as name.png into the app's files dir and returns its absolute path. */
    public static String saveBitmpToApp(Bitmap bitmap, String name) {
        // A second save under the same name overwrites the earlier file.
        File file = new File(MyApp.getContext().getFilesDir(), name + ".png");
        writePng(bitmap, file);
        return file.getAbsolutePath();
    }

    /** Writes the bitmap into the shared Pictures folder and tells the gallery. */
    public static void noticSystem(Context context, Bitmap bitmap, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is ignored; if the folder is still missing, the write fails inside
        // writePng.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        writePng(bitmap, file);
        // The scan makes the gallery list the new file; no completion callback is needed.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
    }

    /** Opens the system chooser to share the image file. */
    public static void share(String path) {
        Context context = MyApp.getContext();
        // The authority is the package name plus ".fileprovider". getUriForFile throws if no
        // provider with that authority covers the path.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without holding storage permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享图片");
        // NEW_TASK is required because the context is the Application, not an Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    private static void writePng(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
