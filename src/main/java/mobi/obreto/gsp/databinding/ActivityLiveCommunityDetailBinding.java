/*
 * Exposes the views of activity_live_community_detail and a bindable LiveRoomEntity variable named
 * group. It also provides static factories that inflate the layout or bind an existing view.
 * Besides the app bar, background image, floating action button, toolbar and collapsing toolbar
 * layout, it holds detailContent, a nested ActivityLiveCommunityDetailContentBinding for an
 * included layout. The constructor registers that nested binding with the base class. The group
 * value is written through the abstract setGroup, which a subclass implements, and read back
 * through getGroup. The factories fill in DataBindingUtil's default component when none is given
 * and delegate with R.layout.activity_live_community_detail.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dallenor.core.entity.group.LiveRoomEntity;

import mobi.obreto.gsp.R;

public abstract class ActivityLiveCommunityDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backgroundPic;

  @NonNull
  public final ActivityLiveCommunityDetailContentBinding detailContent;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @Bindable
  protected LiveRoomEntity mGroup;

  protected ActivityLiveCommunityDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, ImageView backgroundPic,
      ActivityLiveCommunityDetailContentBinding detailContent, FloatingActionButton fab,
      Toolbar toolbar, CollapsingToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.backgroundPic = backgroundPic;
    this.detailContent = detailContent;
    // Registers the nested binding with this one, so the included layout's binding belongs to this
    // binding rather than standing alone.
    setContainedBinding(this.detailContent);
    this.fab = fab;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Subclasses must store the value in mGroup for getGroup to return it.
   */
  public abstract void setGroup(@Nullable LiveRoomEntity group);

  @Nullable
  public LiveRoomEntity getGroup() {
    // Returns the last value stored by setGroup, or null if none has been set.
    return mGroup;
  }

  @NonNull
  public static ActivityLiveCommunityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLiveCommunityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, the inflated tree is not added to root, and root only provides
    // layout parameters.
    return ViewDataBinding.<ActivityLiveCommunityDetailBinding>inflateInternal(inflater, R.layout.activity_live_community_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLiveCommunityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLiveCommunityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached view tree.
    return ViewDataBinding.<ActivityLiveCommunityDetailBinding>inflateInternal(inflater, R.layout.activity_live_community_detail, null, false, component);
  }

  public static ActivityLiveCommunityDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityLiveCommunityDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Asks the base bind for the binding of this layout's id. A view from another layout does not
    // yield this type and fails the cast.
    return (ActivityLiveCommunityDetailBinding)bind(component, view, R.layout.activity_live_community_detail);
  }
}
