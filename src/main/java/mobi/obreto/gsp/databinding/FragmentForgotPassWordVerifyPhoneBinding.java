/*
 * Holds typed references to the views of the phone verification step of password recovery: the
 * country and phone fields, the send and complete buttons, a NumberCodeView, a password field, two
 * text views and a panel. Static factories inflate the layout or bind to an existing tree, always
 * keyed on R.layout.fragment_forgot_pass_word_verify_phone. Overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent(). The non-deprecated entry points route to the
 * deprecated ones that take the component.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallenor.core.component.view.NumberCodeView;

import mobi.obreto.gsp.R;

public abstract class FragmentForgotPassWordVerifyPhoneBinding extends ViewDataBinding {
  @NonNull
  public final NumberCodeView code;

  @NonNull
  public final Button complete;

  @NonNull
  public final TextView country;

  @NonNull
  public final EditText passWord;

  @NonNull
  public final EditText phone;

  @NonNull
  public final Button send;

  @NonNull
  public final TextView verificationFailed;

  @NonNull
  public final TextView verifyCodeHelp;

  @NonNull
  public final LinearLayout verifyPanel;

  /**
   * Each argument is assigned to the field with the same name. A subclass must pass the views in
   * exactly this order, because several parameters share a type: three TextViews, two EditTexts
   * and two Buttons. The compiler would accept those swapped.
   */
  protected FragmentForgotPassWordVerifyPhoneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NumberCodeView code, Button complete, TextView country,
      EditText passWord, EditText phone, Button send, TextView verificationFailed,
      TextView verifyCodeHelp, LinearLayout verifyPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.code = code;
    this.complete = complete;
    this.country = country;
    this.passWord = passWord;
    this.phone = phone;
    this.send = send;
    this.verificationFailed = verificationFailed;
    this.verifyCodeHelp = verifyCodeHelp;
    this.verifyPanel = verifyPanel;
  }

  @NonNull
  public static FragmentForgotPassWordVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent, through the overload that takes a component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForgotPassWordVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object dummy) {
    // The cast holds because the layout id maps to a subclass of this class.
    return (FragmentForgotPassWordVerifyPhoneBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_forgot_pass_word_verify_phone, 
        null, false, dummy);
  }

  @NonNull
  public static FragmentForgotPassWordVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree under root. False uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForgotPassWordVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dummy) {
    return (FragmentForgotPassWordVerifyPhoneBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_forgot_pass_word_verify_phone, 
        root, attachToRoot, dummy);
  }

  @NonNull
  public static FragmentForgotPassWordVerifyPhoneBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from the verify-phone layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForgotPassWordVerifyPhoneBinding bind(@NonNull View view,
      @Nullable Object dummy) {
    // dummy is passed on unchanged as the binding component.
    return (FragmentForgotPassWordVerifyPhoneBinding) bind(dummy, view, R.layout.fragment_forgot_pass_word_verify_phone);
  }
}
