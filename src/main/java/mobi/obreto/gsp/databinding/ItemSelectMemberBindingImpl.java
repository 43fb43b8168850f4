/*
 * Concrete binding for item_select_member. One traversal of the inflated tree fills a seven-slot
 * array: slot 0 holds the root LinearLayout, and slots 1 to 6 hold the views whose ids are listed
 * in the static table. The constructor then hands these views to the base class. There are no
 * variables or observed fields, so a rebind only clears the dirty flag.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import mobi.obreto.gsp.R;

public class ItemSelectMemberBindingImpl extends ItemSelectMemberBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.letter, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.avatar, 3);
        sViewsWithIds.put(R.id.gender, 4);
        sViewsWithIds.put(R.id.nickname, 5);
        // Slots 1 to 6 are letter, icon, avatar, gender, nickname, select, in that order; the
        // index order comes from this table, not from the base class fields.
        sViewsWithIds.put(R.id.select, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ItemSelectMemberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the root slot plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemSelectMemberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are read as slots 3, 4, 2, 1, 5, 6 to match the base order avatar, gender,
        // icon, letter, nickname, select. For example, icon is slot 2 and goes third, as a
        // RelativeLayout.
        super(bindingComponent, root, 0
            , (mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root layout before setRootTag attaches this binding to the root.
        this.rootLayout.setTag(null);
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
        // Accepts any variable id and value, keeps nothing, and returns true.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag that invalidateAll set; no view properties are written here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
