/*
 * Fills the content section's name and description text from a LiveRoomEntity. setGroup stores the
 * entity, sets bit 0x1 and schedules a rebind, and invalidateAll sets bit 0x2. executeBindings
 * snapshots and clears the bits, then writes both texts when either bit is set. No fields are
 * observed, so onFieldChange never asks for a rebind.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallenor.core.component.view.pageview.scroll.ScrollGridView;
import com.dallenor.core.entity.group.LiveRoomEntity;

import mobi.obreto.gsp.BR;
import mobi.obreto.gsp.R;

public class ActivityLiveCommunityDetailContentBindingImpl extends ActivityLiveCommunityDetailContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts. There are five slots: the NestedScrollView root in slot 0 and the
        // views below in slots 1 to 4, which is how the constructor reads them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.description, 2);
        sViewsWithIds.put(R.id.all_members, 3);
        sViewsWithIds.put(R.id.grid_view, 4);
    }
    // views
    @NonNull
    private final NestedScrollView mboundView0;

    public ActivityLiveCommunityDetailContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityLiveCommunityDetailContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is registered, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (TextView) bindings[2]
            , (ScrollGridView) bindings[4]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with 0x2. That bit lies inside the 0x3 mask,
                // so the next pass writes both texts even while mGroup is still null, leaving them
                // empty.
                mDirtyFlags = 0x2L;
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
        if (BR.group == variableId) {
            setGroup((LiveRoomEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroup(@Nullable LiveRoomEntity Group) {
        this.mGroup = Group;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn about the change through BR.group. The dirty bit is what
        // makes the views update on the next pass.
        notifyPropertyChanged(BR.group);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear happen in one locked step, so bits set by a setter during the pass
        // survive for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveRoomEntity group = mGroup;
        String groupName = null;
        String groupDescription = null;

        // Example: setGroup gives dirtyFlags 0x1, and 0x1 & 0x3 is nonzero, so name and
        // description are read. With a null group both stay null and the two views are cleared.
        if ((dirtyFlags & 0x3L) != 0) {
                // read group.name and group.description
                if (group != null) {
                    groupName = group.name;
                    groupDescription = group.description;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.name, groupName);
            TextViewBindingAdapter.setText(this.description, groupDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): group
        flag 1 (0x2L): null
    flag mapping end*/
}
