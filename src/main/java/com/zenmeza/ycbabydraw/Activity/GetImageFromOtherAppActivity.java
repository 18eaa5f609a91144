/*
 * Takes an image that another app shares with ACTION_SEND, copies it into the app's cache
 * directory, shows the copy, then sends it through a rectangular crop and a frame step. When
 * framing succeeds, a DrawPhotoBean is saved and a FressData(true) event is posted. getImg does
 * all of this both from onCreate and from onNewIntent. The activity finishes when no readable
 * cached file results.
 */
package com.zenmeza.ycbabydraw.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zenmeza.ycbabydraw.AD.MyApp;
import com.zenmeza.ycbabydraw.Bean.DrawPhotoBean;
import com.zenmeza.ycbabydraw.Bean.DrawPhotoBeanSqlUtil;
import com.zenmeza.ycbabydraw.Bean.FressData;
import com.zenmeza.ycbabydraw.R;
import com.zenmeza.ycbabydraw.Util.ImgUtil;
import com.zenmeza.ycbabydraw.Util.TimeUtils;
import com.youyi.yyaddimageframesdk.YYAddImageFrameSDK;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;

public class GetImageFromOtherAppActivity extends BaseActivity {

    private static final String TAG = "GetImageFromOtherAppActivity";
    /**
     * Absolute path of the cached copy. getImg sets it only when the intent carries an image
     * stream, so on a later intent without one it keeps the earlier value.
     */
    private String mImgPath;
    private PhotoView mPhotoView;
    TitleBarView mIdTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_image);
        initView();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {
            }
        });
        // Runs after initView because getImg draws into mPhotoView.
        getImg();
    }

    private void getImg() {
        MyApp.getInstance().init();
        Intent intentTem = getIntent();
        String action = intentTem.getAction();
        String type = intentTem.getType();
        // Only ACTION_SEND with a MIME type beginning with "image/" is read; any other intent
        // leaves mImgPath unchanged.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                Uri imgUri = intentTem.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imgUri != null) {
                    mImgPath = saveUriToCache(GetImageFromOtherAppActivity.this, imgUri);
                    Log.d(TAG, "图片Uri01=" + mImgPath);
                }
            }
        }

        // The return is needed because finish() does not stop the rest of this method.
        if (TextUtils.isEmpty(mImgPath)) {
            finish();
            return;
        }

        File file = new File(mImgPath);
        if (!file.exists()) {
            finish();
            return;
        }
        // BitmapFactory.decodeFile returns null for content it cannot decode, so the view is then
        // given a null bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(mImgPath);
        mPhotoView.setImageBitmap(bitmap);

        cutImgMethod(mImgPath);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent() inside getImg sees the new share, not the
        // one that started the activity.
        setIntent(intent);
        getImg();
    }

    /**
     * Returns the absolute path of the copy, or null if opening, naming or writing fails, because
     * every exception is caught at the outer level. A file with the same name in the cache is
     * overwritten. For example, two unnamed shares both become "shared_file.png".
     */
    public String saveUriToCache(Context context, Uri uri) {
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            if (inputStream == null) {
                throw new IOException("Could not open InputStream for the given URI");
            }
            String fileName = getFileNameFromUri(context, uri);
            // Keep only the last path segment so the name cannot leave the cache directory
            if (fileName != null) {
                fileName = new File(fileName).getName();
            }
            if (fileName == null || fileName.isEmpty()) {
                fileName = "shared_file.png";
            }
            // Uses only the last path segment, so a display name such as "a/b.png" is saved as
            // "b.png" in the cache directory.
            File cacheFile = new File(context.getCacheDir(), fileName);
            try (OutputStream outputStream = new FileOutputStream(cacheFile)) {
                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1 KB chunks. The loop ends when read returns -1 at end of stream.
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Rethrown so that the outer catch handles it and the method returns null.
                throw new IOException("Failed to write file to cache: " + e.getMessage());
            }
            return cacheFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * For content URIs, reads DISPLAY_NAME from the first row of a query. For file URIs, takes the
     * last path segment. Other schemes, a null URI, an empty cursor or a query error give null.
     */
    private String getFileNameFromUri(Context context, Uri uri) {
        String result = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if ("content".equalsIgnoreCase(scheme)) {
                try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("file".equalsIgnoreCase(scheme)) {
                result = new File(uri.getPath()).getName();
            }
        }
        return result;
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mPhotoView = findViewById(R.id.photo_view);
    }

    /**
     * The listener acts only on success, so a cancelled or failed crop ends the flow with nothing
     * saved.
     */
    private void cutImgMethod(String path) {
        YYCutSDK.getInstance(GetImageFromOtherAppActivity.this).cut(path, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
            @Override
            public void result(boolean isOk, String path, Bitmap finallBitmap) {
                if (isOk) {
                    addFrameToBitmap(finallBitmap);
                }
            }
        });
    }

    private void addFrameToBitmap(Bitmap bitmap) {
        // The cropped bitmap is saved under a fresh ID to get a file path for the frame SDK. A
        // second createID call later gives the stored record its own ID.
        String path = ImgUtil.saveBitmpToApp(bitmap, TimeUtils.createID());
        YYAddImageFrameSDK.getInstance().start(GetImageFromOtherAppActivity.this, path, new YYAddImageFrameSDK.OnFrameListener() {
            @Override
            public void result(boolean isOk, String path) {
                if (isOk) {
                    // Stores the framed image's path with the current date and time. The
                    // FressData(true) event that follows lets subscribers reload.
                    DrawPhotoBeanSqlUtil.getInstance().add(new DrawPhotoBean(null, TimeUtils.createID(), "", "", path, "", TimeUtils.getDate(), TimeUtils.getCurrentTime(),0));
                    EventBus.getDefault().post(new FressData(true));

                }
            }
        });
    }

}
