// Stand-in for yanzhenjie SwipeRecyclerView's DefaultItemDecoration (AndroidX): coloured gaps
// below (and right of, when width > 0) each row, except rows of the excluded view types.
package com.yanzhenjie.recyclerview.swipe.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DefaultItemDecoration extends RecyclerView.ItemDecoration {
    private final int mWidth;
    private final int mHeight;
    private final int[] mExcludeViewType;
    private final Paint mPaint = new Paint();

    public DefaultItemDecoration(int color, int width, int height, int... excludeViewType) {
        mPaint.setColor(color);
        mWidth = Math.max(width, 0);
        mHeight = height;
        mExcludeViewType = excludeViewType;
    }

    private boolean isExcluded(View view, RecyclerView parent) {
        int type = parent.getChildViewHolder(view).getItemViewType();
        for (int t : mExcludeViewType) if (t == type) return true;
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!isExcluded(view, parent)) outRect.set(0, 0, mWidth, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (isExcluded(v, parent)) continue;
            c.drawRect(v.getLeft(), v.getBottom(), v.getRight() + mWidth, v.getBottom() + mHeight, mPaint);
            if (mWidth > 0) c.drawRect(v.getRight(), v.getTop(), v.getRight() + mWidth, v.getBottom(), mPaint);
        }
    }
}
