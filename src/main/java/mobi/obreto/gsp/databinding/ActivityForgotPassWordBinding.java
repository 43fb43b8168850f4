/*
 * Gives typed access to the forgot-password layout's toolbar and fixed view pager. The constructor
 * stores the two views a subclass supplies. The static factories inflate the layout or bind to an
 * existing tree; each overload without a component forwards to its twin with the default
 * component, and all paths end in the library's inflateInternal or bind with this layout id, cast
 * to this type.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallenor.core.component.view.FixedViewPager;

import mobi.obreto.gsp.R;

public abstract class ActivityForgotPassWordBinding extends ViewDataBinding {
  public final Toolbar toolbar;

  public final FixedViewPager viewPager;

  /**
   * The two views are stored as passed, with no checks; _localFieldCount goes to the superclass.
   */
  protected ActivityForgotPassWordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Toolbar toolbar, FixedViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  public static ActivityForgotPassWordBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityForgotPassWordBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ActivityForgotPassWordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_forgot_pass_word, root, attachToRoot, component);
  }

  public static ActivityForgotPassWordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityForgotPassWordBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent and false produce an unattached tree.
    return (ActivityForgotPassWordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_forgot_pass_word, null, false, component);
  }

  public static ActivityForgotPassWordBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityForgotPassWordBinding bind(View view,
      Object component) {
    // Only a view that is the root of this layout passes the cast to this type.
    return (ActivityForgotPassWordBinding)ViewDataBinding.bind(component, view, R.layout.activity_forgot_pass_word);
  }
}
