/*
 * A LayoutInflater that applies a typeface collection to each inflated tree. from wraps the
 * context's inflater and uses a shared default collection that is built lazily. cloneInContext
 * carries the same collection to cloned inflaters. inflate hands each finished view to
 * TypeFaceUtil, and bare tag names are tried in three framework packages before the base
 * inflater's fallback.
 */
package com.dallenor.core.component.typeface.inflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallenor.core.component.typeface.TypefaceCollection;
import com.dallenor.core.component.typeface.util.TypeFaceUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * A LayoutInflater that gives the text views it inflates the app's typeface collection. It keeps
 * the factories of the context's inflater (e.g. AppCompat's widgets).
 */
public class TypeFaceLayoutInflater extends LayoutInflater {
    private static final String[] CLASS_PREFIXES = {"android.widget.", "android.webkit.", "android.app."};
    /**
     * Built on first use and shared by every inflater made with from.
     */
    private static TypefaceCollection sTypefaceCollection;

    private final TypefaceCollection mTypefaceCollection;

    protected TypeFaceLayoutInflater(LayoutInflater original, Context newContext,
                                     TypefaceCollection typefaceCollection) {
        super(original, newContext);
        mTypefaceCollection = typefaceCollection;
    }

    public static LayoutInflater from(Context context) {
        // Each call makes a new inflater, but all of them share one collection.
        return new TypeFaceLayoutInflater(LayoutInflater.from(context), context, defaultCollection());
    }

    /**
     * Synchronized so that two threads racing on first use cannot build two collections.
     */
    private static synchronized TypefaceCollection defaultCollection() {
        if (sTypefaceCollection == null) {
            sTypefaceCollection = new TypefaceCollection.Builder().create();
        }
        return sTypefaceCollection;
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        // Passing this instance keeps the subclass and its collection, so views inflated through a
        // cloned inflater still get the typeface.
        return new TypeFaceLayoutInflater(this, newContext, mTypefaceCollection);
    }

    /**
     * Bare tag names are framework widgets, as with the platform's own inflater.
     */
    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        for (String prefix : CLASS_PREFIXES) {
            try {
                // createView throws ClassNotFoundException when the class is not in that package.
                // For example, TextView resolves under android.widget. on the first try, while
                // WebView fails there and resolves under android.webkit.
                View view = createView(name, prefix, attrs);
                if (view != null) {
                    return view;
                }
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        // If no prefix matched, the base inflater makes the last attempt and throws
        // ClassNotFoundException if it also fails.
        return super.onCreateView(name, attrs);
    }

    @Override
    public View inflate(XmlPullParser parser, ViewGroup root, boolean attachToRoot) {
        View view = super.inflate(parser, root, attachToRoot);
        // The returned view is root when attachToRoot is true, so in that case the typeface is
        // applied starting from root rather than from the inflated subtree.
        TypeFaceUtil.typeface(view, mTypefaceCollection);
        return view;
    }
}
