package mobi.obreto.gsp.common.utils;

import android.content.Context;

/**
 * Unit conversion for view sizes.
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * dp to pixels, rounded: 48dp at density 2.0 gives 96.
     */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
