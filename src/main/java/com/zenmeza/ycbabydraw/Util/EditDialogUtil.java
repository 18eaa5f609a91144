/*
 * Shows an AlertDialog that holds one EditText, prefilled with text and limited by inputType. The
 * confirm button passes the trimmed input to the EditMethod callback. The cancel button only
 * closes the dialog.
 */
package com.zenmeza.ycbabydraw.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/** Text input dialog; only non-empty (trimmed) text is passed on. */
public class EditDialogUtil {
    /**
     * The singleton holds no state, so every call builds a fresh dialog and EditText.
     */
    private static final EditDialogUtil ourInstance = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return ourInstance;
    }

    private EditDialogUtil() {
    }

    public void edit(Context context, int inputType, String title, String message, String hint, String text, final EditMethod method) {
        final EditText editText = new EditText(context);
        editText.setInputType(inputType);
        editText.setHint(hint);
        editText.setText(text);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String value = editText.getText().toString().trim();
                        // Blank input closes the dialog without a callback; for example, "  "
                        // trims to "" and is dropped, while " cat " arrives as "cat".
                        if (!value.isEmpty()) {
                            method.edit(value);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Callback that receives the confirmed text, already trimmed and never empty.
     */
    public interface EditMethod {
        void edit(String text);
    }
}
