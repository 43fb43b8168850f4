/*
 * Exposes the eleven views of the activity_sinup layout as final public fields and offers static
 * ways to get an instance: inflate a fresh view tree, or bind one that already exists. Every
 * overload without a component argument fills it in with DataBindingUtil.getDefaultComponent() and
 * delegates to a deprecated Object-typed overload. That overload passes R.layout.activity_sinup to
 * ViewDataBinding. The fields are set only by the protected constructor, so a subclass must supply
 * all views at construction.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import mobi.obreto.gsp.R;

/**
 * Binding for the activity_sinup layout. The view fields are set once, in the constructor.
 */
public abstract class ActivitySinupBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancle;

  @NonNull
  public final TextView country;

  @NonNull
  public final TextView countryCode;

  @NonNull
  public final EditText passWord;

  @NonNull
  public final TextView phoneTip;

  @NonNull
  public final Button signUp;

  @NonNull
  public final CheckBox termCheck;

  @NonNull
  public final EditText userName;

  @NonNull
  public final TextView userTerms;

  @NonNull
  public final EditText verifyCode;

  @NonNull
  public final Button verifyCodeDown;

  /**
   * Parameters arrive in alphabetical order of field name, not in layout order, so a subclass must
   * match each view to its argument position; _localFieldCount tells ViewDataBinding how many
   * observable fields to track.
   */
  protected ActivitySinupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancle, TextView country, TextView countryCode, EditText passWord, TextView phoneTip,
      Button signUp, CheckBox termCheck, EditText userName, TextView userTerms, EditText verifyCode,
      Button verifyCodeDown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancle = cancle;
    this.country = country;
    this.countryCode = countryCode;
    this.passWord = passWord;
    this.phoneTip = phoneTip;
    this.signUp = signUp;
    this.termCheck = termCheck;
    this.userName = userName;
    this.userTerms = userTerms;
    this.verifyCode = verifyCode;
    this.verifyCodeDown = verifyCodeDown;
  }

  @NonNull
  public static ActivitySinupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters for the inflated view; when
    // true, the view is also added to root, and attachToRoot has no effect if root is null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySinupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned binding owns the freshly inflated tree, and its root view is the one the layout
    // declares at the top.
    return ViewDataBinding.<ActivitySinupBinding>inflateInternal(inflater, R.layout.activity_sinup, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySinupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the top view gets no layout parameters from a container and
    // the caller must add it somewhere itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySinupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySinupBinding>inflateInternal(inflater, R.layout.activity_sinup, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from activity_sinup, since the lookup is keyed to
   * that layout id.
   */
  public static ActivitySinupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivitySinupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning a binding created for R.layout.activity_sinup.
    return (ActivitySinupBinding)bind(component, view, R.layout.activity_sinup);
  }
}
