/*
 * Holds typed references to the profile and settings screen's views: a toolbar, the user info
 * block with its avatar and text, several setting rows with icons, two tip images and a logout
 * button. It also holds two bindable values, a view model and a lifecycle observable. The setters
 * for those two values are abstract, so a concrete subclass decides how a new value is stored and
 * how a rebind is requested. The getters only read the protected fields that the subclass writes.
 * Static factories inflate or bind R.layout.fragment_profile_and_settings, and overloads without a
 * component argument use DataBindingUtil's default.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallenor.app.ui.mvvm.viewmodel.IProfileAndSettingsViewModel;
import com.vallavan.support.component.lifecycle.TmLifecycleObservable;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;

public abstract class FragmentProfileAndSettingsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout about;

  @NonNull
  public final ImageView aboutIv;

  @NonNull
  public final PorterShapeImageView avatar;

  @NonNull
  public final RelativeLayout boundFbAccount;

  @NonNull
  public final ImageView boundFbAccountIv;

  @NonNull
  public final TextView contactTv;

  @NonNull
  public final RelativeLayout debug;

  @NonNull
  public final ImageView debugIv;

  @NonNull
  public final ImageView debugTip;

  @NonNull
  public final RelativeLayout feedback;

  @NonNull
  public final ImageView feedbackIv;

  @NonNull
  public final Button logout;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final RelativeLayout settings;

  @NonNull
  public final ImageView settingsIv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView updateTip;

  @NonNull
  public final TextView userId;

  @NonNull
  public final LinearLayout userInfo;

  @Bindable
  protected IProfileAndSettingsViewModel mViewModel;

  @Bindable
  protected TmLifecycleObservable mLifecycle;

  /**
   * A subclass must pass the views in this order. Many parameters share a type (five ImageViews,
   * four RelativeLayouts and three TextViews), so a swap would still compile. Each argument is
   * stored in the field with the same name.
   */
  protected FragmentProfileAndSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout about, ImageView aboutIv, PorterShapeImageView avatar,
      RelativeLayout boundFbAccount, ImageView boundFbAccountIv, TextView contactTv,
      RelativeLayout debug, ImageView debugIv, ImageView debugTip, RelativeLayout feedback,
      ImageView feedbackIv, Button logout, TextView nickName, RelativeLayout settings,
      ImageView settingsIv, Toolbar toolbar, ImageView updateTip, TextView userId,
      LinearLayout userInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.about = about;
    this.aboutIv = aboutIv;
    this.avatar = avatar;
    this.boundFbAccount = boundFbAccount;
    this.boundFbAccountIv = boundFbAccountIv;
    this.contactTv = contactTv;
    this.debug = debug;
    this.debugIv = debugIv;
    this.debugTip = debugTip;
    this.feedback = feedback;
    this.feedbackIv = feedbackIv;
    this.logout = logout;
    this.nickName = nickName;
    this.settings = settings;
    this.settingsIv = settingsIv;
    this.toolbar = toolbar;
    this.updateTip = updateTip;
    this.userId = userId;
    this.userInfo = userInfo;
  }

  /**
   * Abstract so that a subclass can both store the value in mViewModel and trigger the matching
   * rebind.
   */
  public abstract void setViewModel(@Nullable IProfileAndSettingsViewModel viewModel);

  @Nullable
  public IProfileAndSettingsViewModel getViewModel() {
    // Returns whatever was last stored, or null before any call to the setter.
    return mViewModel;
  }

  /**
   * Like setViewModel, a subclass implements the storing of mLifecycle and any refresh that
   * follows.
   */
  public abstract void setLifecycle(@Nullable TmLifecycleObservable lifecycle);

  @Nullable
  public TmLifecycleObservable getLifecycle() {
    // Returns the stored observable, or null if none has been set.
    return mLifecycle;
  }

  @NonNull
  public static FragmentProfileAndSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree through the overload that takes a component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileAndSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object dummy) {
    // A null parent with attach false means the caller adds the root view itself.
    return (FragmentProfileAndSettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profile_and_settings, 
        null, false, dummy);
  }

  @NonNull
  public static FragmentProfileAndSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree under root. False uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileAndSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dummy) {
    // The cast holds because the layout id resolves to a subclass of this class.
    return (FragmentProfileAndSettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profile_and_settings, 
        root, attachToRoot, dummy);
  }

  @NonNull
  public static FragmentProfileAndSettingsBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from the profile and settings layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileAndSettingsBinding bind(@NonNull View view, @Nullable Object dummy) {
    // dummy is passed on unchanged as the binding component.
    return (FragmentProfileAndSettingsBinding) bind(dummy, view, R.layout.fragment_profile_and_settings);
  }
}
