/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): a filled rounded
 * box around the current tab's content, grown by the paddings (shrunk when they are negative),
 * sliding with the pager.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class WrapPagerIndicator extends PositionIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mHorizontalPadding;
    private int mVerticalPadding;
    /** Negative: half the box's height. */
    private float mRoundRadius = -1;

    public WrapPagerIndicator(Context context) {
        super(context);
        mPaint.setColor(Color.LTGRAY);
        mHorizontalPadding = (int) dp(10);
        mVerticalPadding = (int) dp(4);
    }

    public void setFillColor(int fillColor) {
        mPaint.setColor(fillColor);
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    public void setHorizontalPadding(int horizontalPadding) {
        mHorizontalPadding = horizontalPadding;
        invalidate();
    }

    public void setVerticalPadding(int verticalPadding) {
        mVerticalPadding = verticalPadding;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF bounds = currentBounds(true);
        if (bounds == null) {
            return;
        }
        bounds.inset(-mHorizontalPadding, -mVerticalPadding);
        float radius = mRoundRadius < 0 ? bounds.height() / 2 : mRoundRadius;
        canvas.drawRoundRect(bounds, radius, radius, mPaint);
    }
}
