/*
 * Builds the ActivitySinupBinding for the activity_sinup layout. mapBindings walks the ScrollView
 * tree and places each view found by ID into a 12-slot array, and the private constructor passes
 * those slots to the superclass in its field order. Nothing is bound from data, so the dirty flag
 * alone drives state. invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import mobi.obreto.gsp.R;

public class ActivitySinupBindingImpl extends ActivitySinupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 11 cover the eleven views in the order listed; slot 0 stays free for the root
        // ScrollView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.phone_tip, 1);
        sViewsWithIds.put(R.id.country_code, 2);
        sViewsWithIds.put(R.id.country, 3);
        sViewsWithIds.put(R.id.user_name, 4);
        sViewsWithIds.put(R.id.verify_code, 5);
        sViewsWithIds.put(R.id.verify_code_down, 6);
        sViewsWithIds.put(R.id.pass_word, 7);
        sViewsWithIds.put(R.id.term_check, 8);
        sViewsWithIds.put(R.id.user_terms, 9);
        sViewsWithIds.put(R.id.sign_up, 10);
        sViewsWithIds.put(R.id.cancle, 11);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public ActivitySinupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is one root slot plus the eleven mapped IDs; a new ID would need a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivitySinupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, not slot order: cancle is passed
        // first but read from slot 11, because R.id.cancle maps to 11.
        super(bindingComponent, root, 0
            , (TextView) bindings[11]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (EditText) bindings[7]
            , (TextView) bindings[1]
            , (Button) bindings[10]
            , (CheckBox) bindings[8]
            , (EditText) bindings[4]
            , (TextView) bindings[9]
            , (EditText) bindings[5]
            , (Button) bindings[6]
            );
        // Slot 0 holds the root ScrollView; the cast throws ClassCastException if the layout's top
        // view is some other type, and the tag used during mapping is then cleared.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so later lookups of that view return this instance.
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
