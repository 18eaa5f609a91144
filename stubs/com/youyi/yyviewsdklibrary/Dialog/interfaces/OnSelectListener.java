// Stand-in for the YY view SDK's list-choice callback.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String value);
}
