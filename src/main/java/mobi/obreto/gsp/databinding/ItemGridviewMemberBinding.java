/*
 * Gives typed access to the item_gridview_member layout through two fields set once in the
 * constructor: a PorterShapeImageView held in avatarIv and a TextView held in nickTv. Callers
 * either inflate a new tree through the static inflate overloads or wrap an existing one with
 * bind. Each short overload forwards to its fuller form with the library's default binding
 * component. The fields are final, so a binding always refers to the views of the tree it was
 * created for.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;

public abstract class ItemGridviewMemberBinding extends ViewDataBinding {
  @NonNull
  public final PorterShapeImageView avatarIv;

  @NonNull
  public final TextView nickTv;

  protected ItemGridviewMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PorterShapeImageView avatarIv, TextView nickTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.nickTv = nickTv;
  }

  @NonNull
  public static ItemGridviewMemberBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGridviewMemberBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root, and root is used for layout
    // parameters either way.
    return ViewDataBinding.<ItemGridviewMemberBinding>inflateInternal(inflater, R.layout.item_gridview_member, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGridviewMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGridviewMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is null, so the result is detached and has to be added to a parent by the caller.
    return ViewDataBinding.<ItemGridviewMemberBinding>inflateInternal(inflater, R.layout.item_gridview_member, null, false, component);
  }

  public static ItemGridviewMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGridviewMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for item_gridview_member and casts it, so the view should be a tree
    // inflated from that layout.
    return (ItemGridviewMemberBinding)bind(component, view, R.layout.item_gridview_member);
  }
}
