/*
 * Draws a horizontal line with one tick and label per text, and a round thumb. At rest the thumb
 * is drawn at the x of mThumbIndex. While it is dragged or animated, mThumbX holds its exact
 * position, and NaN marks the resting state. A touch sets mThumbX; on release, settle picks the
 * nearest step, may animate the thumb there, and notifies the listener only if the step changed.
 * The setters only store values, and applay lays out and redraws.
 */
package mobi.obreto.gsp.ui.widget.fontsliderbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Slider with one step per font size: a line with a tick and a label per step and a round thumb.
 * Dragging or tapping moves the thumb, which settles on the nearest step; the listener hears of a
 * new step. Set it up fluently and finish with applay().
 */
public class FontSliderBar extends View {

    private static final int COLOR_LINE = Color.parseColor("#FF9E9E9E");
    private static final int COLOR_TEXT = Color.parseColor("#FF424242");
    private static final int COLOR_THUMB = Color.parseColor("#FF1E88E5");
    /**
     * Duration of the snap to the nearest step after release.
     */
    private static final long ANIMATION_MILLIS = 150;

    private ArrayList<String> mTexts = new ArrayList<>();
    private OnSliderBarChangeListener mListener;
    /**
     * setThumbIndex does not check this value, but settle always stores one from nearestIndex.
     */
    private int mThumbIndex;
    private boolean mAnimation = true;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    /**
     * Thumb centre while dragging or animating; NaN when it rests on mThumbIndex.
     */
    private float mThumbX = Float.NaN;
    /**
     * Kept so that a new touch-down can cancel a snap still running.
     */
    private ValueAnimator mAnimator;

    public FontSliderBar(Context context) {
        this(context, null);
    }

    public FontSliderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mLinePaint.setColor(COLOR_LINE);
        mLinePaint.setStrokeWidth(2 * mDensity);
        mTextPaint.setColor(COLOR_TEXT);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        mThumbPaint.setColor(COLOR_THUMB);
    }

    public FontSliderBar setShowtext(ArrayList<String> texts) {
        mTexts = texts == null ? new ArrayList<String>() : texts;
        return this;
    }

    public FontSliderBar setOnSliderBarChangeListener(OnSliderBarChangeListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Step the thumb stands on; an index outside the steps shows the thumb on the first one.
     */
    public FontSliderBar setThumbIndex(int index) {
        mThumbIndex = index;
        return this;
    }

    public FontSliderBar withAnimation(boolean animation) {
        mAnimation = animation;
        return this;
    }

    /**
     * Shows the bar as set up.
     */
    public void applay() {
        // Drops any drag or animation position, so the thumb is drawn at mThumbIndex.
        mThumbX = Float.NaN;
        requestLayout();
        invalidate();
    }

    private int steps() {
        // With no texts there is still one step, so the thumb has a place to sit and stepX never
        // divides by zero.
        return Math.max(1, mTexts.size());
    }

    private float thumbRadius() {
        return 10 * mDensity;
    }

    private float lineLeft() {
        // Each line end is inset by at least 24 dp, so the thumb and the centred labels at the
        // ends stay inside the view.
        return getPaddingLeft() + Math.max(thumbRadius(), 24 * mDensity);
    }

    private float lineRight() {
        return getWidth() - getPaddingRight() - Math.max(thumbRadius(), 24 * mDensity);
    }

    private float stepX(int index) {
        if (steps() == 1) {
            // A single step sits in the middle of the line.
            return (lineLeft() + lineRight()) / 2;
        }
        // Steps are evenly spaced; for example, a line from 50 to 650 with 4 steps puts them at
        // 50, 250, 450 and 650.
        return lineLeft() + (lineRight() - lineLeft()) * index / (steps() - 1);
    }

    private float lineY() {
        // The line sits near the bottom, with the thumb radius and 4 dp below it; labels are drawn
        // above it.
        return getHeight() - getPaddingBottom() - thumbRadius() - 4 * mDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height stacks the text size, 12 dp, the thumb diameter and 8 dp on top of the padding.
        int height = (int) (getPaddingTop() + getPaddingBottom() + mTextPaint.getTextSize()
                + 12 * mDensity + 2 * thumbRadius() + 8 * mDensity);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = lineY();
        canvas.drawLine(lineLeft(), y, lineRight(), y, mLinePaint);
        float tick = 5 * mDensity;
        for (int i = 0; i < steps(); i++) {
            float x = stepX(i);
            canvas.drawLine(x, y - tick, x, y + tick, mLinePaint);
            if (i < mTexts.size()) {
                // Labels are drawn only for steps that have text, with the baseline one thumb
                // radius plus 8 dp above the line.
                canvas.drawText(mTexts.get(i), x, y - thumbRadius() - 8 * mDensity, mTextPaint);
            }
        }
        float thumbX = Float.isNaN(mThumbX) ? stepX(validIndex(mThumbIndex)) : mThumbX;
        canvas.drawCircle(thumbX, y, thumbRadius(), mThumbPaint);
    }

    private int validIndex(int index) {
        return index >= 0 && index < steps() ? index : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                // The thumb is clamped to the ends of the line, so it never leaves the track.
                mThumbX = Math.max(lineLeft(), Math.min(lineRight(), event.getX()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release or cancel the thumb snaps to the closest step. A tie keeps the lower
                // index, because only a strictly closer step replaces the current one.
                settle(nearestIndex(mThumbX));
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int nearestIndex(float x) {
        int nearest = 0;
        for (int i = 1; i < steps(); i++) {
            if (Math.abs(stepX(i) - x) < Math.abs(stepX(nearest) - x)) {
                nearest = i;
            }
        }
        return nearest;
    }

    /**
     * Moves the thumb onto the step and tells the listener when the step changed.
     */
    private void settle(final int index) {
        // Compared before mThumbIndex is overwritten, so the listener hears only of a real change.
        boolean changed = index != mThumbIndex;
        mThumbIndex = index;
        // The animation runs only from a known drag position; otherwise the thumb jumps straight
        // to the step.
        if (mAnimation && !Float.isNaN(mThumbX)) {
            mAnimator = ValueAnimator.ofFloat(mThumbX, stepX(index));
            mAnimator.setDuration(ANIMATION_MILLIS);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mThumbX = (Float) animation.getAnimatedValue();
                    // The last frame resets mThumbX to NaN, so the thumb rests on mThumbIndex and
                    // follows it through later relayouts.
                    if (animation.getAnimatedFraction() >= 1f) {
                        mThumbX = Float.NaN;
                    }
                    invalidate();
                }
            });
            mAnimator.start();
        } else {
            mThumbX = Float.NaN;
            invalidate();
        }
        // The listener is called at once, while the snap animation may still be running.
        if (changed && mListener != null) {
            mListener.onIndexChanged(this, index);
        }
    }

    public interface OnSliderBarChangeListener {
        void onIndexChanged(FontSliderBar slideBar, int index);
    }
}
