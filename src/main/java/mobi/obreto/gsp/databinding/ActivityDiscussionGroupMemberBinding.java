/*
 * Gives typed access to the five views of the discussion-group member layout: a list, a position
 * label, a search field, a side bar and a toolbar. The constructor only stores the views a
 * subclass passes in. The static factories either inflate the layout or attach to an existing view
 * tree; each overload without a component argument forwards to its twin with the default
 * component, so every path ends in the library's inflateInternal or bind with this layout id.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.ui.widget.SideBar;

public abstract class ActivityDiscussionGroupMemberBinding extends ViewDataBinding {
  public final ListView listView;

  public final TextView position;

  public final EditText searchBar;

  public final SideBar sideBar;

  public final Toolbar toolbar;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the view arguments
   * are stored as given, with no checks here.
   */
  protected ActivityDiscussionGroupMemberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ListView listView, TextView position, EditText searchBar,
      SideBar sideBar, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.position = position;
    this.searchBar = searchBar;
    this.sideBar = sideBar;
    this.toolbar = toolbar;
  }

  public static ActivityDiscussionGroupMemberBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // attachToRoot has LayoutInflater's meaning: when true the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDiscussionGroupMemberBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ActivityDiscussionGroupMemberBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_discussion_group_member, root, attachToRoot, component);
  }

  public static ActivityDiscussionGroupMemberBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDiscussionGroupMemberBinding inflate(LayoutInflater inflater,
      Object component) {
    // Passes a null parent and false, so the tree is inflated without a parent and left
    // unattached.
    return (ActivityDiscussionGroupMemberBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_discussion_group_member, null, false, component);
  }

  public static ActivityDiscussionGroupMemberBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDiscussionGroupMemberBinding bind(View view,
      Object component) {
    // The view must be the root of this layout for the cast to this type to hold.
    return (ActivityDiscussionGroupMemberBinding)ViewDataBinding.bind(component, view, R.layout.activity_discussion_group_member);
  }
}
