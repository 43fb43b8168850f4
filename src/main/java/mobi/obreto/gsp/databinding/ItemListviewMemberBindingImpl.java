/*
 * Binds item_listview_member by finding its three id-carrying views and the root LinearLayout in
 * one traversal, then passing them to the base class. The layout has no variables, so
 * executeBindings touches no view and only resets the dirty flag set by invalidateAll. Both
 * accesses to mDirtyFlags take the instance lock.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import mobi.obreto.gsp.R;

public class ItemListviewMemberBindingImpl extends ItemListviewMemberBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.letter, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        // Slots follow this table: letter is 1, avatar is 2 and nickname is 3, with slot 0
        // reserved for the root.
        sViewsWithIds.put(R.id.nickname, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ItemListviewMemberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array length 4 covers slot 0 plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemListviewMemberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes avatar, letter, nickname, so the slots are read in the order
        // 2, 1, 3. For example, the TextView with id letter sits in bindings[1] and becomes the
        // second argument.
        super(bindingComponent, root, 0
            , (mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the views and the root tag are set, so the scheduled rebind sees a complete
        // binding.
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever triggers a rebind.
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
