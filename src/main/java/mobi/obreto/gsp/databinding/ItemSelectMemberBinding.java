/*
 * Holds typed references to the six id-carrying views of item_select_member, among them a
 * RelativeLayout named icon and an ImageButton named select, so callers reach them without
 * findViewById. Views come either from inflate, which creates a new tree from the layout, or from
 * bind, which wraps an existing tree. The overloads without a component forward the default
 * component, and the deprecated ones call into ViewDataBinding. Once assigned in the constructor,
 * the references never change.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;

public abstract class ItemSelectMemberBinding extends ViewDataBinding {
  @NonNull
  public final PorterShapeImageView avatar;

  @NonNull
  public final ImageView gender;

  @NonNull
  public final RelativeLayout icon;

  @NonNull
  public final TextView letter;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageButton select;

  /**
   * Parameters arrive in the order avatar, gender, icon, letter, nickname, select, and each is
   * stored in the field of the same name.
   */
  protected ItemSelectMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PorterShapeImageView avatar, ImageView gender, RelativeLayout icon, TextView letter,
      TextView nickname, ImageButton select) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.gender = gender;
    this.icon = icon;
    this.letter = letter;
    this.nickname = nickname;
    this.select = select;
  }

  @NonNull
  public static ItemSelectMemberBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectMemberBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ItemSelectMemberBinding>inflateInternal(inflater, R.layout.item_select_member, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned tree stays detached until the caller adds it somewhere.
    return ViewDataBinding.<ItemSelectMemberBinding>inflateInternal(inflater, R.layout.item_select_member, null, false, component);
  }

  public static ItemSelectMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from item_select_member.
    return (ItemSelectMemberBinding)bind(component, view, R.layout.item_select_member);
  }
}
