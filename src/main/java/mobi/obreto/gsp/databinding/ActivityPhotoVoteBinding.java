/*
 * Declares the typed view handles of the activity_photo_vote layout and the static ways to obtain
 * them. The inflate overloads create the view tree from R.layout.activity_photo_vote and return
 * its binding, while bind wraps a view that already exists. Each overload without a component
 * argument supplies DataBindingUtil's default component. The constructor stores each handle once
 * and links the nested guide binding to this one.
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
import android.widget.RelativeLayout;

import com.dallenor.core.component.view.pageview.PageListView;

import mobi.obreto.gsp.R;

/**
 * Binding for the activity_photo_vote layout. The view fields are set once, in the constructor.
 */
public abstract class ActivityPhotoVoteBinding extends ViewDataBinding {
  /**
   * The binding of the included guide_listview_photo_vote layout.
   */
  @NonNull
  public final GuideListviewPhotoVoteBinding guideListviewPhotoVote;

  /**
   * Container view that holds the included guide layout.
   */
  @NonNull
  public final RelativeLayout guidePhotoVote;

  @NonNull
  public final PageListView listView;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityPhotoVoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GuideListviewPhotoVoteBinding guideListviewPhotoVote, RelativeLayout guidePhotoVote,
      PageListView listView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideListviewPhotoVote = guideListviewPhotoVote;
    // Marks this binding as the container of the included one, so the included binding's rebind
    // requests go through this binding instead of running on their own.
    setContainedBinding(this.guideListviewPhotoVote);
    this.guidePhotoVote = guidePhotoVote;
    this.listView = listView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityPhotoVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component; attachToRoot decides whether the new
    // tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPhotoVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPhotoVoteBinding>inflateInternal(inflater, R.layout.activity_photo_vote, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhotoVoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPhotoVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the tree is not attached and the root view's layout parameters
    // are not resolved against any container.
    return ViewDataBinding.<ActivityPhotoVoteBinding>inflateInternal(inflater, R.layout.activity_photo_vote, null, false, component);
  }

  public static ActivityPhotoVoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityPhotoVoteBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds view against R.layout.activity_photo_vote and narrows the result to this type.
    return (ActivityPhotoVoteBinding)bind(component, view, R.layout.activity_photo_vote);
  }
}
