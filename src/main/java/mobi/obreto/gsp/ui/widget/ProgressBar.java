/*
 * Draws a horizontal bar whose filled part and percent label follow a value clamped to 0 through
 * 100. The container widths are unknown until layout, so setProgress only stores the value until
 * the first onDraw reads the widths and sets a flag. From then on, each setProgress call resizes
 * the fill and moves the label right away. Fill width and label margin both come from the
 * background width times the value over 100.
 */
package mobi.obreto.gsp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;

import mobi.obreto.gsp.R;

public class ProgressBar extends LinearLayout {
    private Context mContext;
    private TextView percent_tv;
    private int mOffset;
    private LinearLayout background_ll;
    private LinearLayout progress_ll;

    private LayoutParams percent_lp;
    private RelativeLayout.LayoutParams progress_lp;
    private int mWidth = 0;
    private int mMax = 100;
    private int mMin = 0;
    private int mProgressVal;
    /**
     * Turns true on the first draw, after which the widths are never read again.
     */
    private boolean isOnMeasure = false;

    public ProgressBar(Context context) {
        this(context, null);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        TypeFaceLayoutInflater.from(mContext).inflate(R.layout.progress_bar, this);

        percent_tv = (TextView) findViewById(R.id.percent_tv);
        background_ll = (LinearLayout) findViewById(R.id.background_ll);
        progress_ll = (LinearLayout) findViewById(R.id.progress_ll);
        // LinearLayout skips onDraw by default, so without this the widths would never be read and
        // the bar would stay empty.
        this.setWillNotDraw(false);
        // mWidth is still 0 here, so the fill starts with zero width.
        progress_lp = new RelativeLayout.LayoutParams(mWidth * mProgressVal / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        percent_lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // isOnMeasure is false at this point, so this only stores 0 and changes no layout.
        setProgress(mMin);
        percent_tv.setText("" + mProgressVal);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // widths are only known once laid out, so take them on the first draw
        if (!isOnMeasure) {
            mOffset = ProgressBar.this.getWidth() - percent_tv.getWidth();
            mWidth = background_ll.getWidth();
            isOnMeasure = true;
            onProgressChanged();
        }
    }

    public void setProgress(int progress) {
        // Values outside the range are pinned to it. For example, 150 becomes 100 and -5 becomes
        // 0.
        if (progress > mMax) {
            mProgressVal = mMax;
        } else if (progress < mMin) {
            mProgressVal = mMin;
        } else {
            mProgressVal = progress;
        }
        if (isOnMeasure) {
            onProgressChanged();
        }
    }

    private void onProgressChanged() {
        // Integer math truncates. With a 300 px background and a value of 45, the fill is
        // 300*45/100 = 135 px.
        progress_lp.width = mWidth * mProgressVal / 100;
        progress_ll.setLayoutParams(progress_lp);
        // A left margin equal to the fill width puts the label at the end of the fill, 135 px in
        // the same example.
        percent_lp.setMargins(mWidth * mProgressVal / 100, 0, 0, 0);
        percent_tv.setLayoutParams(percent_lp);
        percent_tv.setText("" + mProgressVal);
    }

}
