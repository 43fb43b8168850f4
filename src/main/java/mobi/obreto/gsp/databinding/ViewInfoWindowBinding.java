/*
 * Wraps the view_info_window layout with typed fields for its avatar, description and nick views,
 * plus static helpers to inflate or bind it. Overloads without a component look up
 * DataBindingUtil's default component and forward to the deprecated Object-typed versions. Those
 * call into the library with R.layout.view_info_window, and a generated subclass then supplies the
 * views through the protected constructor.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;

/**
 * Binding for the view_info_window layout. The view fields are set once, in the constructor.
 */
public abstract class ViewInfoWindowBinding extends ViewDataBinding {
  @NonNull
  public final PorterShapeImageView avatar;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView nick;

  /**
   * The three views arrive in the same order as the fields are declared. _localFieldCount goes to
   * the base class as the number of observed fields.
   */
  protected ViewInfoWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PorterShapeImageView avatar, TextView description, TextView nick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.description = description;
    this.nick = nick;
  }

  @NonNull
  public static ViewInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ViewInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewInfoWindowBinding>inflateInternal(inflater, R.layout.view_info_window, root, attachToRoot, component);
  }

  @NonNull
  public static ViewInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ViewInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view is returned unattached.
    return ViewDataBinding.<ViewInfoWindowBinding>inflateInternal(inflater, R.layout.view_info_window, null, false, component);
  }

  public static ViewInfoWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ViewInfoWindowBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding the library creates for the view, and the cast narrows it to
    // this type.
    return (ViewInfoWindowBinding)bind(component, view, R.layout.view_info_window);
  }
}
