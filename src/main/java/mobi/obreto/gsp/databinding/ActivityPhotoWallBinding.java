/*
 * Holds the tab strip, toolbar and pager of the activity_photo_wall layout as final fields and
 * offers static factories for them. Each inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.activity_photo_wall, and bind attaches to an existing view. The overloads without
 * a component argument pass DataBindingUtil's default. The fields are assigned once, in the
 * constructor, which subclasses call with views already found.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.obreto.gsp.R;

/**
 * Binding for the activity_photo_wall layout. The view fields are set once, in the constructor.
 */
public abstract class ActivityPhotoWallBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tab;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged; the photo wall subclass passes 0.
   */
  protected ActivityPhotoWallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tab, Toolbar toolbar, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tab = tab;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityPhotoWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPhotoWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPhotoWallBinding>inflateInternal(inflater, R.layout.activity_photo_wall, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhotoWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPhotoWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent to take layout parameters from.
    return ViewDataBinding.<ActivityPhotoWallBinding>inflateInternal(inflater, R.layout.activity_photo_wall, null, false, component);
  }

  public static ActivityPhotoWallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityPhotoWallBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an already inflated view and casts it to ActivityPhotoWallBinding.
    return (ActivityPhotoWallBinding)bind(component, view, R.layout.activity_photo_wall);
  }
}
