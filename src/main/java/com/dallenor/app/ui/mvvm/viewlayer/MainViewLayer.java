package com.dallenor.app.ui.mvvm.viewlayer;

import android.content.Intent;
import android.databinding.Observable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dallenor.app.ui.fragment.ChatSessionFragment;
import com.dallenor.app.ui.fragment.ContactListFragment;
import com.dallenor.app.ui.fragment.PhotoWallFragment;
import com.dallenor.app.ui.fragment.ProfileAndSettingsFragment;
import com.dallenor.app.ui.mvvm.viewmodel.IMainViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.MainViewModel;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.mvvm.observable.AlwaysObservableField;
import com.dallenor.core.mvvm.observable.AlwaysObservableInt;
import com.dallenor.core.util.TypeFaceDataBindingUtil;
import com.vallavan.support.component.handler.TmLifecycleHandler;

import java.util.ArrayList;
import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivityMainBinding;
import mobi.obreto.gsp.ui.activity.SettingsActivity;

public class MainViewLayer extends ViewLayer<MainViewModel> implements View.OnClickListener {

    private BaseAppCompatActivity mActivity;

    private ActivityMainBinding mBind;

    private IMainViewModel mViewModel;

    private IEvent session;
    private IEvent setting;
    private IEvent contact;
    private IEvent avatar;

    private List<Fragment> mFragmentList;

    private TabChangedCallback mTabChangedCallback;
    private BackPressedCallback mBackPressedCallback;
    private CurrentUserInfoChangedCallback mCurrentUserInfoChangedCallback;

    private ChatSessionFragment mChatSessionFragment;
    private ContactListFragment mContactListFragment;
    private PhotoWallFragment mPhotoWallFragment;
    private ProfileAndSettingsFragment mProfileAndSettingsFragment;

    private DisplayImageOptions mOptions;

    @Override
    protected void onAttach(final MainViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();

        mBind = (ActivityMainBinding) TypeFaceDataBindingUtil.setContentView(mActivity, R.layout.activity_main);

        initView();

        initData();

        initDataBinding();

        initEventBinding();
    }

    /**
     * Releases the four icon click events before unbinding the activity binding.
     */
    @Override
    protected void onDetach() {
        session.unbind();
        setting.unbind();
        contact.unbind();
        avatar.unbind();
        mBind.unbind();
    }

    /**
     * The fragments are created once here, so each tab switch reuses the same instance.
     */
    private void initView() {

        mChatSessionFragment = new ChatSessionFragment();

        mContactListFragment = new ContactListFragment();

        mPhotoWallFragment = new PhotoWallFragment();

        mProfileAndSettingsFragment = new ProfileAndSettingsFragment();

        mBind.appBarMain.menuSingleChat.setOnClickListener(this);
        mBind.appBarMain.menuDiscussChat.setOnClickListener(this);
    }

    private void initData() {
        mOptions = ImageLoaderUtil.getDisplayImageOptions(new TmLifecycleHandler(mActivity.getLifecycleObservable())
                , R.drawable.default_avatar);

        // List order sets the tab index: 0 is chat sessions, 1 is contacts, 2 is profile and
        // settings and 3 the photo wall. setCurrentTab and TabChangedCallback use the same numbering.
        mFragmentList = new ArrayList<>();

        mFragmentList.add(mChatSessionFragment);
        mFragmentList.add(mContactListFragment);
        mFragmentList.add(mProfileAndSettingsFragment);
        mFragmentList.add(mPhotoWallFragment);
    }

    private void initDataBinding() {
        mTabChangedCallback = new TabChangedCallback();
        mViewModel.setCurrentTabChangedCallback(mTabChangedCallback);

        mBackPressedCallback = new BackPressedCallback();
        mViewModel.setBackPressedCallback(mBackPressedCallback);

        mCurrentUserInfoChangedCallback = new CurrentUserInfoChangedCallback();
        mViewModel.setCurrentUserInfoChangedCallback(mCurrentUserInfoChangedCallback);

        mViewModel.setContactNotifyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });

        mViewModel.setUnreadMessageCount4PhotoWallChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });

        mViewModel.setSettingsNotifyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });
    }

    private void initEventBinding() {
        // All four icons share this class's onClick, which dispatches on the clicked view's id.
        session = ViewEventAdapter.onClick(mBind.appBarMain.sessionIv, this);

        contact = ViewEventAdapter.onClick(mBind.appBarMain.contactIv, this);

        setting = ViewEventAdapter.onClick(mBind.appBarMain.settingIv, this);

        avatar = ViewEventAdapter.onClick(mBind.appBarMain.avatarIv, this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.session_iv) {
            // These indexes must match the positions in mFragmentList.
            mViewModel.setCurrentTab(0);

        } else if (id == R.id.contact_iv) {
            mViewModel.setCurrentTab(1);

        } else if (id == R.id.setting_iv) {
            mViewModel.setCurrentTab(2);//settings

        } else if (id == R.id.avatar_iv) {
            // The avatar opens SettingsActivity instead of switching tabs, so the current tab is
            // left unchanged.
            Intent intent = new Intent(mActivity, SettingsActivity.class);
            mActivity.startActivity(intent);
        }
    }


    private class BackPressedCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Any back-press notification sends the whole task to the background instead of
            // finishing the activity. With true this applies even when this activity is not the
            // task root.
            mActivity.moveTaskToBack(true);
        }
    }

    private class CurrentUserInfoChangedCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            AlwaysObservableField<FriendEntity> observable = (AlwaysObservableField<FriendEntity>) sender;

            // Expects a non-null user with user info. default_avatar is passed along with mOptions
            // for the avatar thumbnail.
            ImageLoaderUtil.displayImage(observable.get().getUserInfo().getAvatarThumb(), mBind.appBarMain.avatarIv, mOptions, R.drawable.default_avatar);

        }
    }

    private class TabChangedCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            AlwaysObservableInt observableInt = (AlwaysObservableInt) sender;

            int notifyStatus = observableInt.get();

            // Runs before the icon update. A value outside 0 to 3 throws in mFragmentList.get; 3 (the
            // photo wall) has no icon, so the icons stay as they are.
            selectTab(notifyStatus);

            if (notifyStatus == 0) {
                // Exactly one of the three icons shows its selected image, matching the tab index.
                mBind.appBarMain.settingIv.setImageResource(R.drawable.icon_profile_unseleted);
                mBind.appBarMain.contactIv.setImageResource(R.drawable.icon_contacts_unseleted);
                mBind.appBarMain.sessionIv.setImageResource(R.drawable.icon_session_selected);
            } else if (notifyStatus == 1) {
                mBind.appBarMain.settingIv.setImageResource(R.drawable.icon_profile_unseleted);
                mBind.appBarMain.contactIv.setImageResource(R.drawable.icon_contacts_seleted);
                mBind.appBarMain.sessionIv.setImageResource(R.drawable.icon_session_unselected);
            } else if (notifyStatus == 2) {
                mBind.appBarMain.settingIv.setImageResource(R.drawable.icon_profile_seleted);
                mBind.appBarMain.contactIv.setImageResource(R.drawable.icon_contacts_unseleted);
                mBind.appBarMain.sessionIv.setImageResource(R.drawable.icon_session_unselected);
            }
        }

        private void selectTab(int position) {
            FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            // replace swaps out whichever fragment is in the container. The same instances from
            // mFragmentList are reused on every switch, never recreated.
            transaction.replace(R.id.fragment_container, mFragmentList.get(position));
            // commitAllowingStateLoss lets a tab switch that arrives after the activity saved its
            // state go through without an IllegalStateException. Such a change may not survive a
            // restore.
            transaction.commitAllowingStateLoss();
        }
    }
}
