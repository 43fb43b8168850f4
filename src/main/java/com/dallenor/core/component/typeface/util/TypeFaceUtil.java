package com.dallenor.core.component.typeface.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallenor.core.component.typeface.TypefaceCollection;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets a typeface on every TextView of a view tree, keeping each view's bold/italic style.
 */
public final class TypeFaceUtil {

    /**
     * Fonts from the assets by path; loading a font file is slow, so each is read once.
     */
    private static final Map<String, Typeface> sAssetTypefaces = new HashMap<>();

    private TypeFaceUtil() {
    }

    /**
     * fontPath is a path under the app's assets, e.g. "fonts/x.ttf".
     */
    public static void typeface(View root, String fontPath) {
        Typeface typeface = fromAsset(root.getContext(), fontPath);
        applyTypeface(root, typeface, null);
    }

    /**
     * Applies the font to the whole window of the activity.
     */
    public static void typeface(Activity activity, String fontPath) {
        typeface(activity.getWindow().getDecorView(), fontPath);
    }

    /**
     * Gives every TextView under root the collection's default typeface in the view's style.
     */
    public static void typeface(View root, TypefaceCollection collection) {
        applyTypeface(root, null, collection);
    }

    private static synchronized Typeface fromAsset(Context context, String fontPath) {
        Typeface typeface = sAssetTypefaces.get(fontPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            sAssetTypefaces.put(fontPath, typeface);
        }
        return typeface;
    }

    private static void applyTypeface(View view, Typeface typeface, TypefaceCollection collection) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Typeface current = textView.getTypeface();
            int style = current == null ? Typeface.NORMAL : current.getStyle();
            if (collection != null) {
                textView.setTypeface(collection.getDefaultTypeface(style));
            } else {
                textView.setTypeface(typeface, style);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTypeface(group.getChildAt(i), typeface, collection);
            }
        }
    }
}
