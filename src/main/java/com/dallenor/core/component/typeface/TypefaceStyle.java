/*
 * Maps an int style key to a Typeface in a SparseArray. Adding the same style again replaces the
 * earlier typeface.
 */
package com.dallenor.core.component.typeface;

import android.graphics.Typeface;
import android.util.SparseArray;

public class TypefaceStyle {
    private SparseArray<Typeface> mTypeface;

    public TypefaceStyle() {
        mTypeface = new SparseArray<>();
    }

    public Typeface getTypeface(int style) {
        Typeface typeface = mTypeface.get(style);
        if (typeface == null) {
            // A style with no typeface added throws NullPointerException.
            throw null;
        }

        return typeface;
    }

    public void addTypeface(int style, Typeface typeface) {
        mTypeface.put(style, typeface);
    }
}
