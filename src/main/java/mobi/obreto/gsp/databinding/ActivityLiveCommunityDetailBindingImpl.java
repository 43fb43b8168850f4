/*
 * Drives the live community detail screen from one LiveRoomEntity plus the included content
 * binding, which is tracked as local field 0. Each change sets a bit in mDirtyFlags under the
 * object's lock: 0x1 when the content binding reports a full change, 0x2 from setGroup and 0x4
 * from invalidateAll. requestRebind then schedules executeBindings, which snapshots and clears the
 * bits before updating views. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also reach detailContent, keeping the two bindings in step.
 */
package mobi.obreto.gsp.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.dallenor.core.entity.group.LiveRoomEntity;

import mobi.obreto.gsp.BR;
import mobi.obreto.gsp.R;

public class ActivityLiveCommunityDetailBindingImpl extends ActivityLiveCommunityDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots. Slot 0 is the root CoordinatorLayout, its include of
        // activity_live_community_detail_content lands in slot 1, and slots 2 to 6 hold the views
        // found by id below. The constructor casts each slot by these numbers.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"activity_live_community_detail_content"},
            new int[] {1},
            new int[] {R.layout.activity_live_community_detail_content});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.toolbar_layout, 3);
        sViewsWithIds.put(R.id.background_pic, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.fab, 6);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    public ActivityLiveCommunityDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityLiveCommunityDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (AppBarLayout) bindings[2]
            , (ImageView) bindings[4]
            , (ActivityLiveCommunityDetailContentBinding) bindings[1]
            , (FloatingActionButton) bindings[6]
            , (Toolbar) bindings[5]
            , (CollapsingToolbarLayout) bindings[3]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing 0x4 replaces any pending bits. 0x4 alone still
                // passes the 0x6 test in executeBindings, so the title and the content group are
                // rebound from whatever mGroup holds.
                mDirtyFlags = 0x4L;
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
        // Pending work in the included binding counts as pending here, since this binding's
        // executeBindings is what runs it.
        if (detailContent.hasPendingBindings()) {
            return true;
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
            mDirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged informs observers of this binding about BR.group. The dirty bit
        // set above is what makes the next executeBindings push the value to the views.
        notifyPropertyChanged(BR.group);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        detailContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetailContent((ActivityLiveCommunityDetailContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailContent(ActivityLiveCommunityDetailContentBinding DetailContent, int fieldId) {
        switch (fieldId) {
            // Only a full-change notice, BR._all, from the content binding sets bit 0x1. Any other
            // field id returns false, so no rebind is requested for it.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock. A setter running during
            // this pass therefore sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveRoomEntity group = mGroup;
        String groupName = null;

        // Example: after setGroup alone, dirtyFlags is 0x2, and 0x2 & 0x6 is nonzero, so the name
        // is read. After only a content change it is 0x1, the test fails and the title is left as
        // it was. A null group yields a null title.
        if ((dirtyFlags & 0x6L) != 0) {
                // read group.name
                if (group != null) {
                    groupName = group.name;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // The collapsing toolbar shows the room name; the content binding gets the same room.
            this.toolbarLayout.setTitle(groupName);
            this.detailContent.setGroup(group);
        }
        // Runs on every pass, whatever the bits, so pending work in the content binding, including
        // the group just handed to it, is applied now.
        executeBindingsOn(detailContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailContent
        flag 1 (0x2L): group
        flag 2 (0x4L): null
    flag mapping end*/
}
