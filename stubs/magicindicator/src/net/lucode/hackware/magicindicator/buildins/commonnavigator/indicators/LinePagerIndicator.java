/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): a line under the
 * current tab, as wide as the tab (MODE_MATCH_EDGE), as its content (MODE_WRAP_CONTENT) or of a
 * fixed width (MODE_EXACTLY), sliding and changing colour with the pager.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends PositionIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode = MODE_MATCH_EDGE;
    private List<Integer> mColors = Arrays.asList(Color.BLACK);
    /**
     * Line height (3dp) and the MODE_EXACTLY width (10dp) are fixed in this stub. The library's
     * indicator has setters for both, and also for a corner radius and offsets.
     */
    private final float mLineHeight;
    private final float mLineWidth;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = dp(3);
        mLineWidth = dp(10);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF bounds = currentBounds(mMode == MODE_WRAP_CONTENT);
        if (bounds == null) {
            return;
        }
        float left = bounds.left;
        float right = bounds.right;
        if (mMode == MODE_EXACTLY) {
            left = bounds.centerX() - mLineWidth / 2;
            right = bounds.centerX() + mLineWidth / 2;
        }
        int from = mColors.get(mPosition % mColors.size());
        int to = mColors.get((mPosition + 1) % mColors.size());
        mPaint.setColor((Integer) new ArgbEvaluator().evaluate(mOffset, from, to));
        canvas.drawRect(new RectF(left, getHeight() - mLineHeight, right, getHeight()), mPaint);
    }
}
