/*
 * Gives typed access to the five views of the row_discussion_member_list layout and offers static
 * ways to obtain an instance. Each inflate and bind overload without a component argument fetches
 * DataBindingUtil's default component. It then forwards to the deprecated Object-typed version,
 * which either inflates this layout or binds an existing view. The concrete subclass fills the
 * fields through the protected constructor.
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
import android.widget.TextView;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;

/**
 * Binding for the row_discussion_member_list layout. The view fields are set once, in the
 * constructor.
 */
public abstract class RowDiscussionMemberListBinding extends ViewDataBinding {
  @NonNull
  public final PorterShapeImageView avatar;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageButton select;

  protected RowDiscussionMemberListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PorterShapeImageView avatar, View divider, TextView label,
      TextView nickname, ImageButton select) {
    // The local field count is the number of observable fields the binding tracks; the generated
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.divider = divider;
    this.label = label;
    this.nickname = nickname;
    this.select = select;
  }

  @NonNull
  public static RowDiscussionMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the parent whose layout parameters the row uses; with attachToRoot true the
    // row is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RowDiscussionMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowDiscussionMemberListBinding>inflateInternal(inflater, R.layout.row_discussion_member_list, root, attachToRoot, component);
  }

  @NonNull
  public static RowDiscussionMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RowDiscussionMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated row has no parent and no parent layout
    // parameters are applied.
    return ViewDataBinding.<RowDiscussionMemberListBinding>inflateInternal(inflater, R.layout.row_discussion_member_list, null, false, component);
  }

  public static RowDiscussionMemberListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RowDiscussionMemberListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view, and the cast
    // relies on that class extending this one.
    return (RowDiscussionMemberListBinding)bind(component, view, R.layout.row_discussion_member_list);
  }
}
