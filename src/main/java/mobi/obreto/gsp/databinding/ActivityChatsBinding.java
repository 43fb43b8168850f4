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

/**
 * Holds the toolbar, its option button and the included duad layout of the chat screen. The input
 * bar, list and panels of that screen are looked up by id in ChatActivity.
 */
public abstract class ActivityChatsBinding extends ViewDataBinding {
  /**
   * The binding of the included duad_layout layout.
   */
  @NonNull
  public final DuadLayoutBinding duadLayout;

  @NonNull
  public final TextView option;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityChatsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DuadLayoutBinding duadLayout, TextView option, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.duadLayout = duadLayout;
    setContainedBinding(this.duadLayout);
    this.option = option;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChatsBinding>inflateInternal(inflater, R.layout.activity_chats, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChatsBinding>inflateInternal(inflater, R.layout.activity_chats, null, false, component);
  }

  public static ActivityChatsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityChatsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChatsBinding)bind(component, view, R.layout.activity_chats);
  }
}
