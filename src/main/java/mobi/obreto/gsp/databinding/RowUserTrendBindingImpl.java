/*
 * Builds the concrete RowUserTrendBinding for an inflated row_user_trend tree. The public
 * constructor has the library collect the fifteen id-mapped views plus the root into a
 * sixteen-slot array. The private constructor casts each slot into the matching base-class field
 * and keeps the root LinearLayout. The binding holds no variables or observable fields, so its
 * only state is a dirty flag that invalidateAll sets, executeBindings clears and
 * hasPendingBindings checks, each under the instance lock.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;

import mobi.obreto.gsp.R;

public class RowUserTrendBindingImpl extends RowUserTrendBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers run in a different order from the base constructor's arguments: time takes
        // slot 1 but is the fourteenth argument.
        sViewsWithIds.put(R.id.time, 1);
        sViewsWithIds.put(R.id.operation, 2);
        sViewsWithIds.put(R.id.location, 3);
        sViewsWithIds.put(R.id.description, 4);
        sViewsWithIds.put(R.id.pic, 5);
        sViewsWithIds.put(R.id.upload_status, 6);
        sViewsWithIds.put(R.id.re_upload, 7);
        sViewsWithIds.put(R.id.like, 8);
        sViewsWithIds.put(R.id.like_count, 9);
        sViewsWithIds.put(R.id.post_like, 10);
        sViewsWithIds.put(R.id.post_comment, 11);
        sViewsWithIds.put(R.id.comment_count, 12);
        sViewsWithIds.put(R.id.comment_container, 13);
        sViewsWithIds.put(R.id.comment_list, 14);
        sViewsWithIds.put(R.id.show_more, 15);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public RowUserTrendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the fifteen ids above plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private RowUserTrendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot recorded for its id; commentContainer is the first argument and
        // comes from bindings[13], the slot of R.id.comment_container.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[13]
            , (TextView) bindings[12]
            , (ListView) bindings[14]
            , (TextView) bindings[4]
            , (ImageView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            , (ImageView) bindings[2]
            , (DynamicHeightImageView) bindings[5]
            , (LinearLayout) bindings[11]
            , (ImageButton) bindings[10]
            , (TextView) bindings[7]
            , (TextView) bindings[15]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the plain tag that mapBindings read to place the root at slot 0; setRootTag then
        // attaches this binding to the root.
        this.mboundView0.setTag(null);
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so running the bindings only marks them clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
