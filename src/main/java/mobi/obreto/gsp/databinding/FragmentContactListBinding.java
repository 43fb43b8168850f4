/*
 * Exposes the three identified views of the fragment_contact_list layout as final fields and
 * offers the inflate and bind entry points for that layout. Overloads without a component argument
 * look up DataBindingUtil's default component and forward to the deprecated Object-typed
 * overloads. Those pass R.layout.fragment_contact_list to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. FragmentContactListBindingImpl supplies the views through the constructor.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import me.yokeyword.indexablerv.IndexableLayout;

import mobi.obreto.gsp.R;

/**
 * Binding for the fragment_contact_list layout. The view fields are set once, in the constructor.
 */
public abstract class FragmentContactListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout guideContainer;

  @NonNull
  public final IndexableLayout indexLayout;

  @NonNull
  public final EditText search;

  /**
   * The parameter order is guideContainer, indexLayout, search. FragmentContactListBindingImpl
   * fills them from bindings[3], bindings[2] and bindings[1] in that order.
   */
  protected FragmentContactListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout guideContainer, IndexableLayout indexLayout, EditText search) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideContainer = guideContainer;
    this.indexLayout = indexLayout;
    this.search = search;
  }

  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only provides layout parameters. With true, the inflated
    // root is added to it.
    return ViewDataBinding.<FragmentContactListBinding>inflateInternal(inflater, R.layout.fragment_contact_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached.
    return ViewDataBinding.<FragmentContactListBinding>inflateInternal(inflater, R.layout.fragment_contact_list, null, false, component);
  }

  public static FragmentContactListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentContactListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding found for this layout id being a FragmentContactListBinding.
    return (FragmentContactListBinding)bind(component, view, R.layout.fragment_contact_list);
  }
}
