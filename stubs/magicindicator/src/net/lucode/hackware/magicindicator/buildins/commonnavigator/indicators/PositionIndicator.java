/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): what the
 * indicators share: they keep the tabs' bounds and the pager's position and give the bounds
 * between two tabs.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

abstract class PositionIndicator extends View implements IPagerIndicator {
    protected List<PositionData> mPositions = new ArrayList<>();
    protected int mPosition;
    protected float mOffset;

    PositionIndicator(Context context) {
        super(context);
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The bounds of the current tab moved toward the next one by the scroll offset; null without tabs. */
    protected RectF currentBounds(boolean content) {
        if (mPositions.isEmpty()) {
            return null;
        }
        int last = mPositions.size() - 1;
        float[] from = mPositions.get(Math.min(mPosition, last)).bounds(content);
        float[] to = mPositions.get(Math.min(mPosition + 1, last)).bounds(content);
        float[] at = new float[4];
        for (int i = 0; i < 4; i++) {
            at[i] = from[i] + (to[i] - from[i]) * mOffset;
        }
        return new RectF(at[0], at[1], at[2], at[3]);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositions = dataList;
        invalidate();
    }
}
