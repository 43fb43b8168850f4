/*
 * Registers the platform's default typeface under each of the four Typeface style constants,
 * deriving italic and bold italic with Typeface.create.
 */
package com.dallenor.core.component.typeface;

import android.graphics.Typeface;

/**
 * The system's default typeface in its four styles.
 */
public class DefaultTypefaceStyle extends TypefaceStyle {

    public DefaultTypefaceStyle() {
        addTypeface(Typeface.NORMAL, Typeface.DEFAULT);
        addTypeface(Typeface.BOLD, Typeface.DEFAULT_BOLD);
        // Typeface has no DEFAULT_ITALIC constant, so both italic styles are derived from DEFAULT.
        addTypeface(Typeface.ITALIC, Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        addTypeface(Typeface.BOLD_ITALIC, Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
    }
}
