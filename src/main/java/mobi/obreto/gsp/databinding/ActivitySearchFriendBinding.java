/*
 * Holds the paged list, search field and toolbar of the activity_search_friend layout as final
 * fields and provides static factories. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_search_friend, either attached to or
 * detached from a parent, and bind wraps an existing view. Overloads without a component argument
 * pass DataBindingUtil's default. The constructor stores each view once; subclasses pass views
 * already located in the tree.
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

import com.dallenor.core.component.view.pageview.PageListView;

import mobi.obreto.gsp.R;

/**
 * Binding for the activity_search_friend layout. The view fields are set once, in the constructor.
 */
public abstract class ActivitySearchFriendBinding extends ViewDataBinding {
  @NonNull
  public final PageListView listView;

  @NonNull
  public final EditText search;

  @NonNull
  public final Toolbar toolbar;

  protected ActivitySearchFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PageListView listView, EditText search, Toolbar toolbar) {
    // Views are stored exactly as given, after ViewDataBinding receives the component, root and
    // local field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.search = search;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySearchFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root is allowed; attachToRoot then has nothing to attach to, and the tree is returned
    // detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySearchFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchFriendBinding>inflateInternal(inflater, R.layout.activity_search_friend, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySearchFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the tree is built detached and its root layout parameters
    // go unresolved.
    return ViewDataBinding.<ActivitySearchFriendBinding>inflateInternal(inflater, R.layout.activity_search_friend, null, false, component);
  }

  public static ActivitySearchFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivitySearchFriendBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the result of ViewDataBinding.bind for view and this layout id.
    return (ActivitySearchFriendBinding)bind(component, view, R.layout.activity_search_friend);
  }
}
