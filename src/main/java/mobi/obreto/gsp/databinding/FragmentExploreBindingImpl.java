/*
 * Concrete binding for the explore layout. The public constructor walks the view tree once and
 * collects the root and four views with ids into an array. It hands those views to the parent's
 * final fields and then marks the binding dirty. The layout declares no variables and no observed
 * fields, so a rebind pass only clears the single dirty bit.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import mobi.obreto.gsp.R;

public class FragmentExploreBindingImpl extends FragmentExploreBinding {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Views
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so ids
        // start at 1, and the array size given to mapBindings is 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(mobi.obreto.gsp.R.id.toolbar, 1);
        sViewsWithIds.put(mobi.obreto.gsp.R.id.gossip, 2);
        sViewsWithIds.put(mobi.obreto.gsp.R.id.shake, 3);
        sViewsWithIds.put(mobi.obreto.gsp.R.id.online_games, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts at -1, with every bit set, so the binding reports pending work even before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public FragmentExploreBindingImpl(android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the slots listed in sViewsWithIds. Because sIncludes is null, no
        // included layouts are expected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentExploreBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means nothing observable is tracked. Slot 2 becomes gossip, 4
        // becomes onlineGames, 3 becomes shake and 1 becomes toolbar, which follows the parent's
        // parameter order rather than the table order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.support.v7.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag, which marked it during mapping. setRootTag then records
        // this binding on the root so it can be looked up from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. requestRebind schedules executeBindings for later rather
                // than running it here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every variableId and stores nothing, because this layout has no
            // variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing only resets the flags. After
            // this, hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
