package com.dallenor.core.util;

import android.icu.text.AlphabeticIndex;

import java.util.Locale;

/**
 * Index labels for sorting names: "A" to "Z" for Latin letters and for Chinese characters (by their
 * pinyin), "#" for everything else.
 */
public class ContactLocaleUtils {

    private static ContactLocaleUtils sInstance;

    private final AlphabeticIndex.ImmutableIndex<String> mIndex;

    private ContactLocaleUtils() {
        // The Chinese index files Han characters under their pinyin initial and Latin letters
        // under themselves.
        mIndex = new AlphabeticIndex<String>(Locale.SIMPLIFIED_CHINESE)
                .addLabels(Locale.ENGLISH)
                .buildImmutableIndex();
    }

    public static synchronized ContactLocaleUtils getInstance() {
        if (sInstance == null) {
            sInstance = new ContactLocaleUtils();
        }
        return sInstance;
    }

    /**
     * The label of the first character of name, e.g. "Bob" gives "B" and "张三" gives "Z".
     */
    public String getLabel(String name) {
        AlphabeticIndex.Bucket<String> bucket = mIndex.getBucket(mIndex.getBucketIndex(name));
        if (bucket.getLabelType() != AlphabeticIndex.Bucket.LabelType.NORMAL) {
            return "#";
        }
        return bucket.getLabel();
    }
}
