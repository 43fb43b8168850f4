/*
 * Draws an image view's content clipped to the largest circle centred in the view, then strokes a
 * white ring on that circle's edge. The path and paint are reused across draws, and onDraw
 * rebuilds the path from the current size each time.
 */
package mobi.obreto.gsp.support.shapeimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView cut to the largest circle that fits it, with a thin white ring.
 */
public class CircularImageView extends AppCompatImageView {

    private final Path mPath = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        // The stroke is 2 dp wide, so on a density-3 screen it is 6 pixels.
        mBorderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The shorter half-side sets the radius: a 100x60 view gives centre (50, 30) and radius
        // 30.
        float radius = Math.min(cx, cy);
        mPath.reset();
        mPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // Saving and restoring limits the clip to the image, so the ring drawn after restore is
        // not clipped.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
        // The ring's radius is pulled in by half the stroke so the whole stroke stays inside the
        // view: with radius 30 and a 6-pixel stroke it is drawn at 27 and covers 24 to 30.
        canvas.drawCircle(cx, cy, radius - mBorderPaint.getStrokeWidth() / 2, mBorderPaint);
    }
}
