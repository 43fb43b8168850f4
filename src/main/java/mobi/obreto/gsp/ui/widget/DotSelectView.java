/*
 * Draws a row of dots, sized in dp and centred in the view, and fills the dot at the selected
 * index with the darker color. Setting the count asks for a new measure and a redraw; setting the
 * index only redraws.
 */
package mobi.obreto.gsp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a pager, the one of the shown page filled darker.
 */
public class DotSelectView extends View {

    private static final int COLOR_NORMAL = Color.parseColor("#FFBDBDBD");
    private static final int COLOR_SELECTED = Color.parseColor("#FF616161");

    private int mDotNumber;
    private int mSelectedIndex;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius is 3 dp and gap is 8 dp, both turned into pixels by the screen density.
     */
    private final float mRadius;
    private final float mGap;

    public DotSelectView(Context context) {
        this(context, null);
    }

    public DotSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 8 * density;
    }

    public void setmDotNumber(int dotNumber) {
        mDotNumber = dotNumber;
        requestLayout();
        invalidate();
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the dots plus the gaps between them. For example, 4 dots at density 2 give 4*12
        // + 3*16 = 96 px plus padding. Zero dots give no content width.
        int width = (int) (mDotNumber * 2 * mRadius + Math.max(0, mDotNumber - 1) * mGap)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A single dot, or none, is not drawn, though onMeasure still reserves space for it.
        if (mDotNumber <= 1) {
            return;
        }
        float total = mDotNumber * 2 * mRadius + (mDotNumber - 1) * mGap;
        // x starts at the centre of the first dot, so the whole row sits in the middle of the
        // view.
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mDotNumber; i++) {
            // An index outside 0..count-1 leaves every dot in the normal color.
            mPaint.setColor(i == mSelectedIndex ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mGap;
        }
    }
}
