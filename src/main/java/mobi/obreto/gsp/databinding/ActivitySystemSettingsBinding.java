/*
 * Gives typed access to the activity_system_settings layout, whose toolbar and five SwitchCompat
 * toggles are exposed as final public fields set once in the protected constructor. Callers get an
 * instance by inflating the layout or by binding an existing root view. The overloads without a
 * component add DataBindingUtil.getDefaultComponent() and call deprecated Object-typed ones, which
 * pass R.layout.activity_system_settings to ViewDataBinding.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.obreto.gsp.R;

/**
 * Binding for the activity_system_settings layout. The view fields are set once, in the
 * constructor.
 */
public abstract class ActivitySystemSettingsBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat communityNotifySwitch;

  @NonNull
  public final SwitchCompat pushNotifySwitch;

  @NonNull
  public final SwitchCompat pushSoundSwitch;

  @NonNull
  public final SwitchCompat pushVibrateSwitch;

  @NonNull
  public final SwitchCompat recommendSwitch;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Switch arguments come in alphabetical order of field name with the toolbar last, which differs
   * from the order their IDs hold in the layout.
   */
  protected ActivitySystemSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat communityNotifySwitch, SwitchCompat pushNotifySwitch,
      SwitchCompat pushSoundSwitch, SwitchCompat pushVibrateSwitch, SwitchCompat recommendSwitch,
      Toolbar toolbar) {
    // The local field count goes to ViewDataBinding, which uses it to size its tracking of
    // observable fields; 0 means none.
    super(_bindingComponent, _root, _localFieldCount);
    this.communityNotifySwitch = communityNotifySwitch;
    this.pushNotifySwitch = pushNotifySwitch;
    this.pushSoundSwitch = pushSoundSwitch;
    this.pushVibrateSwitch = pushVibrateSwitch;
    this.recommendSwitch = recommendSwitch;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySystemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null, in which case attachToRoot is ignored.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySystemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each call inflates a new tree, so two calls give two independent bindings over separate
    // views.
    return ViewDataBinding.<ActivitySystemSettingsBinding>inflateInternal(inflater, R.layout.activity_system_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySystemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySystemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root has no parent and no layout parameters taken from one.
    return ViewDataBinding.<ActivitySystemSettingsBinding>inflateInternal(inflater, R.layout.activity_system_settings, null, false, component);
  }

  /**
   * view should be the root of an activity_system_settings tree.
   */
  public static ActivitySystemSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivitySystemSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning a binding created for this layout id.
    return (ActivitySystemSettingsBinding)bind(component, view, R.layout.activity_system_settings);
  }
}
