// Stand-in for the YY view SDK's title bar: back word, title (android:text) and menu word (android:hint).
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {
    private final TextView mBack, mTitle, mMenu;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // text (0x0101014f) sorts before hint (0x01010150)
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        CharSequence title = a.getText(0), menu = a.getText(1);
        a.recycle();
        mBack = add(context, "返回", 0);
        mTitle = add(context, title, 1);
        mTitle.setGravity(Gravity.CENTER);
        mMenu = add(context, menu, 0);
        mMenu.setVisibility(menu == null ? GONE : VISIBLE);
    }

    private TextView add(Context context, CharSequence text, float weight) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setPadding(30, 30, 30, 30);
        addView(tv, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return tv;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mBack.setOnClickListener(listener::onBackClick);
        mMenu.setOnClickListener(listener::onMenuClick);
        mTitle.setOnClickListener(listener::onTitleClick);
    }

    public interface onItemClickListener {
        void onBackClick(android.view.View view);

        void onMenuClick(android.view.View view);

        void onTitleClick(android.view.View view);
    }
}
