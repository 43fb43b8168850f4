/*
 * Gives typed access to the ten views of the activity_image_edit layout: the app bar, toolbar,
 * banner flipper, save and apply controls, the work space, the main touch image, the crop and
 * rotate panels, and the bottom gallery pager. The static inflate and bind overloads resolve a
 * component, using DataBindingUtil's default when none is given, and delegate to ViewDataBinding
 * with R.layout.activity_image_edit. The protected constructor takes the views in alphabetical
 * parameter order. A subclass must therefore pass each one in the right position, because several
 * share base types and a misplaced argument could still compile.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.xinlan.imageeditlibrary.editimage.view.CropImageView;
import com.xinlan.imageeditlibrary.editimage.view.CustomViewPager;
import com.xinlan.imageeditlibrary.editimage.view.RotateImageView;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;

import mobi.obreto.gsp.R;

public abstract class ActivityImageEditBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView apply;

  @NonNull
  public final ViewFlipper bannerFlipper;

  @NonNull
  public final CustomViewPager bottomGallery;

  @NonNull
  public final CropImageView cropPanel;

  @NonNull
  public final ImageViewTouch mainImage;

  @NonNull
  public final RotateImageView rotatePanel;

  @NonNull
  public final ImageView saveBtn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout workSpace;

  protected ActivityImageEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, TextView apply, ViewFlipper bannerFlipper,
      CustomViewPager bottomGallery, CropImageView cropPanel, ImageViewTouch mainImage,
      RotateImageView rotatePanel, ImageView saveBtn, Toolbar toolbar, FrameLayout workSpace) {
    // The base class is initialised first. After that, each view is stored once in a final field
    // and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.apply = apply;
    this.bannerFlipper = bannerFlipper;
    this.bottomGallery = bottomGallery;
    this.cropPanel = cropPanel;
    this.mainImage = mainImage;
    this.rotatePanel = rotatePanel;
    this.saveBtn = saveBtn;
    this.toolbar = toolbar;
    this.workSpace = workSpace;
  }

  @NonNull
  public static ActivityImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the new tree is added under root. Otherwise root, when present,
    // only supplies layout parameters.
    return ViewDataBinding.<ActivityImageEditBinding>inflateInternal(inflater, R.layout.activity_image_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImageEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the result is detached from any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means the layout has no parent to take layout parameters
    // from.
    return ViewDataBinding.<ActivityImageEditBinding>inflateInternal(inflater, R.layout.activity_image_edit, null, false, component);
  }

  public static ActivityImageEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityImageEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is asked for the activity_image_edit layout id, and its result is cast to this
    // type.
    return (ActivityImageEditBinding)bind(component, view, R.layout.activity_image_edit);
  }
}
