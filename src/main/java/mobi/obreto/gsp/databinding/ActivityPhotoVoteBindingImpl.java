/*
 * Builds the photo vote binding over a view tree that contains an included guide layout.
 * mapBindings fills five slots from the include table and the id table, and the constructor hands
 * them up, including the nested GuideListviewPhotoVoteBinding at slot 2. The nested binding is
 * observed as local field 0: its changes set dirty bit 0x1, while invalidateAll sets bit 0x2 and
 * also invalidates the nested binding. Pending checks, the lifecycle owner and executeBindings are
 * all forwarded to the nested binding as well.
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
import android.widget.RelativeLayout;

import com.dallenor.core.component.view.pageview.PageListView;

import mobi.obreto.gsp.BR;
import mobi.obreto.gsp.R;

public class ActivityPhotoVoteBindingImpl extends ActivityPhotoVoteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include sits inside the view at slot 1, and its binding, created from
        // R.layout.guide_listview_photo_vote, goes to slot 2; the two ids then take slots 3 and 4.
        sIncludes.setIncludes(1, 
            new String[] {"guide_listview_photo_vote"},
            new int[] {2},
            new int[] {R.layout.guide_listview_photo_vote});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.list_view, 4);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    public ActivityPhotoVoteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPhotoVoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, the nested binding, which onFieldChange
        // receives as localFieldId 0.
        super(bindingComponent, root, 1
            , (GuideListviewPhotoVoteBinding) bindings[2]
            , (RelativeLayout) bindings[1]
            , (PageListView) bindings[4]
            , (Toolbar) bindings[3]
            );
        this.guidePhotoVote.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the whole-binding flag; bit 0x1 is set only by a change in the nested
                // binding.
                mDirtyFlags = 0x2L;
        }
        guideListviewPhotoVote.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work when only the nested binding is dirty.
        if (guideListviewPhotoVote.hasPendingBindings()) {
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
        guideListviewPhotoVote.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGuideListviewPhotoVote((GuideListviewPhotoVoteBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGuideListviewPhotoVote(GuideListviewPhotoVoteBinding GuideListviewPhotoVote, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // Any change of the nested binding, reported as BR._all, marks bit 0x1 and
                        // returns true so that a rebind is requested; other field ids return
                        // false.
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
            mDirtyFlags = 0;
        }
        executeBindingsOn(guideListviewPhotoVote);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): guideListviewPhotoVote
        flag 1 (0x2L): null
    flag mapping end*/
}
