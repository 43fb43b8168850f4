package com.dallenor.core.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Field for a numeric verification code: one cell per digit, each drawn above its own line. The
 * line of a filled cell and of the cell to type next takes the active colour, the others the
 * normal one. The number of digits is android:maxLength, 4 when the layout sets none (the length
 * of the codes the server sends).
 */
public class NumberCodeView extends AppCompatEditText {

    private static final int DEFAULT_LENGTH = 4;

    private int mNormalColor = Color.LTGRAY;
    private int mActiveColor = Color.BLACK;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberCodeView(Context context) {
        this(context, null);
    }

    public NumberCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (findLengthFilter() == null) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(DEFAULT_LENGTH)});
        }
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setLongClickable(false);
        setBackgroundDrawable(null);
        mLinePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Number of digits of a complete code.
     */
    public int getMaxLength() {
        InputFilter.LengthFilter filter = findLengthFilter();
        return filter == null ? DEFAULT_LENGTH : filter.getMax();
    }

    /**
     * @param normalColor line colour of the empty cells
     * @param activeColor line colour of the filled cells and the one to type next
     */
    public void setLineColor(int normalColor, int activeColor) {
        mNormalColor = normalColor;
        mActiveColor = activeColor;
        invalidate();
    }

    private InputFilter.LengthFilter findLengthFilter() {
        InputFilter[] filters = getFilters();
        if (filters != null) {
            for (InputFilter filter : filters) {
                if (filter instanceof InputFilter.LengthFilter) {
                    return (InputFilter.LengthFilter) filter;
                }
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cells = getMaxLength();
        float cellWidth = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / cells;
        float gap = cellWidth / 6;
        float lineY = getHeight() - getPaddingBottom() - mLinePaint.getStrokeWidth();
        CharSequence text = getText();
        int typed = text == null ? 0 : text.length();
        mTextPaint.setTextSize(getTextSize());
        mTextPaint.setColor(getCurrentTextColor());
        mTextPaint.setTypeface(getTypeface());
        float textY = (getPaddingTop() + lineY) / 2 - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        for (int i = 0; i < cells; i++) {
            float left = getPaddingLeft() + cellWidth * i;
            mLinePaint.setColor(i <= typed ? mActiveColor : mNormalColor);
            canvas.drawLine(left + gap, lineY, left + cellWidth - gap, lineY, mLinePaint);
            if (i < typed) {
                canvas.drawText(String.valueOf(text.charAt(i)), left + cellWidth / 2, textY, mTextPaint);
            }
        }
    }
}
