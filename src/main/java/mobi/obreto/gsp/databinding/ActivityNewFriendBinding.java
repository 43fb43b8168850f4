/*
 * Gives typed access to the views of the activity_new_friend layout and to the binding of its
 * included guide layout. It also offers static factories that either inflate that layout or attach
 * to a view tree already inflated from it. Each overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and forwards to its sibling, so the inflate paths and the
 * bind path each end in one library call keyed by R.layout.activity_new_friend. The concrete
 * subclass supplies the view instances through the protected constructor.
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
import android.widget.RelativeLayout;

import com.dallenor.core.component.view.pageview.PageListView;

import mobi.obreto.gsp.R;

/**
 * Abstract so callers depend only on the public fields, while the inflate and bind factories
 * produce the instances.
 */
public abstract class ActivityNewFriendBinding extends ViewDataBinding {
  @NonNull
  public final GuideListviewNewFriendBinding guideActivityNewFriend;

  @NonNull
  public final RelativeLayout guideNewFriend;

  @NonNull
  public final PageListView listView;

  @NonNull
  public final EditText search;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityNewFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GuideListviewNewFriendBinding guideActivityNewFriend, RelativeLayout guideNewFriend,
      PageListView listView, EditText search, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideActivityNewFriend = guideActivityNewFriend;
    // Registering the included binding makes this one its parent, so a rebind requested by the
    // guide layout is routed through this binding instead of running on its own.
    setContainedBinding(this.guideActivityNewFriend);
    this.guideNewFriend = guideNewFriend;
    this.listView = listView;
    this.search = search;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityNewFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingComponent was set globally through
    // DataBindingUtil, and it may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_new_friend, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityNewFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource under root and returns its binding; with
    // attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityNewFriendBinding>inflateInternal(inflater, R.layout.activity_new_friend, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // The sibling passes a null parent and false for attaching, so the layout comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_new_friend, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityNewFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNewFriendBinding>inflateInternal(inflater, R.layout.activity_new_friend, null, false, component);
  }

  /**
   * Unlike inflate, this works on an existing view tree, which is expected to be the root of an
   * inflated activity_new_friend layout.
   */
  public static ActivityNewFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityNewFriendBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding for the view and layout id, so the cast narrows it
    // to this type.
    return (ActivityNewFriendBinding)bind(component, view, R.layout.activity_new_friend);
  }
}
