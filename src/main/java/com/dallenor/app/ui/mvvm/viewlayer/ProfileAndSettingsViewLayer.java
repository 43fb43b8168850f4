/*
 * Drives the profile-and-settings fragment screen. onAttach inflates the layout, gives its root to
 * the fragment, caches the widgets, then subscribes to view model observables. The order matters:
 * initView creates the progress dialog that initData wraps in a visibility status, and
 * initDataBinding registers callbacks that write into the cached widgets and the image options.
 * The header follows the current-user field, the update dot follows a version flag, and the
 * bind-account row follows the binding state. Row clicks open other activities or call the view
 * model, and onDetach only unbinds the binding.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dallenor.app.ui.activity.FeedBackActivity;
import com.dallenor.app.ui.mvvm.adapter.ProgressDialogVisibilityStatus;
import com.dallenor.app.ui.mvvm.viewmodel.IProfileAndSettingsViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ProfileAndSettingsViewModel;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.fragment.BaseFragment;
import com.dallenor.core.component.view.progressdialog.ProgressDialog;
import com.dallenor.core.component.view.progressdialog.ProgressDialogFactory;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.dallenor.core.mvvm.observable.AlwaysObservableField;
import com.dallenor.core.util.TypeFaceDataBindingUtil;
import com.vallavan.support.component.handler.TmLifecycleHandler;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.FragmentProfileAndSettingsBinding;
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;
import mobi.obreto.gsp.ui.activity.AboutActivity;
import mobi.obreto.gsp.ui.activity.SettingsActivity;
import mobi.obreto.gsp.ui.activity.SystemSettingActivity;

public class ProfileAndSettingsViewLayer extends ViewLayer<ProfileAndSettingsViewModel> implements View
        .OnClickListener {

    private IProfileAndSettingsViewModel mViewModel;

    private BaseFragment mFragment;
    private BaseAppCompatActivity mAppCompatActivity;

    private FragmentProfileAndSettingsBinding mBinding;

    private PorterShapeImageView mAvatar;
    private TextView mNickName;
    private TextView mUserId;

    private RelativeLayout mBoundFacebookAccount;
    private RelativeLayout mFeedback;
    private RelativeLayout mSettings;
    private RelativeLayout mAbout;
    private Button mLogout;

    private ImageView mUpdateTip;

    private DisplayImageOptions mOptions;

    private ProgressDialog mProgressDialog;
    private ProgressDialogVisibilityStatus mProgressDialogVisible;

    /**
     * Redraws the header from the current user. It loads the avatar thumbnail with default_avatar
     * as the fallback and prefixes the uid with the localized id label, so the label followed by
     * 12345 is shown for uid 12345. It assumes the field holds an entity with user info.
     */
    private Observable.OnPropertyChangedCallback mCurrentUserInfoChangedCallback = new Observable
            .OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            FriendEntity entity = ((AlwaysObservableField<FriendEntity>) observable).get();
            ImageLoaderUtil.displayImage(entity.getUserInfo().getAvatarThumb(), mAvatar, mOptions, R.drawable.default_avatar);
            mNickName.setText(entity.getUserInfo().getNickName());
            mUserId.setText(mFragment.getString(R.string.dallenor_id) + entity.getUserInfo().getUid());
        }
    };

    private Observable.OnPropertyChangedCallback mUpdateTipChangedCallback = new Observable
            .OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            // True shows the update dot; false uses GONE, so the dot also gives up its space in
            // the layout.
            ObservableBoolean isNewVersion = (ObservableBoolean) observable;
            if (isNewVersion.get()) {
                mUpdateTip.setVisibility(View.VISIBLE);
            } else {
                mUpdateTip.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onAttach(ProfileAndSettingsViewModel viewModel) {
        this.mViewModel = viewModel;

        this.mFragment = viewModel.getContainer();
        this.mAppCompatActivity = (BaseAppCompatActivity) mFragment.getActivity();

        // Inflates with the activity's layout inflater, and the cast matches the generated binding
        // for the layout passed here.
        this.mBinding = (FragmentProfileAndSettingsBinding) TypeFaceDataBindingUtil.inflate(mAppCompatActivity.getLayoutInflater(), R.layout.fragment_profile_and_settings);
        this.mFragment.setRootView(mBinding.getRoot());

        initView();
        initData();
        initDataBinding();
    }

    private void initData() {
        // The display options carry a handler built on the activity's lifecycle observable, with
        // default_avatar as the fallback image.
        mOptions = ImageLoaderUtil.getDisplayImageOptions(new TmLifecycleHandler(mAppCompatActivity.getLifecycleObservable
                ()), R.drawable.default_avatar);
        // Must run after initView, because mProgressDialog is created there; called earlier, the
        // status would wrap null.
        mProgressDialogVisible = new ProgressDialogVisibilityStatus(mProgressDialog);
    }

    @Override
    protected void onDetach() {
        mBinding.unbind();
    }

    private void initView() {
        mAvatar = mBinding.avatar;
        mNickName = mBinding.nickName;
        mUserId = mBinding.userId;
        mBoundFacebookAccount = mBinding.boundFbAccount;
        mFeedback = mBinding.feedback;
        mSettings = mBinding.settings;
        mAbout = mBinding.about;
        mUpdateTip = mBinding.updateTip;
        mLogout = mBinding.logout;

        // The dialog shows the localized loading text, and the view model opens and closes it
        // through mProgressDialogVisible.
        mProgressDialog = ProgressDialogFactory.newInstance(mAppCompatActivity, mAppCompatActivity.getString(R.string.loading));

        mAppCompatActivity.setSupportActionBar(mBinding.toolbar);

        // The debug section appears only when the view model reports a debug build state.
        if (mViewModel.isDebug()) {
            mBinding.debug.setVisibility(View.VISIBLE);
        } else {
            mBinding.debug.setVisibility(View.GONE);
        }

        // All six clickable views share this layer as their listener, and onClick tells them apart
        // by reference.
        mBinding.userInfo.setOnClickListener(this);
        mBoundFacebookAccount.setOnClickListener(this);
        mFeedback.setOnClickListener(this);
        mSettings.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mLogout.setOnClickListener(this);
    }

    private void initDataBinding() {
        // Sets the layout's lifecycle and view model variables so binding expressions in the
        // layout can read them.
        mBinding.setLifecycle(mFragment.getLifecycleObservable());
        mBinding.setViewModel(mViewModel);
        // Each callback is registered after initView and initData, since each one writes into the
        // widgets, options or dialog status created there.
        mViewModel.addCurrentUserInfoChangedCallback(mCurrentUserInfoChangedCallback);
        mViewModel.addUpdateTipChangedCallback(mUpdateTipChangedCallback);
        mViewModel.addProgressDialogVisibleChangedCallback(mProgressDialogVisible);
        mViewModel.addIsBindFacebookAccount(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The row shows only while no Facebook account is bound.
                mBoundFacebookAccount.setVisibility(((AlwaysObservableBoolean) observable).get() ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch either starts an activity from the fragment's context or delegates to the
        // view model; an unmatched view does nothing.
        if (mBinding.userInfo == v) {
            Intent intent = new Intent(mFragment.getContext(), SettingsActivity.class);
            mFragment.startActivity(intent);
        } else if (mBoundFacebookAccount == v) {
            // Binding is left to the view model; the row's visibility changes only through the
            // callback registered in initDataBinding.
            mViewModel.bindFacebookAccount();
        } else if (mFeedback == v) {
            Intent intent = new Intent(mFragment.getContext(), FeedBackActivity.class);
            mFragment.startActivity(intent);
        } else if (mSettings == v) {
            Intent intent = new Intent(mFragment.getContext(), SystemSettingActivity.class);
            mFragment.startActivity(intent);
        } else if (mAbout == v) {
            Intent intent = new Intent(mFragment.getContext(), AboutActivity.class);
            mFragment.startActivity(intent);
        } else if (mLogout == v) {
            // Logout is delegated entirely to the view model; this layer does not change any
            // widget itself.
            mViewModel.logout();
        }
    }

}
