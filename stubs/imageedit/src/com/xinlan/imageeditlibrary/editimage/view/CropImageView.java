/*
 * Stand-in for the image edit library com.xinlan.imageeditlibrary (a source module, not served):
 * the crop frame over the picture. Dragging inside moves it, dragging a corner resizes it; it
 * never leaves the picture. The area outside the frame is dimmed.
 */
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    private final Paint mDim = new Paint();
    private final Paint mFrame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mHandle;
    private RectF mBounds = new RectF();
    private RectF mCrop = new RectF();
    /** -1 moving the frame, 0..3 the corner being dragged (left-top, right-top, right-bottom, left-bottom), -2 nothing. */
    private int mDragging = -2;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandle = 24 * context.getResources().getDisplayMetrics().density;
        mDim.setColor(0x99000000);
        mFrame.setColor(Color.WHITE);
        mFrame.setStyle(Paint.Style.STROKE);
        mFrame.setStrokeWidth(mHandle / 8);
    }

    /** Starts a crop over the picture drawn at bounds (view coordinates); the frame starts on the whole picture. */
    public void setCropRect(RectF bounds) {
        mBounds = new RectF(bounds);
        mCrop = new RectF(bounds);
        invalidate();
    }

    /** The frame, in view coordinates. */
    public RectF getCropRect() {
        return new RectF(mCrop);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), mCrop.top, mDim);
        canvas.drawRect(0, mCrop.bottom, getWidth(), getHeight(), mDim);
        canvas.drawRect(0, mCrop.top, mCrop.left, mCrop.bottom, mDim);
        canvas.drawRect(mCrop.right, mCrop.top, getWidth(), mCrop.bottom, mDim);
        canvas.drawRect(mCrop, mFrame);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = corner(x, y);
                if (mDragging == -2 && mCrop.contains(x, y)) {
                    mDragging = -1;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == -1) {
                    float dx = Math.max(mBounds.left - mCrop.left, Math.min(mBounds.right - mCrop.right, x - mLastX));
                    float dy = Math.max(mBounds.top - mCrop.top, Math.min(mBounds.bottom - mCrop.bottom, y - mLastY));
                    mCrop.offset(dx, dy);
                } else if (mDragging >= 0) {
                    resize(x, y);
                }
                invalidate();
                break;
            default:
                mDragging = -2;
                break;
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    private int corner(float x, float y) {
        float[][] corners = {{mCrop.left, mCrop.top}, {mCrop.right, mCrop.top},
                {mCrop.right, mCrop.bottom}, {mCrop.left, mCrop.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(corners[i][0] - x) <= mHandle && Math.abs(corners[i][1] - y) <= mHandle) {
                return i;
            }
        }
        return -2;
    }

    /** Moves the dragged corner to (x, y) inside the picture, keeping the frame at least two handles wide and high. */
    private void resize(float x, float y) {
        float min = 2 * mHandle;
        x = Math.max(mBounds.left, Math.min(mBounds.right, x));
        y = Math.max(mBounds.top, Math.min(mBounds.bottom, y));
        if (mDragging == 0 || mDragging == 3) {
            mCrop.left = Math.min(x, mCrop.right - min);
        } else {
            mCrop.right = Math.max(x, mCrop.left + min);
        }
        if (mDragging == 0 || mDragging == 1) {
            mCrop.top = Math.min(y, mCrop.bottom - min);
        } else {
            mCrop.bottom = Math.max(y, mCrop.top + min);
        }
    }
}
