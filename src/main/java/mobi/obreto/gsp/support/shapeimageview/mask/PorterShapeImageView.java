package mobi.obreto.gsp.support.shapeimageview.mask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView masked to a rounded square (avatars): the image is drawn in a layer and only the part
 * under the mask shape is kept (Porter-Duff DST_IN).
 */
public class PorterShapeImageView extends AppCompatImageView {

    /**
     * Corner radius as a share of the shorter side.
     */
    private static final float CORNER = 0.2f;

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public PorterShapeImageView(Context context) {
        this(context, null);
    }

    public PorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        mRect.set(0, 0, getWidth(), getHeight());
        int layer = canvas.saveLayer(mRect, null);
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) * CORNER;
        canvas.drawRoundRect(mRect, radius, radius, mMaskPaint);
        canvas.restoreToCount(layer);
    }
}
