/*
 * Concrete binding for activity_new_friend. It locates the views by scanning the inflated tree
 * once, hands them to the abstract parent, and keeps a dirty-flag word that drives rebinding.
 * executeBindings evaluates nothing of its own: it clears the flags and rebinds the included guide
 * layout. Bit 0x1 marks a change reported by the included binding and bit 0x2 is the one
 * invalidateAll sets, and executeBindings clears both together.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class ActivityNewFriendBindingImpl extends ActivityNewFriendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 6 equals the length of the bindings array. setIncludes declares that slot 1,
        // the guideNewFriend RelativeLayout, holds one include of guide_listview_new_friend whose
        // binding is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"guide_listview_new_friend"},
            new int[] {2},
            new int[] {mobi.obreto.gsp.R.layout.guide_listview_new_friend});
        // Maps view IDs to slots 3, 4 and 5, so mapBindings puts the toolbar, search box and list
        // view where the constructor casts expect them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(mobi.obreto.gsp.R.id.toolbar, 3);
        sViewsWithIds.put(mobi.obreto.gsp.R.id.search, 4);
        sViewsWithIds.put(mobi.obreto.gsp.R.id.list_view, 5);
    }
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;

    public ActivityNewFriendBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns 6 slots: 0 root CoordinatorLayout, 1 guide
        // container, 2 included binding, 3 toolbar, 4 search, 5 list view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityNewFriendBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 gives the included binding local field id 0, the only id
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (mobi.obreto.gsp.databinding.GuideListviewNewFriendBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.dallenor.core.component.view.pageview.PageListView) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.support.v7.widget.Toolbar) bindings[3]
            );
        // Clears the tags that mapBindings used to find the guide container and the root.
        this.guideNewFriend.setTag(null);
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind, so the guide layout is bound
        // without the caller triggering it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending change bit with the single invalidate bit
                // 0x2.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full invalidate also reaches the guide layout's own
        // flags.
        guideActivityNewFriend.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked under the lock, and the child is checked after it, so work pending
        // only in the guide layout still counts.
        if (guideActivityNewFriend.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports every variable id as handled.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes the same lifecycle owner as this one.
        guideActivityNewFriend.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any id other than 0 returns false, which tells the base class that no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeGuideActivityNewFriend((mobi.obreto.gsp.databinding.GuideListviewNewFriendBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGuideActivityNewFriend(mobi.obreto.gsp.databinding.GuideListviewNewFriendBinding GuideActivityNewFriend, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // OR keeps a pending invalidate bit. Returning true makes the base class
                        // schedule a rebind.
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
            // Flags are cleared before the child is bound, so a change reported during binding
            // sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(guideActivityNewFriend);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): guideActivityNewFriend
        flag 1 (0x2L): null
    flag mapping end*/
}
