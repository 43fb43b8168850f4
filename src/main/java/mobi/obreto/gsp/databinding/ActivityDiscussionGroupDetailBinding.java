/*
 * Exposes the views of the discussion group detail screen as final fields and keeps three bindable
 * values that a subclass's setters write and the getters here read back. Creation goes through
 * inflate, which inflates activity_discussion_group_detail, or through bind, which attaches to a
 * view already inflated from that layout. The overloads without a component fetch
 * DataBindingUtil's default component and pass it to the Object-typed overloads. Every path
 * therefore ends in inflateInternal or the base bind with the same layout id.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallenor.core.component.view.pageview.scroll.ScrollGridView;

import mobi.obreto.gsp.R;

/**
 * Holds the views of activity_discussion_group_detail and its three bindable variables: the notify
 * switch state, the group name and the own nickname in the group.
 */
public abstract class ActivityDiscussionGroupDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout allMembers;

  @NonNull
  public final RelativeLayout clearRl;

  @NonNull
  public final ScrollGridView discussionGroupMembersGridView;

  @NonNull
  public final TextView discussionGroupName;

  @NonNull
  public final RelativeLayout discussionGroupNameItem;

  @NonNull
  public final TextView groupNickName;

  @NonNull
  public final RelativeLayout groupNickNameItem;

  @NonNull
  public final RelativeLayout notifyDisturbingItem;

  @NonNull
  public final SwitchCompat notifyDisturbingSwitch;

  @NonNull
  public final TextView quitediscuss;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected boolean mNotifyStatus;

  @Bindable
  protected String mGroupName;

  @Bindable
  protected String mGroupNickName;

  /**
   * Receives each view the subclass has already looked up and stores it once. _localFieldCount is
   * handed to the base class, which sizes its table of observed fields by it.
   */
  protected ActivityDiscussionGroupDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout allMembers, RelativeLayout clearRl,
      ScrollGridView discussionGroupMembersGridView, TextView discussionGroupName,
      RelativeLayout discussionGroupNameItem, TextView groupNickName,
      RelativeLayout groupNickNameItem, RelativeLayout notifyDisturbingItem,
      SwitchCompat notifyDisturbingSwitch, TextView quitediscuss, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allMembers = allMembers;
    this.clearRl = clearRl;
    this.discussionGroupMembersGridView = discussionGroupMembersGridView;
    this.discussionGroupName = discussionGroupName;
    this.discussionGroupNameItem = discussionGroupNameItem;
    this.groupNickName = groupNickName;
    this.groupNickNameItem = groupNickNameItem;
    this.notifyDisturbingItem = notifyDisturbingItem;
    this.notifyDisturbingSwitch = notifyDisturbingSwitch;
    this.quitediscuss = quitediscuss;
    this.toolbar = toolbar;
  }

  /**
   * Left to the subclass. getNotifyStatus returns whatever that implementation stores in
   * mNotifyStatus.
   */
  public abstract void setNotifyStatus(boolean notifyStatus);

  public boolean getNotifyStatus() {
    return mNotifyStatus;
  }

  public abstract void setGroupName(@Nullable String groupName);

  @Nullable
  public String getGroupName() {
    return mGroupName;
  }

  public abstract void setGroupNickName(@Nullable String groupNickName);

  @Nullable
  public String getGroupNickName() {
    return mGroupNickName;
  }

  /**
   * Uses the default component set through DataBindingUtil, which is null if none was ever set.
   * With attachToRoot true, the inflated tree is added to root.
   */
  @NonNull
  public static ActivityDiscussionGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityDiscussionGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDiscussionGroupDetailBinding>inflateInternal(inflater, R.layout.activity_discussion_group_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDiscussionGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater gets a null root and attachToRoot false, so the layout's root
    // layout parameters are not applied until the caller adds the view somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityDiscussionGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDiscussionGroupDetailBinding>inflateInternal(inflater, R.layout.activity_discussion_group_detail, null, false, component);
  }

  /**
   * Binds to a view already inflated from this layout instead of inflating a new one.
   */
  public static ActivityDiscussionGroupDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityDiscussionGroupDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding; the cast assumes the binding created for this
    // layout id extends this type.
    return (ActivityDiscussionGroupDetailBinding)bind(component, view, R.layout.activity_discussion_group_detail);
  }
}
