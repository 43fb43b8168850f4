/*
 * Gives typed access to the blacklist-action screen's toolbar, EditText, RecyclerView and two
 * TextViews, which a concrete subclass such as ActivityBlacklistActionBindingImpl finds and passes
 * to the constructor. Overloads without a component fetch DataBindingUtil's default component and
 * forward to the Object-typed versions. Every path therefore inflates or binds
 * R.layout.activity_blacklist_action.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import mobi.obreto.gsp.R;

/**
 * Binding for the activity_blacklist_action layout. The view fields are set once, in the
 * constructor.
 */
public abstract class ActivityBlacklistActionBinding extends ViewDataBinding {
  @NonNull
  public final TextView complete;

  @NonNull
  public final TextView contactTv;

  /**
   * Only the reference is held here; no adapter is set by this class.
   */
  @NonNull
  public final RecyclerView recyclerview;

  /**
   * search is an EditText here but a TextView in ActivityAddFriendBinding, because each binding
   * takes its field types from its own layout.
   */
  @NonNull
  public final EditText search;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount counts the observed fields of the subclass;
   * ActivityBlacklistActionBindingImpl passes 0.
   */
  protected ActivityBlacklistActionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView complete, TextView contactTv, RecyclerView recyclerview,
      EditText search, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.complete = complete;
    this.contactTv = contactTv;
    this.recyclerview = recyclerview;
    this.search = search;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityBlacklistActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityBlacklistActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view stays
    // unattached.
    return ViewDataBinding.<ActivityBlacklistActionBinding>inflateInternal(inflater, R.layout.activity_blacklist_action, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBlacklistActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityBlacklistActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false returns a parentless view for the caller to place.
    return ViewDataBinding.<ActivityBlacklistActionBinding>inflateInternal(inflater, R.layout.activity_blacklist_action, null, false, component);
  }

  public static ActivityBlacklistActionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityBlacklistActionBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_blacklist_action inflation for this cast to hold.
    return (ActivityBlacklistActionBinding)bind(component, view, R.layout.activity_blacklist_action);
  }
}
