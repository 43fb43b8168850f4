/*
 * Binds the profile and settings layout's views and connects the debug view's click to the view
 * model's debug command, passing the current lifecycle along with it. The constructor maps the
 * inflated tree into a 20-slot array through sViewsWithIds, hands the typed views to the
 * superclass and invalidates everything so a first pass is requested. Each setter stores its
 * value, sets a dirty bit and requests a rebind. executeBindings then takes and clears the flags
 * under the lock and applies the command through ViewCommandAdapter.setOnClickCommand.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dallenor.app.ui.mvvm.viewmodel.IProfileAndSettingsViewModel;
import com.vallavan.support.component.lifecycle.TmLifecycleObservable;

import mobi.obreto.gsp.R;

public class FragmentProfileAndSettingsBindingImpl extends FragmentProfileAndSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each entry pairs a view id with its slot in the bindings array. Slot 0, the root
        // LinearLayout, and slot 1, the debug view, are not listed here.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.contact_tv, 3);
        sViewsWithIds.put(R.id.user_info, 4);
        sViewsWithIds.put(R.id.avatar, 5);
        sViewsWithIds.put(R.id.nick_name, 6);
        sViewsWithIds.put(R.id.user_id, 7);
        sViewsWithIds.put(R.id.bound_fb_account, 8);
        sViewsWithIds.put(R.id.bound_fb_account_iv, 9);
        sViewsWithIds.put(R.id.settings, 10);
        sViewsWithIds.put(R.id.settings_iv, 11);
        sViewsWithIds.put(R.id.feedback, 12);
        sViewsWithIds.put(R.id.feedback_iv, 13);
        sViewsWithIds.put(R.id.about, 14);
        sViewsWithIds.put(R.id.about_iv, 15);
        sViewsWithIds.put(R.id.update_tip, 16);
        sViewsWithIds.put(R.id.debug_iv, 17);
        sViewsWithIds.put(R.id.debug_tip, 18);
        sViewsWithIds.put(R.id.logout, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentProfileAndSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 20 is the highest slot, 19 for logout, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentProfileAndSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which matches
        // onFieldChange returning false. Arguments follow the superclass's alphabetical parameter
        // order, not slot order, so slot 14 comes first and slot 1 is seventh, becoming the debug
        // field.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.Button) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.support.v7.widget.Toolbar) bindings[2]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            );
        // The views taken from slots 1 and 0 have their tags reset to null once mapped.
        this.debug.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x4 rather than OR-ing. Since executeBindings tests the
                // whole 0x7 mask, any single bit reruns every binding.
                mDirtyFlags = 0x4L;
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
        // Ids 7 and 17 select lifecycle and view model, the same ids later passed to
        // notifyPropertyChanged. Any other id returns false, and a value of the wrong type fails
        // the cast with a ClassCastException.
        if (7 == variableId) {
            setLifecycle((TmLifecycleObservable) variable);
        }
        else if (17 == variableId) {
            setViewModel((IProfileAndSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycle(@Nullable TmLifecycleObservable Lifecycle) {
        this.mLifecycle = Lifecycle;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses to take and clear flags, so
            // a concurrent pass cannot drop it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable IProfileAndSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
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
            // Copies and clears the flags in one locked step. A setter called after this sets a
            // fresh bit and requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field handler
        com.dallenor.core.mvvm.command.ICommand viewModelDebugCommand = null;
        // Lifecycle value
        TmLifecycleObservable lifecycle = mLifecycle;
        // viewModel handler
        IProfileAndSettingsViewModel viewModel = mViewModel;

        // For example, after only setLifecycle the flags are 0x1, and 0x1 & 0x7 is nonzero, so the
        // command is read again and reapplied with the new lifecycle.
        if ((dirtyFlags & 0x7L) != 0) {



                // With no view model the command stays null, and null is what reaches the adapter.
                if (viewModel != null) {
                    // read viewModel.debugCommand()
                    viewModelDebugCommand = viewModel.debugCommand();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            com.dallenor.core.mvvm.command.ViewCommandAdapter.setOnClickCommand(this.debug, viewModelDebugCommand, lifecycle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lifecycle
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
