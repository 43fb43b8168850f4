/*
 * Fills the Facebook-friend binding from an inflated view tree. The constructor maps the root,
 * toolbar and list into a three-slot array, passes the list and toolbar to the superclass and
 * keeps the root. There are no variables, so the dirty mask holds only the full-rebind bit that
 * invalidateAll sets and executeBindings clears.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import com.dallenor.core.component.view.pageview.PageListView;

import mobi.obreto.gsp.R;

public class ActivityFacebookFriendBindingImpl extends ActivityFacebookFriendBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot for each view by id; slot 0 is the root, which is not listed.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.list_view, 2);
    }
    /**
     * -1 counts as pending until invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    private final CoordinatorLayout mboundView0;

    public ActivityFacebookFriendBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityFacebookFriendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, so the list at slot 2 comes before the toolbar at
        // slot 1.
        super(bindingComponent, root, 0
            , (PageListView) bindings[2]
            , (Toolbar) bindings[1]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Comes last so both view fields are set before any rebind.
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
        // No value is stored and true is returned whatever the id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero local fields, so no change can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to write, clearing the mask is all that is needed for
            // hasPendingBindings to return false.
            mDirtyFlags = 0;
        }
    }
}
