/*
 * Binds the chat screen layout. At construction, mapBindings walks the root view into a four-slot
 * array: the root LinearLayout, the included duad layout, the toolbar and the option view. The
 * parent constructor takes its fields from that array. A single long of dirty flags, guarded by
 * this object's lock, records pending work. invalidateAll and the change callback from the
 * included binding set bits in it, and executeBindings clears it and forwards execution to the
 * included duad layout.
 */
package mobi.obreto.gsp.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.obreto.gsp.BR;
import mobi.obreto.gsp.R;

public class ActivityChatsBindingImpl extends ActivityChatsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The count of 4 matches the array size passed to mapBindings; slot 0, the root, contains
        // the duad_layout include, whose binding is placed in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"duad_layout"},
            new int[] {1},
            new int[] {R.layout.duad_layout});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 and 3 hold views found by id; the casts in the private constructor rely on these
        // exact indices.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.option, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityChatsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityChatsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, is observed: the included duad binding, whose changes arrive in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (DuadLayoutBinding) bindings[1]
            , (TextView) bindings[3]
            , (Toolbar) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the fields are set, because invalidateAll reaches duadLayout through the
        // parent's field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind; the included layout is invalidated as well so both
                // refresh on the next pass.
                mDirtyFlags = 0x2L;
        }
        duadLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here even when this binding's own
        // flags are 0.
        if (duadLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        duadLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDuadLayout((DuadLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDuadLayout(DuadLayoutBinding DuadLayout, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // Any change reported by the included binding sets bit 0x1; for example,
                        // 0x2 becomes 0x3, and hasPendingBindings stays true until executeBindings
                        // clears it.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the work runs, so a change that arrives
            // during execution sets fresh bits and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(duadLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): duadLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
