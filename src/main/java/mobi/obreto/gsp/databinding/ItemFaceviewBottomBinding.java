/*
 * Gives typed access to the item_faceview_bottom layout and exposes its one ImageView as a final
 * field. Static inflate overloads create the view tree through the data binding library. The bind
 * overloads wrap a view tree that was already inflated from that layout. Each shorter overload
 * passes the default binding component to its longer form, and only the longer forms call into
 * ViewDataBinding.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import mobi.obreto.gsp.R;

public abstract class ItemFaceviewBottomBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageIv;

  protected ItemFaceviewBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageIv = imageIv;
  }

  @NonNull
  public static ItemFaceviewBottomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFaceviewBottomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the new tree, and when attachToRoot is true the tree is
    // also added to root.
    return ViewDataBinding.<ItemFaceviewBottomBinding>inflateInternal(inflater, R.layout.item_faceview_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFaceviewBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFaceviewBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the inflated root gets no layout parameters from one, and the caller must
    // add the tree somewhere itself.
    return ViewDataBinding.<ItemFaceviewBottomBinding>inflateInternal(inflater, R.layout.item_faceview_bottom, null, false, component);
  }

  public static ItemFaceviewBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFaceviewBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of a tree inflated from item_faceview_bottom, and the
    // result is cast to this type.
    return (ItemFaceviewBottomBinding)bind(component, view, R.layout.item_faceview_bottom);
  }
}
