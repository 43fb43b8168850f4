/*
 * Declares typed view handles for the activity_set_disucssion_group_nickname layout, plus static
 * factories for the binding. The overloads without a component use DataBindingUtil's default
 * component and forward to the deprecated overloads. Those overloads pass this layout id to
 * inflateInternal or to the superclass bind and cast the result.
 * ActivitySetDisucssionGroupNicknameBindingImpl supplies the three views from slots 1 to 3 of its
 * bindings array.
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
import android.widget.EditText;
import android.widget.TextView;

import mobi.obreto.gsp.R;

/**
 * Binding for the activity_set_disucssion_group_nickname layout. The view fields are set once, in
 * the constructor.
 */
public abstract class ActivitySetDisucssionGroupNicknameBinding extends ViewDataBinding {
  /**
   * The text view with id complete, taken from slot 2.
   */
  @NonNull
  public final TextView complete;

  /**
   * The text input with id edit_text, taken from slot 3.
   */
  @NonNull
  public final EditText editText;

  /**
   * The toolbar, taken from slot 1; the root in slot 0 has no field.
   */
  @NonNull
  public final Toolbar toolbar;

  protected ActivitySetDisucssionGroupNicknameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView complete, EditText editText, Toolbar toolbar) {
    // The subclass passes 0 here because the layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.complete = complete;
    this.editText = editText;
    this.toolbar = toolbar;
  }

  /**
   * With root non-null and attachToRoot true, the layout is added to root. A null root attaches
   * nothing.
   */
  @NonNull
  public static ActivitySetDisucssionGroupNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySetDisucssionGroupNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_set_disucssion_group_nickname under root and returns the
    // binding cast to this type.
    return ViewDataBinding.<ActivitySetDisucssionGroupNicknameBinding>inflateInternal(inflater, R.layout.activity_set_disucssion_group_nickname, root, attachToRoot, component);
  }

  /**
   * Uses the default component and inflates with no parent.
   */
  @NonNull
  public static ActivitySetDisucssionGroupNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySetDisucssionGroupNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give back a detached root view that the caller must add to a
    // hierarchy.
    return ViewDataBinding.<ActivitySetDisucssionGroupNicknameBinding>inflateInternal(inflater, R.layout.activity_set_disucssion_group_nickname, null, false, component);
  }

  /**
   * For a view already inflated from this layout, using the default component.
   */
  public static ActivitySetDisucssionGroupNicknameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivitySetDisucssionGroupNicknameBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind finds the binding for this layout id on the view. The cast assumes the
    // view came from activity_set_disucssion_group_nickname.
    return (ActivitySetDisucssionGroupNicknameBinding)bind(component, view, R.layout.activity_set_disucssion_group_nickname);
  }
}
