/*
 * Binds the contact details screen. mapBindings walks the root into a thirteen-slot array: slot 0
 * is the root CoordinatorLayout, slot 1 an inner LinearLayout, slot 2 the included contact details
 * binding, and slots 3 to 12 views found by id. The private constructor hands these to the
 * parent's fields. Dirty flags in one long, guarded by this object's lock, track a requested
 * rebind and changes in the included binding. Invalidation, lifecycle owner and execution are each
 * forwarded to that included binding.
 */
package mobi.obreto.gsp.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.obreto.gsp.BR;
import mobi.obreto.gsp.R;
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;

public class ActivityContactDetailsBindingImpl extends ActivityContactDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The count of 13 equals the array size passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The include sits inside slot 1, the inner LinearLayout, and its binding is stored in
        // slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"include_contact_details"},
            new int[] {2},
            new int[] {R.layout.include_contact_details});
        // Ids map to slots 3 to 12; the casts in the private constructor depend on these numbers,
        // so a change here needs the same change there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.nickname, 5);
        sViewsWithIds.put(R.id.dallenor_nickname, 6);
        sViewsWithIds.put(R.id.dallenor_id, 7);
        sViewsWithIds.put(R.id.phone_ll, 8);
        sViewsWithIds.put(R.id.phone, 9);
        sViewsWithIds.put(R.id.action_ll, 10);
        sViewsWithIds.put(R.id.action_iv, 11);
        sViewsWithIds.put(R.id.action, 12);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    public ActivityContactDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityContactDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, id 0, is the included detailContent binding.
        super(bindingComponent, root, 1
            , (TextView) bindings[12]
            , (ImageView) bindings[11]
            , (LinearLayout) bindings[10]
            , (PorterShapeImageView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (IncludeContactDetailsBinding) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[8]
            , (Toolbar) bindings[3]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The inner LinearLayout has no id-based field, so it is kept privately and its plain tag
        // is cleared like the root's.
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs after the parent has set detailContent, which invalidateAll uses.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 requests a full rebind; the included binding is invalidated too, so its
                // own views refresh on the same pass.
                mDirtyFlags = 0x2L;
        }
        detailContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding makes this one pending, even when its own flags are
        // 0.
        if (detailContent.hasPendingBindings()) {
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
        // Passes the same owner to the included binding, so both follow one lifecycle.
        detailContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetailContent((IncludeContactDetailsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailContent(IncludeContactDetailsBinding DetailContent, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // A change reported by the included binding sets bit 0x1; for example,
                        // after invalidateAll the flags go from 0x2 to 0x3.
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
            // Cleared under the lock before running, so changes made during execution set fresh
            // bits for the next pass.
            mDirtyFlags = 0;
        }
        // The only binding work is running the included binding's pending bindings.
        executeBindingsOn(detailContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailContent
        flag 1 (0x2L): null
    flag mapping end*/
}
