/*
 * Gives typed access to the activity_typefacesetting layout: a toolbar, a complete TextView, three
 * tip TextViews and a FontSliderBar. These are held in final public fields filled once by the
 * protected constructor. Instances come from the static inflate methods or from bind on an
 * existing root view. Each convenience overload supplies DataBindingUtil.getDefaultComponent() and
 * calls a deprecated Object-typed version, which passes R.layout.activity_typefacesetting to
 * ViewDataBinding.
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
import android.widget.TextView;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.ui.widget.fontsliderbar.FontSliderBar;

/**
 * Binding for the activity_typefacesetting layout. The view fields are set once, in the
 * constructor.
 */
public abstract class ActivityTypefacesettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView complete;

  /**
   * The layout must declare this view as FontSliderBar or a subclass, or the cast in the
   * implementing constructor fails.
   */
  @NonNull
  public final FontSliderBar fontSliderBar;

  @NonNull
  public final TextView tip1;

  @NonNull
  public final TextView tip2;

  @NonNull
  public final TextView tip3;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow field names alphabetically with the toolbar last, and a subclass must supply
   * the views in that order.
   */
  protected ActivityTypefacesettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView complete, FontSliderBar fontSliderBar, TextView tip1,
      TextView tip2, TextView tip3, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.complete = complete;
    this.fontSliderBar = fontSliderBar;
    this.tip1 = tip1;
    this.tip2 = tip2;
    this.tip3 = tip3;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityTypefacesettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot only takes effect when root is not null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityTypefacesettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns a binding over a new tree each time; nothing is cached between calls.
    return ViewDataBinding.<ActivityTypefacesettingBinding>inflateInternal(inflater, R.layout.activity_typefacesetting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTypefacesettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityTypefacesettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the caller must add the returned root view to a container itself.
    return ViewDataBinding.<ActivityTypefacesettingBinding>inflateInternal(inflater, R.layout.activity_typefacesetting, null, false, component);
  }

  /**
   * view should be the root of an activity_typefacesetting tree.
   */
  public static ActivityTypefacesettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityTypefacesettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library handing back a binding created for
    // R.layout.activity_typefacesetting.
    return (ActivityTypefacesettingBinding)bind(component, view, R.layout.activity_typefacesetting);
  }
}
