/*
 * Declares the blacklist screen's binding: two LinearLayout actions, a RecyclerView and the
 * toolbar, with no bindable variables. The inflate overloads inflate activity_main_blacklist,
 * while the bind overloads wrap a view already inflated from that layout. The overloads without a
 * component pass DataBindingUtil's default component to the Object-typed ones, which do the work.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import mobi.obreto.gsp.R;

/**
 * Binding for the activity_main_blacklist layout. The view fields are set once, in the constructor.
 */
public abstract class ActivityMainBlacklistBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addBlackLl;

  @NonNull
  public final LinearLayout deleteBlackLl;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount is forwarded so the base class can size its table of observed fields.
   */
  protected ActivityMainBlacklistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addBlackLl, LinearLayout deleteBlackLl, RecyclerView recyclerview,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBlackLl = addBlackLl;
    this.deleteBlackLl = deleteBlackLl;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters to the inflated tree. The
   * default component is null if none was ever set.
   */
  @NonNull
  public static ActivityMainBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityMainBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBlacklistBinding>inflateInternal(inflater, R.layout.activity_main_blacklist, root, attachToRoot, component);
  }

  /**
   * With no parent at all, the layout's root layout parameters are ignored until the caller
   * attaches the view.
   */
  @NonNull
  public static ActivityMainBlacklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityMainBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBlacklistBinding>inflateInternal(inflater, R.layout.activity_main_blacklist, null, false, component);
  }

  /**
   * Binds to an existing view rather than inflating one, using the default component.
   */
  public static ActivityMainBlacklistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityMainBlacklistBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding created for activity_main_blacklist extends this type.
    return (ActivityMainBlacklistBinding)bind(component, view, R.layout.activity_main_blacklist);
  }
}
