/*
 * Concrete binding for the photo wall tab. Here the layout's root is the SwipeRefreshLayout
 * itself, so slot 0 of the mapped array becomes the refresh field, and no separate root field is
 * kept. The constructor clears the root's mapping tag, records itself on the root and marks itself
 * dirty. With no variables, a rebind only clears the flag.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.dallenor.core.component.view.pageview.PageListView;

import mobi.obreto.gsp.R;

public class FragmentPhotoWallTabBindingImpl extends FragmentPhotoWallTabBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Only the list needs an id entry. It takes slot 1, and the root fills slot 0, so the array
    // size is 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.list_view, 1);
  }

  /**
   * Starting at -1 keeps the binding pending until executeBindings runs.
   */
  private long mDirtyFlags = -1L;

  public FragmentPhotoWallTabBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private FragmentPhotoWallTabBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1 becomes listView, and slot 0, the root, becomes refresh.
    super(bindingComponent, root, 0,
        (com.dallenor.core.component.view.pageview.PageListView) bindings[1],
        (android.support.v4.widget.SwipeRefreshLayout) bindings[0]
        );
    // refresh is the root, so this clears the marker tag on the root before setRootTag records
    // this binding there.
    this.refresh.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is used, and the rebind runs later through requestRebind.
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
    // Returns true for any id and stores nothing.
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
      // There are no expressions, so this only resets the flags.
      mDirtyFlags = 0;
    }
  }
}
