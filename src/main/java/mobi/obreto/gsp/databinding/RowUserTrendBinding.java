/*
 * Exposes the fifteen views of the row_user_trend layout as public fields, from description and
 * pic to the like and comment controls, and provides static factories for instances. The
 * non-deprecated inflate and bind overloads add DataBindingUtil's default component and delegate
 * to the Object-typed overloads. Those either inflate R.layout.row_user_trend or bind an already
 * inflated view. The generated subclass supplies the views through the protected constructor.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;

import mobi.obreto.gsp.R;

/**
 * Binding for the row_user_trend layout. The view fields are set once, in the constructor.
 */
public abstract class RowUserTrendBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final ListView commentList;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView like;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView location;

  @NonNull
  public final ImageView operation;

  @NonNull
  public final DynamicHeightImageView pic;

  @NonNull
  public final LinearLayout postComment;

  @NonNull
  public final ImageButton postLike;

  @NonNull
  public final TextView reUpload;

  @NonNull
  public final TextView showMore;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView uploadStatus;

  /**
   * Arguments run in alphabetical order of field name and must match the order in which the
   * subclass passes its casts. Many neighbouring arguments are TextViews, so swapped arguments
   * would still compile and bind the wrong views.
   */
  protected RowUserTrendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout commentContainer, TextView commentCount, ListView commentList,
      TextView description, ImageView like,
      TextView likeCount, TextView location, ImageView operation, DynamicHeightImageView pic,
      LinearLayout postComment, ImageButton postLike, TextView reUpload, TextView showMore,
      TextView time, TextView uploadStatus) {
    // _localFieldCount sizes the base class's table of observed fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.commentContainer = commentContainer;
    this.commentCount = commentCount;
    this.commentList = commentList;
    this.description = description;
    this.like = like;
    this.likeCount = likeCount;
    this.location = location;
    this.operation = operation;
    this.pic = pic;
    this.postComment = postComment;
    this.postLike = postLike;
    this.reUpload = reUpload;
    this.showMore = showMore;
    this.time = time;
    this.uploadStatus = uploadStatus;
  }

  @NonNull
  public static RowUserTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated row is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RowUserTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowUserTrendBinding>inflateInternal(inflater, R.layout.row_user_trend, root, attachToRoot, component);
  }

  @NonNull
  public static RowUserTrendBinding inflate(@NonNull LayoutInflater inflater) {
    // Works like the three-argument form with no parent: the result is detached and laid out
    // without parent parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RowUserTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowUserTrendBinding>inflateInternal(inflater, R.layout.row_user_trend, null, false, component);
  }

  /**
   * Returns a binding for a view already inflated from row_user_trend instead of inflating a new
   * one.
   */
  public static RowUserTrendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RowUserTrendBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which generated binding the library builds, and the cast holds because
    // that binding extends this class.
    return (RowUserTrendBinding)bind(component, view, R.layout.row_user_trend);
  }
}
