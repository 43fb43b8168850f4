/*
 * Concrete binding for the set-password layout. The constructor collects the root, the password
 * field and the button into a three-slot array and passes the two named views to the parent. It
 * then clears the root's mapping tag, registers itself on the root and marks itself dirty. With no
 * variables, a rebind only clears the dirty flag.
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

import mobi.obreto.gsp.R;

public class FragmentForgotPassWordSetPassWordBindingImpl extends FragmentForgotPassWordSetPassWordBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // The password field takes slot 1 and the button takes slot 2. mapBindings is given size 3, so
    // slot 0 is left for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.passWord, 1);
    sViewsWithIds.put(R.id.complete, 2);
  }

  // views
  private final LinearLayout mboundView0;

  /**
   * The initial -1 keeps hasPendingBindings true until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public FragmentForgotPassWordSetPassWordBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentForgotPassWordSetPassWordBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slot 2 is passed as complete and slot 1 as passWord, the reverse of the table order, to
    // match the parent constructor's parameters.
    super(bindingComponent, root, 0,
        (android.widget.Button) bindings[2],
        (android.widget.EditText) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the marker tag used during mapping before setRootTag records this binding on the
    // root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only bit 0, then asks for a deferred executeBindings.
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
    // Accepts any id and keeps nothing.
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
      // Clearing the flags is all this does, since there are no bound expressions.
      mDirtyFlags = 0;
    }
  }
}
