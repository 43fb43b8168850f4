/*
 * Provides typed handles to the sign-in layout's eleven views: country and country-code labels,
 * user name and password fields, terms check box and terms text, sign-in and Facebook buttons, the
 * sinup and forgot-password texts, and the toolbar. Instances come from inflating
 * R.layout.activity_sign_in or from binding an existing tree. The convenience overloads supply
 * DataBindingUtil.getDefaultComponent() to the deprecated Object-typed overloads. Those overloads
 * call ViewDataBinding.inflateInternal or the base bind with this layout id.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import mobi.obreto.gsp.R;

/**
 * Binding for the activity_sign_in layout. The view fields are set once, in the constructor.
 */
public abstract class ActivitySignInBinding extends ViewDataBinding {
  @NonNull
  public final TextView country;

  @NonNull
  public final TextView countryCode;

  @NonNull
  public final Button facebookSignIn;

  @NonNull
  public final TextView forgotPassWord;

  @NonNull
  public final EditText passWord;

  @NonNull
  public final Button signIn;

  @NonNull
  public final TextView sinup;

  @NonNull
  public final CheckBox termCheck;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText userName;

  @NonNull
  public final TextView userTerms;

  /**
   * Parameters are in alphabetical field order, not layout order. The subclass must pass its cast
   * array slots in exactly this sequence. Two TextViews or two EditTexts swapped would still
   * compile.
   */
  protected ActivitySignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView country, TextView countryCode, Button facebookSignIn, TextView forgotPassWord,
      EditText passWord, Button signIn, TextView sinup, CheckBox termCheck, Toolbar toolbar,
      EditText userName, TextView userTerms) {
    // _localFieldCount is forwarded as the number of observed fields the base class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.country = country;
    this.countryCode = countryCode;
    this.facebookSignIn = facebookSignIn;
    this.forgotPassWord = forgotPassWord;
    this.passWord = passWord;
    this.signIn = signIn;
    this.sinup = sinup;
    this.termCheck = termCheck;
    this.toolbar = toolbar;
    this.userName = userName;
    this.userTerms = userTerms;
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds the current default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySignInBinding>inflateInternal(inflater, R.layout.activity_sign_in, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: root becomes null and attachToRoot false, so the returned root is not
    // attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the inflated root gets no parent layout params and must be added by the
    // caller.
    return ViewDataBinding.<ActivitySignInBinding>inflateInternal(inflater, R.layout.activity_sign_in, null, false, component);
  }

  public static ActivitySignInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivitySignInBinding bind(@NonNull View view, @Nullable Object component) {
    // Requires view to be the root of an activity_sign_in tree, because the layout id selects the
    // binding that the base bind creates.
    return (ActivitySignInBinding)bind(component, view, R.layout.activity_sign_in);
  }
}
