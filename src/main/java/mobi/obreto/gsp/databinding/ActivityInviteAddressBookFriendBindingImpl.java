/*
 * Implements the address-book invite binding with no variables, resolving its five views once at
 * construction. sViewsWithIds gives toolbar, searchBar, listView, sideBar and position the slots 1
 * to 5, and mapBindings fills a six-slot array whose slot 0 is the root LinearLayout. The private
 * constructor passes these slots in the parent's parameter order, for example listView from slot 3
 * first and toolbar from slot 1 last. mDirtyFlags, guarded by the instance lock, is the only state
 * shared by invalidateAll, hasPendingBindings and executeBindings.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import mobi.obreto.gsp.R;

public class ActivityInviteAddressBookFriendBindingImpl extends ActivityInviteAddressBookFriendBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot each id receives here must equal the index the private constructor casts for that
     * view. For example, sideBar maps to 4, which is cast to SideBar.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.searchBar, 2);
        sViewsWithIds.put(R.id.listView, 3);
        sViewsWithIds.put(R.id.sideBar, 4);
        sViewsWithIds.put(R.id.position, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityInviteAddressBookFriendBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 is one slot for the root and five for the mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityInviteAddressBookFriendBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ListView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (mobi.obreto.gsp.ui.widget.SearchBarView) bindings[2]
            , (mobi.obreto.gsp.ui.widget.SideBar) bindings[4]
            , (android.support.v7.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty right away (flag set to 1), so the first executeBindings pass
        // runs and clears it to 0.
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
        // With no variables, any id is reported as set without being stored.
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
}
