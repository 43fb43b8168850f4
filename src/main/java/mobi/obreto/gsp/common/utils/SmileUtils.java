package mobi.obreto.gsp.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import mobi.obreto.gsp.R;

/**
 * Smileys. A smiley travels in a message as a Unicode emoji (one code point, two chars), so any
 * client can read it; on screen it is drawn as an image span over those two chars.
 * <p>
 * Smiley ids map to code points: 0-79 are U+1F600-U+1F64F (faces), 80-847 are U+1F300-U+1F5FF.
 * The pickers show the category arrays below, FaceView the ids 0-799.
 */
public class SmileUtils {

    private static final int FACES_START = 0x1F600;
    private static final int FACES_COUNT = 80;
    private static final int PICTOGRAPHS_START = 0x1F300;
    private static final int PICTOGRAPHS_COUNT = 0x300;
    private static final int SMILEY_COUNT = FACES_COUNT + PICTOGRAPHS_COUNT;

    /**
     * Placeholder images; a smiley shows the one at its id modulo their count.
     */
    private static final int[] IMAGES = {R.drawable.smiley_00, R.drawable.smiley_01,
            R.drawable.smiley_02, R.drawable.smiley_03, R.drawable.smiley_04, R.drawable.smiley_05,
            R.drawable.smiley_06, R.drawable.smiley_07, R.drawable.smiley_08, R.drawable.smiley_09,
            R.drawable.smiley_10, R.drawable.smiley_11};

    /** Faces (头像). */
    public static final int[] touxiang = range(FACES_START, 80);
    /** People (人物), U+1F466-U+1F487. */
    public static final int[] renwu = range(0x1F466, 34);
    /** Animals (动物), U+1F400-U+1F43E. */
    public static final int[] dongwu = range(0x1F400, 63);
    /** Plants (植物), U+1F330-U+1F344. */
    public static final int[] zhiwu = range(0x1F330, 21);
    /** Symbols (符号), U+1F4A0-U+1F4AF. */
    public static final int[] fuhao = range(0x1F4A0, 16);
    /** Signs and buildings (标志), U+1F3E0-U+1F3F0. */
    public static final int[] biaozhi = range(0x1F3E0, 17);

    /**
     * Size of a smiley in text, in dp.
     */
    private static final int SIZE_DP = 20;

    private SmileUtils() {
    }

    /**
     * Image of a smiley id.
     */
    public static int queryId(int id) {
        return IMAGES[Math.abs(id) % IMAGES.length];
    }

    /**
     * The smiley as text with its image over it, to append to an edit field.
     */
    public static Spannable getSmiledText(Context context, int id) {
        return getSmiledText(context, new String(Character.toChars(codePoint(id))));
    }

    /**
     * The text with an image over every smiley in it.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int size = DisplayUtil.dip2px(context, SIZE_DP);
        int index = 0;
        while (index < spannable.length()) {
            int codePoint = Character.codePointAt(spannable, index);
            int length = Character.charCount(codePoint);
            int id = smileyId(codePoint);
            if (id >= 0) {
                Drawable drawable = ContextCompat.getDrawable(context, queryId(id));
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), index, index + length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            index += length;
        }
        return spannable;
    }

    private static int codePoint(int id) {
        if (id < 0 || id >= SMILEY_COUNT) {
            throw new IllegalArgumentException("no smiley " + id);
        }
        return id < FACES_COUNT ? FACES_START + id : PICTOGRAPHS_START + id - FACES_COUNT;
    }

    /**
     * Smiley id of a code point, -1 when it is no smiley.
     */
    private static int smileyId(int codePoint) {
        if (codePoint >= FACES_START && codePoint < FACES_START + FACES_COUNT) {
            return codePoint - FACES_START;
        }
        if (codePoint >= PICTOGRAPHS_START && codePoint < PICTOGRAPHS_START + PICTOGRAPHS_COUNT) {
            return FACES_COUNT + codePoint - PICTOGRAPHS_START;
        }
        return -1;
    }

    /**
     * Ids of count code points from the first one.
     */
    private static int[] range(int firstCodePoint, int count) {
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = smileyId(firstCodePoint + i);
        }
        return ids;
    }
}
