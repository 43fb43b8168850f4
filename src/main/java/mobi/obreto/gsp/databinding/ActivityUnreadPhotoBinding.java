package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import mobi.obreto.gsp.R;

/**
 * Binding for the activity_unread_photo layout. The view fields are set once, in the constructor.
 */
public abstract class ActivityUnreadPhotoBinding extends ViewDataBinding {
  @NonNull
  public final ListView listView;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityUnreadPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView listView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityUnreadPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityUnreadPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUnreadPhotoBinding>inflateInternal(inflater, R.layout.activity_unread_photo, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUnreadPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityUnreadPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUnreadPhotoBinding>inflateInternal(inflater, R.layout.activity_unread_photo, null, false, component);
  }

  public static ActivityUnreadPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityUnreadPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityUnreadPhotoBinding)bind(component, view, R.layout.activity_unread_photo);
  }
}
