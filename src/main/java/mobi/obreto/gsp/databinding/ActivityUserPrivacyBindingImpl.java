/*
 * Concrete binding for the user privacy layout. The public constructor runs mapBindings once to
 * place the root and eight id'd views in a nine-slot array; the private constructor casts them
 * into the superclass fields, tags the root and calls invalidateAll. invalidateAll,
 * hasPendingBindings and executeBindings share only mDirtyFlags, and with no data bound a rebind
 * simply clears it.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.obreto.gsp.R;

public class ActivityUserPrivacyBindingImpl extends ActivityUserPrivacyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 8 follow the order listed here; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.complete, 2);
        sViewsWithIds.put(R.id.all_cb_ll, 3);
        sViewsWithIds.put(R.id.all_cb, 4);
        sViewsWithIds.put(R.id.friend_cb_ll, 5);
        sViewsWithIds.put(R.id.friend_cb, 6);
        sViewsWithIds.put(R.id.self_cb_ll, 7);
        sViewsWithIds.put(R.id.self_cb, 8);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    public ActivityUserPrivacyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: root plus toolbar, complete, three check boxes and their three layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityUserPrivacyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts reorder slots into parameter order: allCb 4, allCbLl 3, complete 2, friendCb 6,
        // friendCbLl 5, selfCb 8, selfCbLl 7, toolbar 1.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[4]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[2]
            , (CheckBox) bindings[6]
            , (LinearLayout) bindings[5]
            , (CheckBox) bindings[8]
            , (LinearLayout) bindings[7]
            , (Toolbar) bindings[1]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the root's plain tag after mapBindings has read it; setRootTag then marks the
        // root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Stores nothing and returns true for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
