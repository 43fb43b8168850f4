/*
 * Concrete binding for the sign-in layout. The public constructor has mapBindings fill a
 * twelve-slot array with the root and the eleven id-carrying views. The private constructor casts
 * those slots into the parent's fields in parameter order, tags the root and requests a first
 * pass. No variables or expressions are bound. One dirty bit marks a pending pass: invalidateAll
 * sets it and executeBindings clears it.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import mobi.obreto.gsp.R;

public class ActivitySignInBindingImpl extends ActivitySignInBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 11 follow layout order of the ids; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.country_code, 2);
        sViewsWithIds.put(R.id.country, 3);
        sViewsWithIds.put(R.id.user_name, 4);
        sViewsWithIds.put(R.id.pass_word, 5);
        sViewsWithIds.put(R.id.term_check, 6);
        sViewsWithIds.put(R.id.user_terms, 7);
        sViewsWithIds.put(R.id.sign_in, 8);
        sViewsWithIds.put(R.id.facebook_sign_in, 9);
        sViewsWithIds.put(R.id.sinup, 10);
        sViewsWithIds.put(R.id.forgot_pass_word, 11);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    public ActivitySignInBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root plus eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivitySignInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the parent's alphabetical parameter order. For example, country is
        // R.id.country → 3 and countryCode is R.id.country_code → 2, so the first two arguments
        // are bindings[3] and bindings[2]. Likewise sinup maps to slot 10.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (Button) bindings[9]
            , (TextView) bindings[11]
            , (EditText) bindings[5]
            , (Button) bindings[8]
            , (TextView) bindings[10]
            , (CheckBox) bindings[6]
            , (Toolbar) bindings[1]
            , (EditText) bindings[4]
            , (TextView) bindings[7]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the root's tag; setRootTag then records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used, and setting it replaces the all-ones start value.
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
        // No fields are observed (count 0), so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is evaluated here, so the binding pass consists only of clearing the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
