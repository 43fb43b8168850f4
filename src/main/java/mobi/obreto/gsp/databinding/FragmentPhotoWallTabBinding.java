/*
 * Exposes the photo wall tab's paging list and the swipe-to-refresh container as typed fields,
 * with static factories to inflate or bind R.layout.fragment_photo_wall_tab. Overloads without a
 * component argument delegate with DataBindingUtil's default component. Each path ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding's bind, and the result is cast back to this
 * type.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallenor.core.component.view.pageview.PageListView;

import mobi.obreto.gsp.R;

public abstract class FragmentPhotoWallTabBinding extends ViewDataBinding {
  @NonNull
  public final PageListView listView;

  @NonNull
  public final SwipeRefreshLayout refresh;

  /**
   * A subclass passes the views it found. The base class keeps _root and sizes its observed-field
   * list from _localFieldCount.
   */
  protected FragmentPhotoWallTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PageListView listView, SwipeRefreshLayout refresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.refresh = refresh;
  }

  @NonNull
  public static FragmentPhotoWallTabBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is a detached tree, because the delegate passes a null parent and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPhotoWallTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object dummy) {
    return (FragmentPhotoWallTabBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_photo_wall_tab, 
        null, false, dummy);
  }

  @NonNull
  public static FragmentPhotoWallTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree under root. False uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPhotoWallTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dummy) {
    return (FragmentPhotoWallTabBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_photo_wall_tab, 
        root, attachToRoot, dummy);
  }

  @NonNull
  public static FragmentPhotoWallTabBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from the photo wall tab layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPhotoWallTabBinding bind(@NonNull View view, @Nullable Object dummy) {
    // dummy is passed through unchanged as the binding component.
    return (FragmentPhotoWallTabBinding) bind(dummy, view, R.layout.fragment_photo_wall_tab);
  }
}
