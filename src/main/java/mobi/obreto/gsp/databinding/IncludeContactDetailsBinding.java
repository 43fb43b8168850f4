/*
 * Abstract binding for include_contact_details that exposes five view fields, plus static
 * factories that either inflate that layout through ViewDataBinding.inflateInternal or wrap an
 * already inflated view through ViewDataBinding.bind. Each overload without a component argument
 * forwards to its deprecated counterpart with DataBindingUtil.getDefaultComponent(). Every path
 * therefore ends in one library call keyed by R.layout.include_contact_details. Subclasses look
 * the views up in the layout and pass them to the protected constructor.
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

import com.dallenor.core.component.view.pageview.scroll.ScrollGridView;

import mobi.obreto.gsp.R;

/**
 * Binding for the include_contact_details layout. The view fields are set once, in the constructor.
 */
public abstract class IncludeContactDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView age;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView photoTitle;

  @NonNull
  public final TextView status;

  @NonNull
  public final ScrollGridView summeryPhotos;

  /**
   * The views are taken in field-name order (age, location, photoTitle, status, summeryPhotos),
   * which differs from the slot order the subclass uses to find them. Callers must keep this
   * argument order.
   */
  protected IncludeContactDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView age, TextView location, TextView photoTitle, TextView status,
      ScrollGridView summeryPhotos) {
    super(_bindingComponent, _root, _localFieldCount);
    this.age = age;
    this.location = location;
    this.photoTitle = photoTitle;
    this.status = status;
    this.summeryPhotos = summeryPhotos;
  }

  /**
   * root and attachToRoot have the same meaning as in LayoutInflater.inflate. A non-null root with
   * attachToRoot false still lets root supply layout parameters without adding the view.
   */
  @NonNull
  public static IncludeContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static IncludeContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is typed as Object here and is handed to inflateInternal as given; null is
    // allowed.
    return ViewDataBinding.<IncludeContactDetailsBinding>inflateInternal(inflater, R.layout.include_contact_details, root, attachToRoot, component);
  }

  /**
   * Passes no parent and false, so the returned binding's root view is not attached to any
   * ViewGroup.
   */
  @NonNull
  public static IncludeContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static IncludeContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeContactDetailsBinding>inflateInternal(inflater, R.layout.include_contact_details, null, false, component);
  }

  /**
   * Wraps a view already inflated from include_contact_details instead of inflating a new one.
   */
  public static IncludeContactDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static IncludeContactDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The library call returns a general ViewDataBinding looked up by layout id; the cast narrows
    // it to this type.
    return (IncludeContactDetailsBinding)bind(component, view, R.layout.include_contact_details);
  }
}
