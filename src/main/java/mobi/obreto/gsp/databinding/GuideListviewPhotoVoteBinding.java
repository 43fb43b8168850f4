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
 * Binding for the guide_listview_photo_vote layout. The view fields are set once, in the
 * constructor.
 */
public abstract class GuideListviewPhotoVoteBinding extends ViewDataBinding {
  @NonNull
  public final TextView guidePhotoVote;

  protected GuideListviewPhotoVoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView guidePhotoVote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidePhotoVote = guidePhotoVote;
  }

  @NonNull
  public static GuideListviewPhotoVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static GuideListviewPhotoVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuideListviewPhotoVoteBinding>inflateInternal(inflater, R.layout.guide_listview_photo_vote, root, attachToRoot, component);
  }

  @NonNull
  public static GuideListviewPhotoVoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static GuideListviewPhotoVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GuideListviewPhotoVoteBinding>inflateInternal(inflater, R.layout.guide_listview_photo_vote, null, false, component);
  }

  public static GuideListviewPhotoVoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static GuideListviewPhotoVoteBinding bind(@NonNull View view, @Nullable Object component) {
    return (GuideListviewPhotoVoteBinding)bind(component, view, R.layout.guide_listview_photo_vote);
  }
}
