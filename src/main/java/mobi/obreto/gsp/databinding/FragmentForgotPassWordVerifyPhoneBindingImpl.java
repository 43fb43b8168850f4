/*
 * Concrete binding for the verify-phone layout. The constructor maps nine views with ids plus the
 * root into a ten-slot array, and then reorders them into the parent's constructor parameters. It
 * then clears the root's mapping tag, records itself on the root and marks itself dirty. The
 * layout has no variables or observed fields, so rebinding only resets the flag.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallenor.core.component.view.NumberCodeView;

import mobi.obreto.gsp.R;

public class FragmentForgotPassWordVerifyPhoneBindingImpl extends FragmentForgotPassWordVerifyPhoneBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // The ids take slots 1 to 9 in layout order, and slot 0 is reserved for the root. That gives
    // the array size of 10 passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.country, 1);
    sViewsWithIds.put(R.id.phone, 2);
    sViewsWithIds.put(R.id.send, 3);
    sViewsWithIds.put(R.id.verifyPanel, 4);
    sViewsWithIds.put(R.id.code, 5);
    sViewsWithIds.put(R.id.verification_failed, 6);
    sViewsWithIds.put(R.id.passWord, 7);
    sViewsWithIds.put(R.id.complete, 8);
    sViewsWithIds.put(R.id.verify_code_help, 9);
  }

  // views
  private final LinearLayout mboundView0;

  /**
   * Begins as -1, so the binding counts as pending from the start.
   */
  private long mDirtyFlags = -1L;

  public FragmentForgotPassWordVerifyPhoneBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // sIncludes is null, so mapBindings expects no included layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentForgotPassWordVerifyPhoneBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not the table order. For example, slot 5
    // (code) comes first, slot 8 (complete) comes second and slot 1 (country) comes third, and
    // slot 4 (verifyPanel) comes last.
    super(bindingComponent, root, 0,
        (com.dallenor.core.component.view.NumberCodeView) bindings[5],
        (android.widget.Button) bindings[8],
        (android.widget.TextView) bindings[1],
        (android.widget.EditText) bindings[7],
        (android.widget.EditText) bindings[2],
        (android.widget.Button) bindings[3],
        (android.widget.TextView) bindings[6],
        (android.widget.TextView) bindings[9],
        (android.widget.LinearLayout) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Removes the tag that marked the root for mapping. setRootTag then stores this binding on the
    // root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit suffices here. requestRebind defers executeBindings rather than calling it
        // now.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value, including -1, means a rebind is still owed.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any variableId, although nothing is stored.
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
      // With no expressions to bind, executing only clears the dirty flags.
      mDirtyFlags = 0;
    }
  }
}
