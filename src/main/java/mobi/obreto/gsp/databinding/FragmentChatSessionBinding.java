/*
 * Gives typed access to the four identified views of the fragment_chat_session layout and the
 * entry points that create a binding for it. Each inflate or bind overload without a component
 * argument fetches DataBindingUtil's default component and forwards to the matching deprecated
 * overload. That overload hands R.layout.fragment_chat_session to ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind. The subclass FragmentChatSessionBindingImpl supplies the views to the
 * constructor.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import mobi.obreto.gsp.R;

/**
 * Binding for the fragment_chat_session layout. The view fields are set once, in the constructor.
 */
public abstract class FragmentChatSessionBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager chatSession;

  @NonNull
  public final TabLayout chatSessionTab;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView sessionTv;

  /**
   * Only subclasses call this. _localFieldCount sizes the base class's table of observed fields,
   * and FragmentChatSessionBindingImpl passes 0.
   */
  protected FragmentChatSessionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager chatSession, TabLayout chatSessionTab, EditText search, TextView sessionTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatSession = chatSession;
    this.chatSessionTab = chatSessionTab;
    this.search = search;
    this.sessionTv = sessionTv;
  }

  @NonNull
  public static FragmentChatSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns null when no default component has been set, and
    // the deprecated overload accepts null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentChatSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters and the inflated root is
    // not added to it. With true, the root is added.
    return ViewDataBinding.<FragmentChatSessionBinding>inflateInternal(inflater, R.layout.fragment_chat_session, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChatSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentChatSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated views come back detached.
    return ViewDataBinding.<FragmentChatSessionBinding>inflateInternal(inflater, R.layout.fragment_chat_session, null, false, component);
  }

  public static FragmentChatSessionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentChatSessionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding returned for this layout id is a
    // FragmentChatSessionBinding.
    return (FragmentChatSessionBinding)bind(component, view, R.layout.fragment_chat_session);
  }
}
