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
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;

public class RowUserTrendBindingImpl extends RowUserTrendBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.display_name, 2);
        sViewsWithIds.put(R.id.time, 3);
        sViewsWithIds.put(R.id.operation, 4);
        sViewsWithIds.put(R.id.location, 5);
        sViewsWithIds.put(R.id.description, 6);
        sViewsWithIds.put(R.id.pic, 7);
        sViewsWithIds.put(R.id.upload_status, 8);
        sViewsWithIds.put(R.id.re_upload, 9);
        sViewsWithIds.put(R.id.like, 10);
        sViewsWithIds.put(R.id.like_count, 11);
        sViewsWithIds.put(R.id.post_like, 12);
        sViewsWithIds.put(R.id.post_comment, 13);
        sViewsWithIds.put(R.id.comment_count, 14);
        sViewsWithIds.put(R.id.comment_container, 15);
        sViewsWithIds.put(R.id.comment_list, 16);
        sViewsWithIds.put(R.id.show_more, 17);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public RowUserTrendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private RowUserTrendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (PorterShapeImageView) bindings[1]
            , (LinearLayout) bindings[15]
            , (TextView) bindings[14]
            , (ListView) bindings[16]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (ImageView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[5]
            , (ImageView) bindings[4]
            , (DynamicHeightImageView) bindings[7]
            , (LinearLayout) bindings[13]
            , (ImageButton) bindings[12]
            , (TextView) bindings[9]
            , (TextView) bindings[17]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
