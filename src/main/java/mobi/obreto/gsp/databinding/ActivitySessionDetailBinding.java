/*
 * Declares typed view handles for the activity_session_detail layout, plus the static factories
 * that create them. The inflate and bind overloads without a component fill in DataBindingUtil's
 * default component. They then forward to the deprecated overloads, which pass this layout id to
 * inflateInternal or to the superclass bind. ActivitySessionDetailBindingImpl feeds the five views
 * in through the protected constructor from slots 1 to 5 of its bindings array.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;

/**
 * Binding for the activity_session_detail layout. The view fields are set once, in the constructor.
 */
public abstract class ActivitySessionDetailBinding extends ViewDataBinding {
  /**
   * The PorterShapeImageView with id avatar, taken from slot 3.
   */
  @NonNull
  public final PorterShapeImageView avatar;

  /**
   * The text view with id clear_tv, taken from slot 5.
   */
  @NonNull
  public final TextView clearTv;

  /**
   * The text view with id nickname, taken from slot 4.
   */
  @NonNull
  public final TextView nickname;

  /**
   * The toolbar, taken from slot 1; the root in slot 0 has no field.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The LinearLayout with id user_ll, taken from slot 2.
   */
  @NonNull
  public final LinearLayout userLl;

  protected ActivitySessionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PorterShapeImageView avatar, TextView clearTv, TextView nickname, Toolbar toolbar,
      LinearLayout userLl) {
    // The subclass passes 0 here, since this layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.clearTv = clearTv;
    this.nickname = nickname;
    this.toolbar = toolbar;
    this.userLl = userLl;
  }

  /**
   * If root is non-null and attachToRoot is true, the inflated layout is added to root. A null
   * root means nothing is attached.
   */
  @NonNull
  public static ActivitySessionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySessionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_session_detail under root and returns its binding cast to
    // this type.
    return ViewDataBinding.<ActivitySessionDetailBinding>inflateInternal(inflater, R.layout.activity_session_detail, root, attachToRoot, component);
  }

  /**
   * Same as the overload below with the default component: no parent and no attaching.
   */
  @NonNull
  public static ActivitySessionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySessionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root view that the caller must
    // place in a hierarchy.
    return ViewDataBinding.<ActivitySessionDetailBinding>inflateInternal(inflater, R.layout.activity_session_detail, null, false, component);
  }

  /**
   * For a view already inflated from activity_session_detail, using the default component.
   */
  public static ActivitySessionDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivitySessionDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind finds the binding for this layout id on the view. The cast holds only if
    // the view came from activity_session_detail.
    return (ActivitySessionDetailBinding)bind(component, view, R.layout.activity_session_detail);
  }
}
