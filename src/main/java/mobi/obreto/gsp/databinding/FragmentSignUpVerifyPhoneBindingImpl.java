/*
 * Maps the phone verification layout into an eleven-slot array, with the root LinearLayout in slot
 * 0 and slots 1 to 10 found by id, then hands the ten views to the superclass. With no variables
 * or observed fields, setVariable stores nothing, onFieldChange returns false and executeBindings
 * only clears the flag that invalidateAll set. The constructor ends by invalidating, so
 * hasPendingBindings is true until the first pass.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dallenor.core.component.view.NumberCodeView;

import mobi.obreto.gsp.R;

public class FragmentSignUpVerifyPhoneBindingImpl extends FragmentSignUpVerifyPhoneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id maps to a fixed slot, and the constructor reads slots 1 to 10 back by these
        // numbers.
        sViewsWithIds.put(R.id.country, 1);
        sViewsWithIds.put(R.id.phone, 2);
        sViewsWithIds.put(R.id.checkboxPanel, 3);
        sViewsWithIds.put(R.id.agree_check_box, 4);
        sViewsWithIds.put(R.id.user_terms, 5);
        sViewsWithIds.put(R.id.verifyPanel, 6);
        sViewsWithIds.put(R.id.code, 7);
        sViewsWithIds.put(R.id.verification_failed, 8);
        sViewsWithIds.put(R.id.send, 9);
        sViewsWithIds.put(R.id.verify_code_help, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSignUpVerifyPhoneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 11 is the highest slot, 10, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSignUpVerifyPhoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical parameters, not slots. Slot 4, the agree
        // checkbox, comes first and slot 6, the verify panel, comes last.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (NumberCodeView) bindings[7]
            , (TextView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.Button) bindings[9]
            , (TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag 0x1; requestRebind then schedules executeBindings.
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
        // Accepts any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no bindings to apply; clearing the flag ends the pending state.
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
