/*
 * Holds typed references to the profile layout's avatar image, complete button, display-name
 * field, gender text and toolbar. There are two ways to obtain one. The inflate overloads build
 * the tree from R.layout.activity_set_profile through ViewDataBinding.inflateInternal. The bind
 * overloads attach to a tree that is already inflated. Each convenience overload supplies
 * DataBindingUtil.getDefaultComponent() and delegates to a deprecated Object-typed form that
 * performs the call. Callers get back the subclass the data binding library selects for this
 * layout.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;

/**
 * Binding for the activity_set_profile layout. The view fields are set once, in the constructor.
 */
public abstract class ActivitySetProfileBinding extends ViewDataBinding {
  @NonNull
  public final PorterShapeImageView avatar;

  @NonNull
  public final Button complete;

  @NonNull
  public final EditText displayName;

  @NonNull
  public final TextView gender;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Receives the five views in the order the subclass casts them from its bindings array.
   * _localFieldCount tells the base class how many observed fields exist.
   */
  protected ActivitySetProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PorterShapeImageView avatar, Button complete, EditText displayName, TextView gender,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.complete = complete;
    this.displayName = displayName;
    this.gender = gender;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySetProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the current default component, keeping the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySetProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySetProfileBinding>inflateInternal(inflater, R.layout.activity_set_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySetProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: inflateInternal gets root null and attachToRoot false, so the caller
    // must add the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySetProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySetProfileBinding>inflateInternal(inflater, R.layout.activity_set_profile, null, false, component);
  }

  public static ActivitySetProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivitySetProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an activity_set_profile tree; the layout id tells
    // the base bind which binding to build.
    return (ActivitySetProfileBinding)bind(component, view, R.layout.activity_set_profile);
  }
}
