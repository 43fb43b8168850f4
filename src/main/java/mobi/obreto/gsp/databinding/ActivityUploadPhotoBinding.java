/*
 * Exposes final, typed handles on six views of the photo upload layout and the static ways to get
 * them. The inflate overloads build the activity_upload_photo tree through
 * ViewDataBinding.inflateInternal, while the bind overloads wrap a tree that is already inflated.
 * Each overload without a component passes DataBindingUtil.getDefaultComponent() to its
 * Object-typed twin, which does the work, and ActivityUploadPhotoBindingImpl feeds the views into
 * the protected constructor.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import mobi.obreto.gsp.R;

/**
 * Binding for the activity_upload_photo layout. The view fields are set once, in the constructor.
 */
public abstract class ActivityUploadPhotoBinding extends ViewDataBinding {
  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as a TextView; the Impl's id map places it in slot 2.
   */
  @NonNull
  public final TextView update;

  /**
   * Filled from the word_count id, slot 5 of the Impl's bindings array.
   */
  @NonNull
  public final TextView wordCount;

  /**
   * _localFieldCount sizes the table of observed fields; ActivityUploadPhotoBindingImpl passes 0.
   */
  protected ActivityUploadPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, ImageView imageView, Spinner spinner, Toolbar toolbar, TextView update,
      TextView wordCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.imageView = imageView;
    this.spinner = spinner;
    this.toolbar = toolbar;
    this.update = update;
    this.wordCount = wordCount;
  }

  @NonNull
  public static ActivityUploadPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityUploadPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new tree is not added
    // to it.
    return ViewDataBinding.<ActivityUploadPhotoBinding>inflateInternal(inflater, R.layout.activity_upload_photo, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUploadPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityUploadPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached tree with no parent layout
    // parameters.
    return ViewDataBinding.<ActivityUploadPhotoBinding>inflateInternal(inflater, R.layout.activity_upload_photo, null, false, component);
  }

  public static ActivityUploadPhotoBinding bind(@NonNull View view) {
    // bind creates no views; view must be the root of an already inflated activity_upload_photo
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityUploadPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityUploadPhotoBinding)bind(component, view, R.layout.activity_upload_photo);
  }
}
