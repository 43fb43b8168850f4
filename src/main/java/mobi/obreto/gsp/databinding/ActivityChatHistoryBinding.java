/*
 * Gives typed access to the chat-history screen's toolbar and two layout containers, which a
 * concrete subclass such as ActivityChatHistoryBindingImpl finds and passes to the constructor.
 * Overloads without a component look up DataBindingUtil's default component and forward to the
 * Object-typed versions. Every path reaches inflateInternal or bind with
 * R.layout.activity_chat_history.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mobi.obreto.gsp.R;

/**
 * Binding for the activity_chat_history layout. The view fields are set once, in the constructor.
 */
public abstract class ActivityChatHistoryBinding extends ViewDataBinding {
  /**
   * Field names come from the view ids: R.id.clear_rl becomes clearRl and R.id.clear_session_ll
   * becomes clearSessionLl.
   */
  @NonNull
  public final RelativeLayout clearRl;

  @NonNull
  public final LinearLayout clearSessionLl;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount is the number of observed fields; ActivityChatHistoryBindingImpl passes 0.
   */
  protected ActivityChatHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout clearRl, LinearLayout clearSessionLl, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearRl = clearRl;
    this.clearSessionLl = clearSessionLl;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fetching the default component here lets callers without a DataBindingComponent use the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root lends only its layout params and the inflated view is not
    // added to it.
    return ViewDataBinding.<ActivityChatHistoryBinding>inflateInternal(inflater, R.layout.activity_chat_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChatHistoryBinding>inflateInternal(inflater, R.layout.activity_chat_history, null, false, component);
  }

  public static ActivityChatHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityChatHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_chat_history inflation.
    return (ActivityChatHistoryBinding)bind(component, view, R.layout.activity_chat_history);
  }
}
