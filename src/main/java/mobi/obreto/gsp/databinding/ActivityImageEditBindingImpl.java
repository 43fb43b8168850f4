/*
 * Binds activity_image_edit without any variables: the constructor resolves all views in one pass,
 * and afterwards only a dirty-flag word changes. sViewsWithIds assigns slots 1 to 10 to the listed
 * ids, and mapBindings fills an eleven-slot array whose slot 0 is the root CoordinatorLayout. The
 * private constructor then reorders these slots into the parent's alphabetical parameter list. For
 * example, app_bar in slot 1 becomes the first view argument, while bottom_gallery in slot 10
 * becomes the fourth. invalidateAll, hasPendingBindings and executeBindings read and write
 * mDirtyFlags under the instance lock.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import mobi.obreto.gsp.R;

public class ActivityImageEditBindingImpl extends ActivityImageEditBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow layout order, while the parent constructor takes its views in another
     * order. The casts below must read matching indexes: crop_panel is 8 and is cast to
     * CropImageView.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.banner_flipper, 3);
        sViewsWithIds.put(R.id.save_btn, 4);
        sViewsWithIds.put(R.id.apply, 5);
        sViewsWithIds.put(R.id.work_space, 6);
        sViewsWithIds.put(R.id.main_image, 7);
        sViewsWithIds.put(R.id.crop_panel, 8);
        sViewsWithIds.put(R.id.rotate_panel, 9);
        sViewsWithIds.put(R.id.bottom_gallery, 10);
    }
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;

    public ActivityImageEditBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 11 is the root slot plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityImageEditBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent's parameters, not slot order. bindings[5] (apply)
        // comes second as the TextView, and bindings[4] (save_btn) comes eighth as the ImageView.
        super(bindingComponent, root, 0
            , (android.support.design.widget.AppBarLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ViewFlipper) bindings[3]
            , (com.xinlan.imageeditlibrary.editimage.view.CustomViewPager) bindings[10]
            , (com.xinlan.imageeditlibrary.editimage.view.CropImageView) bindings[8]
            , (com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch) bindings[7]
            , (com.xinlan.imageeditlibrary.editimage.view.RotateImageView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.support.v7.widget.Toolbar) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            );
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The constructor ends by requesting a rebind, so the flag becomes 1 and stays set until
        // executeBindings resets it.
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
        // Declares no variables, so every id yields true and nothing is kept.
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
}
