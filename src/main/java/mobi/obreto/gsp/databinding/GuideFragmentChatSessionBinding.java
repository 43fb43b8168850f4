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

/**
 * Binding for the guide_fragment_chat_session layout. The view fields are set once, in the
 * constructor.
 */
public abstract class GuideFragmentChatSessionBinding extends ViewDataBinding {
  @NonNull
  public final TextView guideChatSession;

  protected GuideFragmentChatSessionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView guideChatSession) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideChatSession = guideChatSession;
  }

  @NonNull
  public static GuideFragmentChatSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static GuideFragmentChatSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuideFragmentChatSessionBinding>inflateInternal(inflater, R.layout.guide_fragment_chat_session, root, attachToRoot, component);
  }

  @NonNull
  public static GuideFragmentChatSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static GuideFragmentChatSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GuideFragmentChatSessionBinding>inflateInternal(inflater, R.layout.guide_fragment_chat_session, null, false, component);
  }

  public static GuideFragmentChatSessionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static GuideFragmentChatSessionBinding bind(@NonNull View view, @Nullable Object component) {
    return (GuideFragmentChatSessionBinding)bind(component, view, R.layout.guide_fragment_chat_session);
  }
}
