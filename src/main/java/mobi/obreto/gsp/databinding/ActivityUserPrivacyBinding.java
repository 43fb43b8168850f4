/*
 * Gives final, typed handles on eight views of the user privacy layout: three check boxes, each
 * with a like-named LinearLayout, plus a complete TextView and the toolbar. The inflate overloads
 * create the activity_user_privacy tree through ViewDataBinding.inflateInternal and the bind
 * overloads wrap an existing one; each overload without a component forwards
 * DataBindingUtil.getDefaultComponent() to the Object-typed form. ActivityUserPrivacyBindingImpl
 * locates the views and hands them to the protected constructor in one pass.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.obreto.gsp.R;

/**
 * Binding for the activity_user_privacy layout. The view fields are set once, in the constructor.
 */
public abstract class ActivityUserPrivacyBinding extends ViewDataBinding {
  /**
   * Slot 4 in the Impl's id map, next to its layout allCbLl at slot 3.
   */
  @NonNull
  public final CheckBox allCb;

  @NonNull
  public final LinearLayout allCbLl;

  /**
   * A TextView read from the complete id, slot 2.
   */
  @NonNull
  public final TextView complete;

  /**
   * friend_cb, slot 6; its layout friendCbLl is slot 5.
   */
  @NonNull
  public final CheckBox friendCb;

  @NonNull
  public final LinearLayout friendCbLl;

  /**
   * self_cb, slot 8; its layout selfCbLl is slot 7.
   */
  @NonNull
  public final CheckBox selfCb;

  @NonNull
  public final LinearLayout selfCbLl;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters run alphabetically by field name; _localFieldCount is 0 from the Impl, which
   * observes no fields.
   */
  protected ActivityUserPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox allCb, LinearLayout allCbLl, TextView complete, CheckBox friendCb,
      LinearLayout friendCbLl, CheckBox selfCb, LinearLayout selfCbLl, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allCb = allCb;
    this.allCbLl = allCbLl;
    this.complete = complete;
    this.friendCb = friendCb;
    this.friendCbLl = friendCbLl;
    this.selfCb = selfCb;
    this.selfCbLl = selfCbLl;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityUserPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityUserPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false keeps the tree out of root, using root only for layout parameters.
    return ViewDataBinding.<ActivityUserPrivacyBinding>inflateInternal(inflater, R.layout.activity_user_privacy, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityUserPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUserPrivacyBinding>inflateInternal(inflater, R.layout.activity_user_privacy, null, false, component);
  }

  public static ActivityUserPrivacyBinding bind(@NonNull View view) {
    // Needs view to be the root of an inflated activity_user_privacy layout; no views are created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityUserPrivacyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityUserPrivacyBinding)bind(component, view, R.layout.activity_user_privacy);
  }
}
