/*
 * Lookup of typeface styles by name that can only be built through its Builder, because the
 * constructor is private. create() attaches a DefaultTypefaceStyle as the fallback and hands over
 * the collection. After that the builder holds null, so calling add or create on it again throws
 * NullPointerException.
 */
package com.dallenor.core.component.typeface;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class TypefaceCollection {
    private Map<String, TypefaceStyle> mTypefaces;
    private TypefaceStyle mDefaultTypefaceStyle;

    private TypefaceCollection() {
        mTypefaces = new HashMap<>();
    }

    public Typeface getDefaultTypeface(int style) {
        return mDefaultTypefaceStyle.getTypeface(style);
    }

    public Typeface getTypeface(String name, int style) {
        TypefaceStyle typefaceStyle = mTypefaces.get(name);
        if (typefaceStyle == null) {
            // An unregistered name throws NullPointerException here instead of returning null.
            throw null;
        }

        return typefaceStyle.getTypeface(style);
    }

    public static class Builder {
        private TypefaceCollection mCollection;

        public Builder() {
            mCollection = new TypefaceCollection();
        }

        public Builder add(String name, TypefaceStyle typefaceStyle) {
            mCollection.mTypefaces.put(name, typefaceStyle);
            return this;
        }

        public TypefaceCollection create() {
            mCollection.mDefaultTypefaceStyle = new DefaultTypefaceStyle();
            TypefaceCollection collection = mCollection;
            mCollection = null;
            return collection;
        }
    }
}
