/*
 * Concrete binding for activity_user_trend, whose layout includes guide_listview_user_trend. The
 * included binding sits in slot 2 and is placed inside slot 1. Eight more views have fixed slots 3
 * to 10, and the root CoordinatorLayout is at 0. Invalidation, pending checks, the lifecycle owner
 * and binding execution are all passed on to the included binding so the two stay in step. The
 * only watched local field is the included binding itself: a change to it sets bit 0 of
 * mDirtyFlags, while invalidateAll sets bit 1.
 */
package mobi.obreto.gsp.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.dallenor.core.component.view.pageview.PageRecyclerView;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;

public class ActivityUserTrendBindingImpl extends ActivityUserTrendBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 11 slots in all. setIncludes(1, ...) says the view in slot 1 holds one
        // include, guide_listview_user_trend, whose binding goes into slot 2 with layout
        // R.layout.guide_listview_user_trend.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"guide_listview_user_trend"},
            new int[] {2},
            new int[] {R.layout.guide_listview_user_trend});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.toolbar_layout, 4);
        sViewsWithIds.put(R.id.cover, 5);
        sViewsWithIds.put(R.id.avatar, 6);
        sViewsWithIds.put(R.id.display_name, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.listView, 9);
        sViewsWithIds.put(R.id.photo_menu, 10);
    }
    // views
    private final CoordinatorLayout mboundView0;

    public ActivityUserTrendBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 matches the IncludedLayouts size: the root plus ten other slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityUserTrendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the included binding, is watched as field 0 (see onFieldChange).
        super(bindingComponent, root, 1
            , (AppBarLayout) bindings[3]
            , (PorterShapeImageView) bindings[6]
            , (ImageView) bindings[5]
            , (TextView) bindings[7]
            , (GuideListviewUserTrendBinding) bindings[2]
            , (RelativeLayout) bindings[1]
            , (PageRecyclerView) bindings[9]
            , (FloatingActionButton) bindings[10]
            , (Toolbar) bindings[8]
            , (CollapsingToolbarLayout) bindings[4]
            );
        // Slot 1 carries a tag because it hosts the include, so that tag is cleared as well as the
        // root's.
        this.guideUserTrend.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1 (0x2), the bit for a full invalidation, and replaces rather than ORs,
                // dropping any pending bit 0.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included layout too, so a full refresh reaches its views.
        guideActivityUserTrend.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are zero.
        if (guideActivityUserTrend.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so both observe data under one lifecycle.
        guideActivityUserTrend.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding. Any other id falls through and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeGuideActivityUserTrend((GuideListviewUserTrendBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGuideActivityUserTrend(GuideListviewUserTrendBinding GuideActivityUserTrend, int fieldId) {
        // Field id 0 means the whole object changed. Any other field id sets nothing and returns
        // false.
        switch (fieldId) {
            // field id 0: the whole included binding changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                // Returning true tells ViewDataBinding that the change needs a rebind.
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
        // After clearing its own flags, this runs any pending bindings of the included layout.
        executeBindingsOn(guideActivityUserTrend);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): guideActivityUserTrend
        flag mapping end*/
}
