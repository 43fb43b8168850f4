/*
 * Fills the member layout's binding from an inflated view tree. The constructor maps the root and
 * five views with ids into a six-slot array, passes slots 1 to 5 to the superclass in its
 * parameter order and keeps the root. The layout has no variables, so the dirty mask only carries
 * the full-rebind bit set by invalidateAll, and executeBindings just clears it.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.ui.widget.SideBar;

public class ActivityDiscussionGroupMemberBindingImpl extends ActivityDiscussionGroupMemberBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Array slot for each view by id; slot 0 is the root, which is not listed here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.searchBar, 2);
        sViewsWithIds.put(R.id.listView, 3);
        sViewsWithIds.put(R.id.sideBar, 4);
        sViewsWithIds.put(R.id.position, 5);
    }
    /**
     * -1 keeps bindings pending until the constructor's invalidateAll sets the mask to 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    private final CoordinatorLayout mboundView0;

    public ActivityDiscussionGroupMemberBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityDiscussionGroupMemberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters, not the slot numbers: list 3, position 5,
        // search bar 2, side bar 4, toolbar 1. A zero local field count means nothing observable
        // is tracked.
        super(bindingComponent, root, 0
            , (ListView) bindings[3]
            , (TextView) bindings[5]
            , (EditText) bindings[2]
            , (SideBar) bindings[4]
            , (Toolbar) bindings[1]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after every field is assigned so a rebind never sees an unset view.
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
        // Nothing is stored: the value is ignored and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no tracked fields there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view takes a value; clearing the mask is what makes hasPendingBindings return
            // false afterwards.
            mDirtyFlags = 0;
        }
    }
}
