/*
 * Carries final references to the five views of activity_invite_address_book_friend: a ListView, a
 * position TextView, a SearchBarView, a SideBar and a Toolbar. Static factories inflate that
 * layout or bind an existing view. The overloads that omit the component fill in DataBindingUtil's
 * default one, and only the overloads that receive a component name
 * R.layout.activity_invite_address_book_friend when calling into ViewDataBinding. A subclass
 * resolves the views and passes them to the protected constructor in its parameter order: list,
 * position, search bar, side bar, toolbar.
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
import android.widget.TextView;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.ui.widget.SearchBarView;
import mobi.obreto.gsp.ui.widget.SideBar;

public abstract class ActivityInviteAddressBookFriendBinding extends ViewDataBinding {
  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView position;

  @NonNull
  public final SearchBarView searchBar;

  @NonNull
  public final SideBar sideBar;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityInviteAddressBookFriendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ListView listView, TextView position, SearchBarView searchBar,
      SideBar sideBar, Toolbar toolbar) {
    // The base constructor receives the component, root and field count. The five views are then
    // stored in fields that cannot be reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.position = position;
    this.searchBar = searchBar;
    this.sideBar = sideBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityInviteAddressBookFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityInviteAddressBookFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root. With false, root is used only for layout
    // parameters, and a null root gives none.
    return ViewDataBinding.<ActivityInviteAddressBookFriendBinding>inflateInternal(inflater, R.layout.activity_invite_address_book_friend, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInviteAddressBookFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityInviteAddressBookFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is detached.
    return ViewDataBinding.<ActivityInviteAddressBookFriendBinding>inflateInternal(inflater, R.layout.activity_invite_address_book_friend, null, false, component);
  }

  public static ActivityInviteAddressBookFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityInviteAddressBookFriendBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id passed to the base bind fixes which binding type comes back. The cast assumes
    // it is this one.
    return (ActivityInviteAddressBookFriendBinding)bind(component, view, R.layout.activity_invite_address_book_friend);
  }
}
