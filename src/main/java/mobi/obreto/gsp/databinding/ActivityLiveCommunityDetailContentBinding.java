/*
 * Declares the content section binding of the live community detail screen: four views from
 * activity_live_community_detail_content and one bindable LiveRoomEntity. A subclass implements
 * setGroup, and getGroup returns whatever that setter stored. Instances come from the inflate
 * overloads, which inflate the layout, or from bind, which wraps a view already inflated from it.
 * The overloads without a component supply DataBindingUtil's default component.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallenor.core.component.view.pageview.scroll.ScrollGridView;
import com.dallenor.core.entity.group.LiveRoomEntity;

import mobi.obreto.gsp.R;

/**
 * Holds the content section of the live community detail screen. The bound group fills the name and
 * description; the grid lists members.
 */
public abstract class ActivityLiveCommunityDetailContentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout allMembers;

  @NonNull
  public final TextView description;

  @NonNull
  public final ScrollGridView gridView;

  @NonNull
  public final TextView name;

  /**
   * Only the subclass's setGroup writes this field, so it stays null until a group is set directly
   * or passed down by the including detail binding.
   */
  @Bindable
  protected LiveRoomEntity mGroup;

  /**
   * Stores the views the subclass found. _localFieldCount goes to the base class to size its table
   * of observed fields.
   */
  protected ActivityLiveCommunityDetailContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout allMembers, TextView description, ScrollGridView gridView,
      TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allMembers = allMembers;
    this.description = description;
    this.gridView = gridView;
    this.name = name;
  }

  public abstract void setGroup(@Nullable LiveRoomEntity group);

  @Nullable
  public LiveRoomEntity getGroup() {
    return mGroup;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityLiveCommunityDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLiveCommunityDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveCommunityDetailContentBinding>inflateInternal(inflater, R.layout.activity_live_community_detail_content, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and attachToRoot false, so the layout's root layout parameters are
   * ignored until the caller adds the view.
   */
  @NonNull
  public static ActivityLiveCommunityDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLiveCommunityDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveCommunityDetailContentBinding>inflateInternal(inflater, R.layout.activity_live_community_detail_content, null, false, component);
  }

  public static ActivityLiveCommunityDetailContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityLiveCommunityDetailContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding that the base bind creates for this layout id extends this
    // type.
    return (ActivityLiveCommunityDetailContentBinding)bind(component, view, R.layout.activity_live_community_detail_content);
  }
}
