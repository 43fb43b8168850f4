/*
 * Each overload without a fontPath passes null to its fontPath counterpart. That counterpart
 * builds the binding through DataBindingUtil and calls TypeFaceUtil only when fontPath is
 * non-null. The binding is then returned as the caller's type T.
 */
package com.dallenor.core.util;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dallenor.core.component.typeface.util.TypeFaceUtil;

/**
 * Utility class for creating {@link ViewDataBinding}s from layouts and automatically applying a typeface.
 */
public final class TypeFaceDataBindingUtil {

    private TypeFaceDataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        return setContentView(activity, null, layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId) {
        return inflate(inflater, null, layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, null, layoutId, parent, attachToParent);
    }

    /**
     * The font call runs after setContentView has installed the layout, and it is given the
     * Activity rather than the binding root.
     */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, String fontPath, int layoutId) {
        ViewDataBinding viewDataBinding= DataBindingUtil.setContentView(activity, layoutId);
        if(null!=fontPath) {
            TypeFaceUtil.typeface(activity, fontPath);
        }
        // The cast is unchecked. If T does not match the binding generated for layoutId, the
        // caller gets a ClassCastException at the assignment.
        return (T) viewDataBinding;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, String fontPath, int layoutId) {
        // The layout is inflated with no parent and is not attached. The caller must add the root
        // view, and the root's own layout parameters are not applied.
        ViewDataBinding mViewDataBinding=DataBindingUtil.inflate(inflater,layoutId,null,false);
        if(null!=fontPath) {
            TypeFaceUtil.typeface(mViewDataBinding.getRoot(), fontPath);
        }
        return (T) mViewDataBinding;
    }
    public static <T extends ViewDataBinding>  T inflate(LayoutInflater inflater, String fontPath, int layoutId,
                                                         ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, the root joins parent during inflation, so the font is
        // applied to views already in the hierarchy.
        ViewDataBinding mViewDataBinding=DataBindingUtil.inflate(inflater,layoutId,parent,attachToParent);
        if(null!=fontPath){
            TypeFaceUtil.typeface(mViewDataBinding.getRoot(), fontPath);
        }
        return (T) mViewDataBinding;
    }
}
