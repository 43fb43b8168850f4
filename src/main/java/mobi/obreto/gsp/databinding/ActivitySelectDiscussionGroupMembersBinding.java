/*
 * Declares typed view handles for the activity_select_discussion_group_members layout, plus the
 * static entry points that produce a binding. The overloads without a component fetch
 * DataBindingUtil's default component and forward to the deprecated overloads. Those overloads
 * call inflateInternal, or the superclass bind, with this layout id.
 * ActivitySelectDiscussionGroupMembersBindingImpl supplies the four views through the protected
 * constructor, reading them from slots 1 to 4 of its bindings array.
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
import android.widget.TextView;

import me.yokeyword.indexablerv.IndexableLayout;

import mobi.obreto.gsp.R;

/**
 * Binding for the activity_select_discussion_group_members layout. The view fields are set once, in
 * the constructor.
 */
public abstract class ActivitySelectDiscussionGroupMembersBinding extends ViewDataBinding {
  /**
   * The view with id complete, which the subclass takes from slot 2.
   */
  @NonNull
  public final TextView complete;

  /**
   * The IndexableLayout with id index_layout, taken from slot 4.
   */
  @NonNull
  public final IndexableLayout indexLayout;

  /**
   * The input with id search_bar, taken from slot 3.
   */
  @NonNull
  public final EditText searchBar;

  /**
   * The toolbar, taken from slot 1; slot 0 is the root, which gets no field here.
   */
  @NonNull
  public final Toolbar toolbar;

  protected ActivitySelectDiscussionGroupMembersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView complete, IndexableLayout indexLayout, EditText searchBar,
      Toolbar toolbar) {
    // The subclass passes 0 as the local field count because nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.complete = complete;
    this.indexLayout = indexLayout;
    this.searchBar = searchBar;
    this.toolbar = toolbar;
  }

  /**
   * When root is non-null and attachToRoot is true, the inflated layout is added to root. When
   * root is null, nothing is attached.
   */
  @NonNull
  public static ActivitySelectDiscussionGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySelectDiscussionGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id under root and returns the binding for it as this
    // type; the component argument goes along unchanged.
    return ViewDataBinding.<ActivitySelectDiscussionGroupMembersBinding>inflateInternal(inflater, R.layout.activity_select_discussion_group_members, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, through the overload below.
   */
  @NonNull
  public static ActivitySelectDiscussionGroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySelectDiscussionGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached and the caller must
    // add it to a view hierarchy.
    return ViewDataBinding.<ActivitySelectDiscussionGroupMembersBinding>inflateInternal(inflater, R.layout.activity_select_discussion_group_members, null, false, component);
  }

  public static ActivitySelectDiscussionGroupMembersBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivitySelectDiscussionGroupMembersBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind resolves the binding for this layout id on the given view. The cast
    // assumes the view came from activity_select_discussion_group_members.
    return (ActivitySelectDiscussionGroupMembersBinding)bind(component, view, R.layout.activity_select_discussion_group_members);
  }
}
