/*
 * Declares the views of the contact details screen as final fields, filled from the array that the
 * implementing subclass builds, plus the binding of the included include_contact_details layout.
 * The constructor registers that included binding as contained, so rebind requests from it are
 * routed through this binding. Static factories either inflate R.layout.activity_contact_details
 * or bind to an already inflated view, and the overloads without a component forward
 * DataBindingUtil.getDefaultComponent().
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;

/**
 * Holds the views of the contact details screen; age, location, status and photos are in the
 * included detail content.
 */
public abstract class ActivityContactDetailsBinding extends ViewDataBinding {
  /**
   * The text view with id action, from slot 12 of the subclass's array.
   */
  @NonNull
  public final TextView action;

  /**
   * The image view with id action_iv, from slot 11.
   */
  @NonNull
  public final ImageView actionIv;

  /**
   * The layout with id action_ll, from slot 10.
   */
  @NonNull
  public final LinearLayout actionLl;

  /**
   * A PorterShapeImageView, so its type comes from this app's support package rather than the
   * platform; from slot 4.
   */
  @NonNull
  public final PorterShapeImageView avatar;

  /**
   * The view with id dallenor_id, slot 7.
   */
  @NonNull
  public final TextView dallenorId;

  /**
   * The view with id dallenor_nickname, slot 6.
   */
  @NonNull
  public final TextView dallenorNickname;

  /**
   * The binding of the included include_contact_details layout.
   */
  @NonNull
  public final IncludeContactDetailsBinding detailContent;

  /**
   * The view with id nickname, slot 5.
   */
  @NonNull
  public final TextView nickname;

  /**
   * The view with id phone, slot 9.
   */
  @NonNull
  public final TextView phone;

  /**
   * The layout with id phone_ll, slot 8.
   */
  @NonNull
  public final LinearLayout phoneLl;

  /**
   * The toolbar, from slot 3.
   */
  @NonNull
  public final Toolbar toolbar;

  protected ActivityContactDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView action, ImageView actionIv, LinearLayout actionLl, PorterShapeImageView avatar,
      TextView dallenorId, TextView dallenorNickname, IncludeContactDetailsBinding detailContent,
      TextView nickname, TextView phone, LinearLayout phoneLl, Toolbar toolbar) {
    // The subclass passes 1 local field: the included detail content binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.actionIv = actionIv;
    this.actionLl = actionLl;
    this.avatar = avatar;
    this.dallenorId = dallenorId;
    this.dallenorNickname = dallenorNickname;
    this.detailContent = detailContent;
    // Must follow the field assignment. Marking detailContent as contained makes its requestRebind
    // go through this binding, so both rebind together.
    setContainedBinding(this.detailContent);
    this.nickname = nickname;
    this.phone = phone;
    this.phoneLl = phoneLl;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root supplies layout parameters, and it becomes the parent only if attachToRoot is true.
    return ViewDataBinding.<ActivityContactDetailsBinding>inflateInternal(inflater, R.layout.activity_contact_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned view
    // itself.
    return ViewDataBinding.<ActivityContactDetailsBinding>inflateInternal(inflater, R.layout.activity_contact_details, null, false, component);
  }

  public static ActivityContactDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityContactDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class, so the cast holds only for the root of an
    // activity_contact_details layout.
    return (ActivityContactDetailsBinding)bind(component, view, R.layout.activity_contact_details);
  }
}
