/*
 * Exposes the list and toolbar of the activity_recommend_friend layout as final fields, plus
 * static factories. The inflate overloads reach ViewDataBinding.inflateInternal with
 * R.layout.activity_recommend_friend, either under a given parent or detached, and bind wraps a
 * view that already exists. Overloads lacking a component argument pass
 * DataBindingUtil.getDefaultComponent(). Subclasses supply the located views to the constructor.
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
import android.widget.ListView;

import mobi.obreto.gsp.R;

/**
 * Binding for the activity_recommend_friend layout. The view fields are set once, in the
 * constructor.
 */
public abstract class ActivityRecommendFriendBinding extends ViewDataBinding {
  @NonNull
  public final ListView listView;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityRecommendFriendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ListView listView, Toolbar toolbar) {
    // Stores the views as given, with no null checks, after ViewDataBinding records the component,
    // root and local field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityRecommendFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; with attachToRoot true the new tree is added to it, otherwise root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityRecommendFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecommendFriendBinding>inflateInternal(inflater, R.layout.activity_recommend_friend, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecommendFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityRecommendFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the tree is inflated detached and its root's layout parameters are left
    // unresolved.
    return ViewDataBinding.<ActivityRecommendFriendBinding>inflateInternal(inflater, R.layout.activity_recommend_friend, null, false, component);
  }

  public static ActivityRecommendFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityRecommendFriendBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the binding that ViewDataBinding.bind yields for view to this type.
    return (ActivityRecommendFriendBinding)bind(component, view, R.layout.activity_recommend_friend);
  }
}
