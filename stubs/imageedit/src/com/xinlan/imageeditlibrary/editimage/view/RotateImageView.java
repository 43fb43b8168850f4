/*
 * Stand-in for the image edit library com.xinlan.imageeditlibrary (a source module, not served):
 * the rotation preview: the picture turned by the chosen angle about its centre, scaled to fit the
 * view.
 */
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RotateImageView extends View {
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap mBitmap;
    private int mAngle;

    public RotateImageView(Context context) {
        this(context, null);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mAngle = 0;
        invalidate();
    }

    /** Degrees clockwise, kept in [0, 360). */
    public void rotateImage(int angle) {
        mAngle = ((angle % 360) + 360) % 360;
        invalidate();
    }

    public int getRotateAngle() {
        return mAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(mAngle, mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f);
        RectF turned = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        matrix.mapRect(turned);
        float scale = Math.min(getWidth() / turned.width(), getHeight() / turned.height());
        matrix.postTranslate(-turned.centerX(), -turned.centerY());
        matrix.postScale(scale, scale);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(mBitmap, matrix, mPaint);
    }
}
