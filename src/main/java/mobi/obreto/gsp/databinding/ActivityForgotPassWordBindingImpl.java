/*
 * Fills the forgot-password binding from an inflated view tree. The constructor maps the root,
 * toolbar and pager into a three-slot array, passes the toolbar and pager to the superclass and
 * keeps the root. With no variables, the dirty mask only carries the full-rebind bit that
 * invalidateAll sets and executeBindings clears.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import com.dallenor.core.component.view.FixedViewPager;

import mobi.obreto.gsp.R;

public class ActivityForgotPassWordBindingImpl extends ActivityForgotPassWordBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot for each view by id; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }
    /**
     * -1 counts as pending until invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    private final CoordinatorLayout mboundView0;

    public ActivityForgotPassWordBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityForgotPassWordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here superclass order matches slot order: toolbar 1, pager 2.
        super(bindingComponent, root, 0
            , (Toolbar) bindings[1]
            , (FixedViewPager) bindings[2]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Last step, so both view fields exist before any rebind.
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
    public boolean setVariable(int variableId, Object variable) {
        // The value is ignored and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no change arrives.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view takes a value; clearing the mask is what lets hasPendingBindings return
            // false.
            mDirtyFlags = 0;
        }
    }
}
