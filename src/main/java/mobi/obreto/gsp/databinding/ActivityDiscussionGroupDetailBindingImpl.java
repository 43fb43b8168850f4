/*
 * Connects the discussion-group detail screen's views to three values: a notify status, a group
 * name and a group nickname. The constructor maps the inflated view tree into an array by slot,
 * hands the named views to the superclass and marks everything for a full rebind. Each setter
 * stores its value, sets its own bit in a shared dirty mask, announces the change by id and
 * requests a rebind. executeBindings later takes and clears that mask under the lock and writes
 * only the affected values into two text views and one switch.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallenor.core.component.view.pageview.scroll.ScrollGridView;

import mobi.obreto.gsp.R;

public class ActivityDiscussionGroupDetailBindingImpl extends ActivityDiscussionGroupDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Array slot for each view found by id; slot 0 is the root and slots 1 to 3 are the three
     * views the bindings write to, which are not listed here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.discussionGroupMembersGridView, 5);
        sViewsWithIds.put(R.id.allMembers, 6);
        sViewsWithIds.put(R.id.discussionGroupNameItem, 7);
        sViewsWithIds.put(R.id.groupNickNameItem, 8);
        sViewsWithIds.put(R.id.notifyDisturbingItem, 9);
        sViewsWithIds.put(R.id.clear_rl, 10);
        sViewsWithIds.put(R.id.quitediscuss, 11);
    }
    /**
     * Bit mask of pending updates: 0x1 notify status, 0x2 group name, 0x4 group nickname, 0x8 full
     * rebind. Starting at -1 sets every bit, so bindings count as pending until the constructor's
     * invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;
    // views
    private final CoordinatorLayout mboundView0;

    public ActivityDiscussionGroupDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 is the array size: the root at slot 0 plus eleven child views at slots 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityDiscussionGroupDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[6]
            , (RelativeLayout) bindings[10]
            , (ScrollGridView) bindings[5]
            , (TextView) bindings[1]
            , (RelativeLayout) bindings[7]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[9]
            , (SwitchCompat) bindings[3]
            , (TextView) bindings[11]
            , (Toolbar) bindings[4]
            );
        // The views at slots 1, 2 and 3 and the root are the ones bindings write to; their tags
        // are cleared once they have been mapped.
        this.discussionGroupName.setTag(null);
        this.groupNickName.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.notifyDisturbingSwitch.setTag(null);
        setRootTag(root);
        // Runs last so every view field is assigned before a rebind can touch them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone stands for a full rebind; every mask tested in executeBindings
                // includes it, so all three views are refreshed.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // Ids 10, 4 and 5 match those the setters pass to notifyPropertyChanged. A null for id 10
        // throws NullPointerException when unboxed to boolean, a value of the wrong type throws
        // ClassCastException, and any other id returns false without changing state.
        if (10 == variableId) {
            setNotifyStatus((Boolean) variable);
        }
        else if (4 == variableId) {
            setGroupName((String) variable);
        }
        else if (5 == variableId) {
            setGroupNickName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNotifyStatus(boolean NotifyStatus) {
        // The value is stored before the bit is raised, so if a rebind has already cleared the
        // mask, the new bit schedules another pass that reads this value.
        this.mNotifyStatus = NotifyStatus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setGroupName(String GroupName) {
        this.mGroupName = GroupName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setGroupNickName(String GroupNickName) {
        this.mGroupNickName = GroupNickName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the mask in one locked step means a setter call made during this
            // update raises a fresh bit for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean notifyStatus = mNotifyStatus;
        String groupName = mGroupName;
        String groupNickName = mGroupNickName;

        // 0xa is 0x2 | 0x8. Example: after only setGroupNickName the mask is 0x4, so 0xa and 0x9
        // fail and only the nickname text view is written.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.discussionGroupName, groupName);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.groupNickName, groupNickName);
        }
        // 0x9 is 0x1 | 0x8, so the switch changes only after setNotifyStatus or a full rebind.
        if ((dirtyFlags & 0x9L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.notifyDisturbingSwitch, notifyStatus);
        }
    }
}
