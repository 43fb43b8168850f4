/*
 * Abstract binding for row_blacklist_member. It exposes an avatar image (PorterShapeImageView), a
 * nickname TextView and a select ImageView. Static factories either inflate
 * R.layout.row_blacklist_member through ViewDataBinding.inflateInternal or wrap a view already
 * inflated from it through ViewDataBinding.bind. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take the
 * component as Object. Subclasses locate the three views and pass them to the protected
 * constructor.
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
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;

/**
 * Binding for the row_blacklist_member layout. The view fields are set once, in the constructor.
 */
public abstract class RowBlacklistMemberBinding extends ViewDataBinding {
  @NonNull
  public final PorterShapeImageView avatar;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView select;

  /**
   * Views are taken in the order avatar, nickname, select; a subclass must pass them in that
   * order. _localFieldCount goes straight to ViewDataBinding.
   */
  protected RowBlacklistMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PorterShapeImageView avatar, TextView nickname, ImageView select) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.nickname = nickname;
    this.select = select;
  }

  /**
   * root and attachToRoot behave as in LayoutInflater.inflate: with true the new row is added to
   * root, and with false root only informs layout parameters.
   */
  @NonNull
  public static RowBlacklistMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RowBlacklistMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowBlacklistMemberBinding>inflateInternal(inflater, R.layout.row_blacklist_member, root, attachToRoot, component);
  }

  /**
   * Uses no parent and false, so the row is returned detached and must be added to a ViewGroup by
   * the caller.
   */
  @NonNull
  public static RowBlacklistMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RowBlacklistMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowBlacklistMemberBinding>inflateInternal(inflater, R.layout.row_blacklist_member, null, false, component);
  }

  /**
   * Wraps an existing row view, for example one reused by a list adapter, instead of inflating a
   * new one.
   */
  public static RowBlacklistMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RowBlacklistMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks the binding up by layout id and returns the general type; the
    // cast narrows it to this class.
    return (RowBlacklistMemberBinding)bind(component, view, R.layout.row_blacklist_member);
  }
}
