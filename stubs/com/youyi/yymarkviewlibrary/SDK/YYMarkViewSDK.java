// Stand-in for the YY mark (drawing) SDK: a dialog where finger strokes are drawn in black on a copy of the bitmap.
package com.youyi.yymarkviewlibrary.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class YYMarkViewSDK {
    private static final YYMarkViewSDK sInstance = new YYMarkViewSDK();

    public static YYMarkViewSDK getInstance() {
        return sInstance;
    }

    public void startMarkByEmpty(Context context, int width, int height, OnMarkListener listener) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        startMarkByBitmap(context, bitmap, listener);
    }

    public void startMarkByBitmap(Context context, Bitmap bitmap, OnMarkListener listener) {
        MarkView view = new MarkView(context, bitmap.copy(Bitmap.Config.ARGB_8888, true));
        new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton("完成", (d, which) -> listener.result(true, view.mBitmap))
                .setNegativeButton("取消", (d, which) -> listener.result(false, null))
                .show();
    }

    public interface OnMarkListener {
        void result(boolean isSuccess, Bitmap bitmap);
    }

    // Shows the bitmap scaled to fit and draws the strokes onto the bitmap itself.
    private static class MarkView extends View {
        private final Bitmap mBitmap;
        private final Canvas mCanvas;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Matrix mMatrix = new Matrix(); // bitmap -> view
        private float mLastX, mLastY;

        MarkView(Context context, Bitmap bitmap) {
            super(context);
            mBitmap = bitmap;
            mCanvas = new Canvas(bitmap);
            mPaint.setColor(Color.BLACK);
            mPaint.setStrokeWidth(8);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldW, int oldH) {
            mMatrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(mBitmap, mMatrix, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Matrix inverse = new Matrix();
            mMatrix.invert(inverse);
            float[] p = {event.getX(), event.getY()};
            inverse.mapPoints(p);
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                mCanvas.drawLine(mLastX, mLastY, p[0], p[1], mPaint);
                invalidate();
            }
            mLastX = p[0];
            mLastY = p[1];
            return true;
        }
    }
}
