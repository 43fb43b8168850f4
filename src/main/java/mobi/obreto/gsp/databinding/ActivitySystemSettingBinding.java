/*
 * Gives typed access to the activity_system_setting layout, which holds a toolbar and five
 * LinearLayout rows in final public fields set once by the protected constructor. Static factories
 * either inflate the layout or bind an existing root view. The overloads without a component
 * supply DataBindingUtil.getDefaultComponent() and hand off to deprecated Object-typed versions,
 * which name R.layout.activity_system_setting.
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

import mobi.obreto.gsp.R;

/**
 * Binding for the activity_system_setting layout. The view fields are set once, in the constructor.
 */
public abstract class ActivitySystemSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout PrivacyLl;

  @NonNull
  public final LinearLayout chatHistory;

  @NonNull
  public final LinearLayout logoutLl;

  @NonNull
  public final LinearLayout soundLl;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout typefaceLl;

  /**
   * The arguments come in alphabetical order of field name with the capitalised PrivacyLl first,
   * so a subclass must pass each row in the matching position.
   */
  protected ActivitySystemSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout PrivacyLl, LinearLayout chatHistory, LinearLayout logoutLl, LinearLayout soundLl,
      Toolbar toolbar, LinearLayout typefaceLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.PrivacyLl = PrivacyLl;
    this.chatHistory = chatHistory;
    this.logoutLl = logoutLl;
    this.soundLl = soundLl;
    this.toolbar = toolbar;
    this.typefaceLl = typefaceLl;
  }

  @NonNull
  public static ActivitySystemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is null, attachToRoot has no effect and the top view gets no parent layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySystemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns a new binding over the inflated views; if attachToRoot is true and root is not null,
    // the top view has already been added to root.
    return ViewDataBinding.<ActivitySystemSettingBinding>inflateInternal(inflater, R.layout.activity_system_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySystemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Works like inflate with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySystemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because the parent is null and attach is false, the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<ActivitySystemSettingBinding>inflateInternal(inflater, R.layout.activity_system_setting, null, false, component);
  }

  /**
   * view has to be the root of a tree built from activity_system_setting, since the layout id is
   * what the lookup checks against.
   */
  public static ActivitySystemSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivitySystemSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic binding the library returns to this type.
    return (ActivitySystemSettingBinding)bind(component, view, R.layout.activity_system_setting);
  }
}
