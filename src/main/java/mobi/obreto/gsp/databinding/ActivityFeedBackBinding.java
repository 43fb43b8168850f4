/*
 * Gives typed access to the feedback layout's app bar, completion label, content and email fields,
 * and toolbar. The constructor stores the five views a subclass supplies. The static factories
 * inflate the layout or bind to an existing tree; the overloads without a component forward to
 * those taking the default component, which call the library's inflateInternal or bind with this
 * layout id and cast the result to this type.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import mobi.obreto.gsp.R;

public abstract class ActivityFeedBackBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final TextView complete;

  public final EditText content;

  public final EditText email;

  public final Toolbar toolbar;

  /**
   * The five views are stored as passed; nothing here checks them.
   */
  protected ActivityFeedBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, TextView complete, EditText content, EditText email, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.complete = complete;
    this.content = content;
    this.email = email;
    this.toolbar = toolbar;
  }

  public static ActivityFeedBackBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFeedBackBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ActivityFeedBackBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_feed_back, root, attachToRoot, component);
  }

  public static ActivityFeedBackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFeedBackBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent and false leave the inflated tree unattached.
    return (ActivityFeedBackBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_feed_back, null, false, component);
  }

  public static ActivityFeedBackBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFeedBackBinding bind(View view, Object component) {
    // The view must be the root of this layout for the cast to succeed.
    return (ActivityFeedBackBinding)ViewDataBinding.bind(component, view, R.layout.activity_feed_back);
  }
}
