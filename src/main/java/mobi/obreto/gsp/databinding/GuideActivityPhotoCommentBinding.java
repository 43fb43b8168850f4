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
 * Binding for the guide_activity_photo_comment layout. The view fields are set once, in the
 * constructor.
 */
public abstract class GuideActivityPhotoCommentBinding extends ViewDataBinding {
  @NonNull
  public final TextView guidePhotoComment;

  protected GuideActivityPhotoCommentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView guidePhotoComment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidePhotoComment = guidePhotoComment;
  }

  @NonNull
  public static GuideActivityPhotoCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static GuideActivityPhotoCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuideActivityPhotoCommentBinding>inflateInternal(inflater, R.layout.guide_activity_photo_comment, root, attachToRoot, component);
  }

  @NonNull
  public static GuideActivityPhotoCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static GuideActivityPhotoCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GuideActivityPhotoCommentBinding>inflateInternal(inflater, R.layout.guide_activity_photo_comment, null, false, component);
  }

  public static GuideActivityPhotoCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static GuideActivityPhotoCommentBinding bind(@NonNull View view, @Nullable Object component) {
    return (GuideActivityPhotoCommentBinding)bind(component, view, R.layout.guide_activity_photo_comment);
  }
}
