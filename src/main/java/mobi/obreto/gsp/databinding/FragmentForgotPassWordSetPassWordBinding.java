/*
 * Gives typed access to the completion button and the password field of the set-new-password
 * layout, with static factories to inflate or bind that layout. The four inflate overloads reduce
 * to two inflateInternal calls, one with a parent and one without. Both bind overloads go through
 * ViewDataBinding's bind. Versions without a component argument pass DataBindingUtil's default
 * component.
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

import mobi.obreto.gsp.R;

public abstract class FragmentForgotPassWordSetPassWordBinding extends ViewDataBinding {
  @NonNull
  public final Button complete;

  @NonNull
  public final EditText passWord;

  /**
   * A subclass supplies the views in this parameter order. The base class keeps _root and sizes
   * its observed-field list from _localFieldCount.
   */
  protected FragmentForgotPassWordSetPassWordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button complete, EditText passWord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.complete = complete;
    this.passWord = passWord;
  }

  @NonNull
  public static FragmentForgotPassWordSetPassWordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with a null parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForgotPassWordSetPassWordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object dummy) {
    // The second argument is passed straight through as the binding component. A null parent with
    // attach false returns a detached tree.
    return (FragmentForgotPassWordSetPassWordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_forgot_pass_word_set_pass_word, 
        null, false, dummy);
  }

  @NonNull
  public static FragmentForgotPassWordSetPassWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. In that case attachToRoot has nothing to attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForgotPassWordSetPassWordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object dummy) {
    return (FragmentForgotPassWordSetPassWordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_forgot_pass_word_set_pass_word, 
        root, attachToRoot, dummy);
  }

  @NonNull
  public static FragmentForgotPassWordSetPassWordBinding bind(@NonNull View view) {
    // The view must already be the root of the set-password layout, because the lookup uses that
    // layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForgotPassWordSetPassWordBinding bind(@NonNull View view,
      @Nullable Object dummy) {
    return (FragmentForgotPassWordSetPassWordBinding) bind(dummy, view, R.layout.fragment_forgot_pass_word_set_pass_word);
  }
}
