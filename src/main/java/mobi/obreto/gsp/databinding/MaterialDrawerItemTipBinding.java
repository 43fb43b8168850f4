/*
 * Gives typed access to the material_drawer_item_tip layout through four final fields: three
 * ImageViews and one TextView, named after the drawer icon, name, selected and tip views. Static
 * inflate creates the tree from the layout and returns a binding for it, while bind wraps a tree
 * that is already inflated. The short forms of each pass DataBindingUtil.getDefaultComponent() to
 * the deprecated long forms, and only the long forms call into ViewDataBinding. A subclass
 * supplies the four views through the protected constructor.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.obreto.gsp.R;

public abstract class MaterialDrawerItemTipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView materialDrawerIcon;

  @NonNull
  public final TextView materialDrawerName;

  @NonNull
  public final ImageView materialDrawerSelected;

  @NonNull
  public final ImageView materialDrawerTip;

  /**
   * The views are assigned once here and stay fixed for the life of the binding.
   */
  protected MaterialDrawerItemTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView materialDrawerIcon, TextView materialDrawerName, ImageView materialDrawerSelected,
      ImageView materialDrawerTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.materialDrawerIcon = materialDrawerIcon;
    this.materialDrawerName = materialDrawerName;
    this.materialDrawerSelected = materialDrawerSelected;
    this.materialDrawerTip = materialDrawerTip;
  }

  @NonNull
  public static MaterialDrawerItemTipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaterialDrawerItemTipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot as true also adds the result to root, which otherwise only supplies
    // layout parameters.
    return ViewDataBinding.<MaterialDrawerItemTipBinding>inflateInternal(inflater, R.layout.material_drawer_item_tip, root, attachToRoot, component);
  }

  @NonNull
  public static MaterialDrawerItemTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaterialDrawerItemTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is null and attachToRoot is false, so the new tree has no parent.
    return ViewDataBinding.<MaterialDrawerItemTipBinding>inflateInternal(inflater, R.layout.material_drawer_item_tip, null, false, component);
  }

  public static MaterialDrawerItemTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialDrawerItemTipBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from material_drawer_item_tip for the lookup and cast to yield this type.
    return (MaterialDrawerItemTipBinding)bind(component, view, R.layout.material_drawer_item_tip);
  }
}
