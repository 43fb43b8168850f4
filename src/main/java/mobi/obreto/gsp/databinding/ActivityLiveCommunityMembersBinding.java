/*
 * Declares the binding for the live community members screen. It has no bindable variables, only
 * three views: a paged list, the swipe-refresh layout around it and the toolbar. The inflate
 * overloads inflate activity_live_community_members, and the bind overloads wrap a view already
 * inflated from it. The overloads without a component pass DataBindingUtil's default component to
 * the Object-typed ones, which reach inflateInternal or the base bind.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallenor.core.component.view.pageview.PageListView;

import mobi.obreto.gsp.R;

/**
 * Binding for the activity_live_community_members layout. The view fields are set once, in the
 * constructor.
 */
public abstract class ActivityLiveCommunityMembersBinding extends ViewDataBinding {
  @NonNull
  public final PageListView listView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Called by the subclass with views it has already looked up. The local field count is forwarded
   * so the base class can size its table of observed fields.
   */
  protected ActivityLiveCommunityMembersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PageListView listView, SwipeRefreshLayout refreshLayout,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  /**
   * Inflates into root when attachToRoot is true; otherwise root is used only for layout
   * parameters.
   */
  @NonNull
  public static ActivityLiveCommunityMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLiveCommunityMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveCommunityMembersBinding>inflateInternal(inflater, R.layout.activity_live_community_members, root, attachToRoot, component);
  }

  /**
   * A null parent with attachToRoot false means the layout's root layout parameters are not
   * applied here.
   */
  @NonNull
  public static ActivityLiveCommunityMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLiveCommunityMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveCommunityMembersBinding>inflateInternal(inflater, R.layout.activity_live_community_members, null, false, component);
  }

  public static ActivityLiveCommunityMembersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityLiveCommunityMembersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding created for this layout id extends this type.
    return (ActivityLiveCommunityMembersBinding)bind(component, view, R.layout.activity_live_community_members);
  }
}
