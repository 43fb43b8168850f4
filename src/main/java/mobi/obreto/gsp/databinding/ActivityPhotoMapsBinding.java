package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.obreto.gsp.R;

/**
 * Binding for the activity_photo_maps layout. Its only view field is the toolbar.
 */
public abstract class ActivityPhotoMapsBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  protected ActivityPhotoMapsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar) {
    // _localFieldCount is 0, because this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityPhotoMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as passing DataBindingUtil.getDefaultComponent() explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_photo_maps, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPhotoMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. attachToRoot controls whether the inflated view is added to it.
    return ViewDataBinding.<ActivityPhotoMapsBinding>inflateInternal(inflater, R.layout.activity_photo_maps, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhotoMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_photo_maps, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPhotoMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the result.
    return ViewDataBinding.<ActivityPhotoMapsBinding>inflateInternal(inflater, R.layout.activity_photo_maps, null, false, component);
  }

  /**
   * The view must be the root of an activity_photo_maps hierarchy.
   */
  public static ActivityPhotoMapsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityPhotoMapsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from activity_photo_maps.
    return (ActivityPhotoMapsBinding)bind(component, view, R.layout.activity_photo_maps);
  }
}
