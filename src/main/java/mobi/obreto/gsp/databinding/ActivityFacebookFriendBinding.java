/*
 * Gives typed access to the Facebook-friend layout's paging list and toolbar. The constructor
 * stores the two views a subclass supplies. The static factories inflate the layout or bind to an
 * existing view tree; every overload without a component forwards to the one taking the default
 * component, and all of them end in the library's inflateInternal or bind with this layout id,
 * cast to this type.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallenor.core.component.view.pageview.PageListView;

import mobi.obreto.gsp.R;

public abstract class ActivityFacebookFriendBinding extends ViewDataBinding {
  public final PageListView listView;

  public final Toolbar toolbar;

  /**
   * The two views are stored as passed, with no checks; _localFieldCount goes to the superclass.
   */
  protected ActivityFacebookFriendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PageListView listView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.toolbar = toolbar;
  }

  public static ActivityFacebookFriendBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFacebookFriendBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ActivityFacebookFriendBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_facebook_friend, root, attachToRoot, component);
  }

  public static ActivityFacebookFriendBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFacebookFriendBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent and false give an unattached tree.
    return (ActivityFacebookFriendBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_facebook_friend, null, false, component);
  }

  public static ActivityFacebookFriendBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFacebookFriendBinding bind(View view,
      Object component) {
    // Succeeds only for a view that is the root of this layout, since the result is cast to this
    // type.
    return (ActivityFacebookFriendBinding)ViewDataBinding.bind(component, view, R.layout.activity_facebook_friend);
  }
}
