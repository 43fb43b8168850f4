/*
 * Gives typed access to five views of the add-friend screen, which a concrete subclass such as
 * ActivityAddFriendBindingImpl finds in the inflated tree and passes to the constructor. Each
 * inflate or bind overload without a component fetches DataBindingUtil's default component and
 * forwards to its Object-typed twin. Every path therefore ends in inflateInternal or bind with
 * R.layout.activity_add_friend.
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
import android.widget.TextView;

import mobi.obreto.gsp.R;

/**
 * Binding for the activity_add_friend layout. The view fields are set once, in the constructor.
 */
public abstract class ActivityAddFriendBinding extends ViewDataBinding {
  /**
   * Field names follow the layout's view ids: ActivityAddFriendBindingImpl maps
   * R.id.facebook_contact to this field, R.id.my_id to myId and so on.
   */
  @NonNull
  public final TextView facebookContact;

  @NonNull
  public final TextView myId;

  @NonNull
  public final TextView phoneContact;

  @NonNull
  public final TextView search;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks;
   * ActivityAddFriendBindingImpl passes 0.
   */
  protected ActivityAddFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView facebookContact, TextView myId, TextView phoneContact, TextView search,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.facebookContact = facebookContact;
    this.myId = myId;
    this.phoneContact = phoneContact;
    this.search = search;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the new view is not added to
    // it.
    return ViewDataBinding.<ActivityAddFriendBinding>inflateInternal(inflater, R.layout.activity_add_friend, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached view with no parent layout params, left for the caller
    // to attach.
    return ViewDataBinding.<ActivityAddFriendBinding>inflateInternal(inflater, R.layout.activity_add_friend, null, false, component);
  }

  public static ActivityAddFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityAddFriendBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of an activity_add_friend inflation.
    return (ActivityAddFriendBinding)bind(component, view, R.layout.activity_add_friend);
  }
}
