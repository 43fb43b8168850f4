/*
 * Declares the views of the register-completion screen as final fields, filled from the view array
 * that the implementing subclass builds. Static factories either inflate
 * R.layout.activity_complete_register or bind to an already inflated view. The overloads without a
 * component forward DataBindingUtil.getDefaultComponent() to the deprecated overloads, which do
 * the inflating or binding.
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
import android.widget.TextView;

import mobi.obreto.gsp.R;

/**
 * Binding for the activity_complete_register layout. The view fields are set once, in the
 * constructor.
 */
public abstract class ActivityCompleteRegisterBinding extends ViewDataBinding {
  /**
   * The button with id complete, from slot 3 of the subclass's array.
   */
  @NonNull
  public final Button complete;

  /**
   * The text view with id dallenor_id, from slot 2.
   */
  @NonNull
  public final TextView dallenorId;

  /**
   * The toolbar, from slot 1.
   */
  @NonNull
  public final Toolbar toolbar;

  protected ActivityCompleteRegisterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button complete, TextView dallenorId, Toolbar toolbar) {
    // The subclass passes 0 observed local fields, because nothing in this layout is watched for
    // changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.complete = complete;
    this.dallenorId = dallenorId;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityCompleteRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityCompleteRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which binding class is created, so the returned object is this screen's
    // implementation.
    return ViewDataBinding.<ActivityCompleteRegisterBinding>inflateInternal(inflater, R.layout.activity_complete_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCompleteRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityCompleteRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller places the returned root view itself.
    return ViewDataBinding.<ActivityCompleteRegisterBinding>inflateInternal(inflater, R.layout.activity_complete_register, null, false, component);
  }

  public static ActivityCompleteRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityCompleteRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when view is the root of an activity_complete_register layout, since
    // the layout id chooses the binding class.
    return (ActivityCompleteRegisterBinding)bind(component, view, R.layout.activity_complete_register);
  }
}
