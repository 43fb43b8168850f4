/*
 * Exposes the views of the item_listview_member layout as typed final fields: a
 * PorterShapeImageView for the avatar and two TextViews named letter and nickname. The static
 * inflate overloads build a fresh tree from that layout through ViewDataBinding.inflateInternal,
 * while bind wraps a tree that already exists. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its counterpart. The constructor parameters follow the
 * field order avatar, letter, nickname, which differs from the slot order used when the views are
 * collected.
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

public abstract class ItemListviewMemberBinding extends ViewDataBinding {
  @NonNull
  public final PorterShapeImageView avatar;

  @NonNull
  public final TextView letter;

  @NonNull
  public final TextView nickname;

  protected ItemListviewMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PorterShapeImageView avatar, TextView letter, TextView nickname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.letter = letter;
    this.nickname = nickname;
  }

  @NonNull
  public static ItemListviewMemberBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListviewMemberBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false the tree is not added to root, but root still shapes its layout
    // parameters.
    return ViewDataBinding.<ItemListviewMemberBinding>inflateInternal(inflater, R.layout.item_listview_member, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListviewMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListviewMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no layout parameters are taken from one.
    return ViewDataBinding.<ItemListviewMemberBinding>inflateInternal(inflater, R.layout.item_listview_member, null, false, component);
  }

  public static ItemListviewMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListviewMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the library lookup for item_listview_member and casts the result to this type.
    return (ItemListviewMemberBinding)bind(component, view, R.layout.item_listview_member);
  }
}
