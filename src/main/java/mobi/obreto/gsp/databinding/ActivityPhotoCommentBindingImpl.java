/*
 * Concrete binding for activity_photo_comment. It finds the nine bound objects with one scan of
 * the inflated tree, passes them to the abstract parent, and tracks a two-bit dirty word.
 * executeBindings evaluates nothing of its own: it clears the word and rebinds the included guide
 * layout. Bit 0x1 records a change reported by the guide binding through onFieldChange, and bit
 * 0x2 is what invalidateAll sets.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class ActivityPhotoCommentBindingImpl extends ActivityPhotoCommentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots in total; slot 1, the guidePhotoComment RelativeLayout, holds one include of
        // guide_activity_photo_comment whose binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"guide_activity_photo_comment"},
            new int[] {2},
            new int[] {mobi.obreto.gsp.R.layout.guide_activity_photo_comment});
        // IDs map to slots 3 through 8: toolbar 3, list 4, content 5, face toggle 6, send button
        // 7, face panel 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(mobi.obreto.gsp.R.id.toolbar, 3);
        sViewsWithIds.put(mobi.obreto.gsp.R.id.list_view, 4);
        sViewsWithIds.put(mobi.obreto.gsp.R.id.content, 5);
        sViewsWithIds.put(mobi.obreto.gsp.R.id.face_status, 6);
        sViewsWithIds.put(mobi.obreto.gsp.R.id.send_btn, 7);
        sViewsWithIds.put(mobi.obreto.gsp.R.id.face, 8);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityPhotoCommentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the 9-slot array, with slot 0 being the root
        // RelativeLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityPhotoCommentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves id 0 for the guide binding. The casts follow the parent's
        // alphabetical parameter order, not slot order; for example, content comes from slot 5 and
        // face from slot 8.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[5]
            , (com.dallenor.core.component.view.FaceView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (mobi.obreto.gsp.databinding.GuideActivityPhotoCommentBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.dallenor.core.component.view.pageview.PageListView) bindings[4]
            , (android.widget.Button) bindings[7]
            , (android.support.v7.widget.Toolbar) bindings[3]
            );
        // Clears the tags mapBindings used to locate the guide container and the root.
        this.guidePhotoComment.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the invalidate bit and schedules the first rebind, so the guide layout gets bound
        // without outside help.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so any earlier change bit is replaced by 0x2.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the guide binding too, so its flags are set before the rebind runs.
        guideActivityPhotoComment.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the guide binding counts as pending here, even when this binding's
        // own flags are zero.
        if (guideActivityPhotoComment.hasPendingBindings()) {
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
        // Keeps the included layout on the same lifecycle owner as this binding.
        guideActivityPhotoComment.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the guide binding, is handled; other ids return false and cause no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeGuideActivityPhotoComment((mobi.obreto.gsp.databinding.GuideActivityPhotoCommentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGuideActivityPhotoComment(mobi.obreto.gsp.databinding.GuideActivityPhotoCommentBinding GuideActivityPhotoComment, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // OR keeps any pending invalidate bit. Returning true makes the base class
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
            // Clearing before binding the child means a change reported while the guide rebinds
            // sets a new bit rather than being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(guideActivityPhotoComment);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): guideActivityPhotoComment
        flag 1 (0x2L): null
    flag mapping end*/
}
