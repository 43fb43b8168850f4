/*
 * Exposes typed references to the views of the activity_photo_comment layout: the comment input,
 * emoji face panel and its toggle image, send button, list view and toolbar, plus the binding of
 * an included guide layout. It offers static factories that inflate the layout or bind to a tree
 * already inflated from it. Each overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and forwards, so every path ends in one library call keyed
 * by R.layout.activity_photo_comment. The constructor registers the guide binding as a contained
 * binding.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dallenor.core.component.view.FaceView;
import com.dallenor.core.component.view.pageview.PageListView;

import mobi.obreto.gsp.R;

public abstract class ActivityPhotoCommentBinding extends ViewDataBinding {
  @NonNull
  public final EditText content;

  @NonNull
  public final FaceView face;

  @NonNull
  public final ImageView faceStatus;

  /**
   * Binding object of the included guide layout, not a view; its own views are reached through its
   * fields.
   */
  @NonNull
  public final GuideActivityPhotoCommentBinding guideActivityPhotoComment;

  /**
   * The RelativeLayout that contains the included guide layout.
   */
  @NonNull
  public final RelativeLayout guidePhotoComment;

  @NonNull
  public final PageListView listView;

  @NonNull
  public final Button sendBtn;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters arrive in alphabetical order of field name, the order in which the concrete
   * subclass passes its casts, so both must change together.
   */
  protected ActivityPhotoCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText content, FaceView face, ImageView faceStatus,
      GuideActivityPhotoCommentBinding guideActivityPhotoComment, RelativeLayout guidePhotoComment,
      PageListView listView, Button sendBtn, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.face = face;
    this.faceStatus = faceStatus;
    this.guideActivityPhotoComment = guideActivityPhotoComment;
    // Makes this binding the parent of the guide binding, so rebinds the guide requests are routed
    // through this one.
    setContainedBinding(this.guideActivityPhotoComment);
    this.guidePhotoComment = guidePhotoComment;
    this.listView = listView;
    this.sendBtn = sendBtn;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityPhotoCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The global default component may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_photo_comment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPhotoCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root and returns its binding; with attachToRoot
    // false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityPhotoCommentBinding>inflateInternal(inflater, R.layout.activity_photo_comment, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhotoCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // The sibling inflates with a null parent and no attach, so the tree comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_photo_comment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPhotoCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPhotoCommentBinding>inflateInternal(inflater, R.layout.activity_photo_comment, null, false, component);
  }

  public static ActivityPhotoCommentBinding bind(@NonNull View view) {
    // Binds an existing tree instead of inflating, and expects its root to come from
    // activity_photo_comment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityPhotoCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding returned for this layout id to the concrete type.
    return (ActivityPhotoCommentBinding)bind(component, view, R.layout.activity_photo_comment);
  }
}
