package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.obreto.gsp.R;

/**
 * Binding for the view_chat_session_tab layout. The view fields are set once, in the constructor.
 */
public abstract class ViewChatSessionTabBinding extends ViewDataBinding {
  @NonNull
  public final ImageView notificationTip;

  @NonNull
  public final TextView title;

  protected ViewChatSessionTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView notificationTip, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationTip = notificationTip;
    this.title = title;
  }

  @NonNull
  public static ViewChatSessionTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ViewChatSessionTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewChatSessionTabBinding>inflateInternal(inflater, R.layout.view_chat_session_tab, root, attachToRoot, component);
  }

  @NonNull
  public static ViewChatSessionTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ViewChatSessionTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewChatSessionTabBinding>inflateInternal(inflater, R.layout.view_chat_session_tab, null, false, component);
  }

  public static ViewChatSessionTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ViewChatSessionTabBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewChatSessionTabBinding)bind(component, view, R.layout.view_chat_session_tab);
  }
}
