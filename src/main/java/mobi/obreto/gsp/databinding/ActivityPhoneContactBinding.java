/*
 * Holds typed references to the indexed contact list, search box and toolbar of the
 * activity_phone_contact layout. It offers static factories that inflate that layout or bind to a
 * view already inflated from it. Each overload lacking a component argument supplies
 * DataBindingUtil.getDefaultComponent() and forwards, so both inflate paths and the bind path each
 * reach one library call keyed by R.layout.activity_phone_contact. The concrete subclass passes
 * the views in through the protected constructor.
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
import android.widget.EditText;

import me.yokeyword.indexablerv.IndexableLayout;

import mobi.obreto.gsp.R;

/**
 * Declares no included binding, so the constructor registers nothing with setContainedBinding.
 */
public abstract class ActivityPhoneContactBinding extends ViewDataBinding {
  @NonNull
  public final IndexableLayout indexLayout;

  @NonNull
  public final EditText search;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount goes to the base class, which sizes its observed-field bookkeeping from it.
   */
  protected ActivityPhoneContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndexableLayout indexLayout, EditText search, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indexLayout = indexLayout;
    this.search = search;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityPhoneContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The global default component may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_phone_contact, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPhoneContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated tree is
    // returned unattached.
    return ViewDataBinding.<ActivityPhoneContactBinding>inflateInternal(inflater, R.layout.activity_phone_contact, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhoneContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the sibling, which inflates with a null parent, so the result has no parent
    // layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_phone_contact, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPhoneContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPhoneContactBinding>inflateInternal(inflater, R.layout.activity_phone_contact, null, false, component);
  }

  public static ActivityPhoneContactBinding bind(@NonNull View view) {
    // Binds an already inflated tree, such as an activity's content view, instead of inflating a
    // new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityPhoneContactBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding returned for this layout id to the concrete type.
    return (ActivityPhoneContactBinding)bind(component, view, R.layout.activity_phone_contact);
  }
}
