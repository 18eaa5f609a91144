// Stand-in for the YY view SDK's entry point: signature check (always refused), list menus and big-image view.
package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

public class YYSDK {
    private static final YYSDK sInstance = new YYSDK();

    public static YYSDK getInstance() {
        return sInstance;
    }

    // The app-signature check never passes here.
    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    public void showBottomListMenu(Context context, String title, String[] items, OnSelectListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> listener.onSelect(which, items[which]));
        if (title != null) {
            builder.setTitle(title);
        }
        builder.show();
    }

    // A plain list dialog; the anchor and icons are not used.
    public void showPopup(Context context, String[] items, int[] icons, View anchor, OnSelectListener listener) {
        showBottomListMenu(context, null, items, listener);
    }

    public void showBigImg(Context context, ImageView from, String path, boolean b) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView);
        dialog.show();
    }
}
