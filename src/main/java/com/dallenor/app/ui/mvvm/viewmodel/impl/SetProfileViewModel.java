/*
 * Backs a profile-setup screen that collects a display name, a gender and an avatar, then saves
 * them and opens the main screen. onAttach creates the observables the view subscribes to, and
 * initUserInfo can prefill them from an existing profile. getAvatar and onActivityResult turn a
 * picked photo into a file URI. updateProfile uploads that local file first when there is one and
 * passes the returned URL on to updateUserInfo. The progress flag stays raised until either call
 * fails or the save succeeds.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.app.Activity;
import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.dallenor.app.ui.activity.MainActivity;
import com.dallenor.app.ui.activity.PhotoSelectActivity;
import com.dallenor.app.ui.activity.SetProfileActivity;
import com.dallenor.app.ui.mvvm.viewmodel.ISetProfileViewModel;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.type.Sex;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;

import javax.inject.Inject;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.ToastUtils;

public class SetProfileViewModel extends ViewModel<SetProfileActivity> implements ISetProfileViewModel {
    /**
     * Holds either a remote thumbnail copied by initUserInfo or a file-scheme URI from the photo
     * picker, and updateProfile tells the two apart by their scheme.
     */
    private ObservableField<String> mAvatarPath;
    private ObservableBoolean mProgressDialogVisible;
    /**
     * Set to true once initUserInfo has copied a profile, so the view knows it can refresh its
     * fields.
     */
    private ObservableBoolean mInit;

    @Inject
    IAccountLogic mAccountLogic = DaggerApplication.getAppComponent().getAccountLogic();

    public SetProfileViewModel(SetProfileActivity activity, ViewLayer layer) {
        super(activity, layer);
    }

    @Override
    protected void onAttach() {
        // The observables only exist after this runs, so callbacks, initUserInfo and updateProfile
        // must not be used before attach.
        initData();
    }

    @Override
    protected void onDetach() {

    }

    private void initData() {
        mAvatarPath = new ObservableField<>();
        mProgressDialogVisible = new ObservableBoolean(false);
        mInit=new ObservableBoolean(false);
    }

    @Override
    public void addAvatarPathChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mAvatarPath,callback);
    }

    @Override
    public void addProgressDialogVisibleChangedCallback(Observable.OnPropertyChangedCallback callback){
        addObservableBinding(mProgressDialogVisible,callback);
    }

    @Override
    public void addIsInitChangedCallback(Observable.OnPropertyChangedCallback callback){
        addObservableBinding(mInit,callback);
    }

    @Override
    public void getAvatar() {
        // Request code 81 is the value onActivityResult checks before it routes the result to
        // selectPhotoResult.
        Intent intent = new Intent(getContainer(), PhotoSelectActivity.class);
        intent.putExtra("show_take_photo", true);
        intent.putExtra("single_photo", true);
        intent.putExtra("auto_accept", true);
        getContainer().startActivityForResult(intent, 81);
    }

    private String mDisplayName;

    @Override
    public void setDisplayName(String displayName) {
        mDisplayName=displayName;
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    private int mGender;

    @Override
    public void setGender(int gender) {
        mGender=gender;
    }

    @Override
    public int getGender() {
        return mGender;
    }

    @Override
    public void initUserInfo(FriendEntity userInfo) {
        // A null entity or null user info returns before mInit is raised, so the view is not told
        // to refresh.
        if(null==userInfo){
            return;
        }
        if(null==userInfo.getUserInfo()){
            return;
        }
        // Each field is copied only when present, so blank server values keep whatever the setters
        // already stored.
        if(!TextUtils.isEmpty(userInfo.getUserInfo().getAvatarThumb())){
            mAvatarPath.set(userInfo.getUserInfo().getAvatarThumb());
        }
        if(!TextUtils.isEmpty(userInfo.getUserInfo().getDisplayName())){
            mDisplayName=userInfo.getUserInfo().getDisplayName();
        }
        if(Sex.EMPTY != userInfo.getUserInfo().getSex()){
            // Stored as the enum's ordinal, and updateProfile turns it back with Sex.valueOf.
            mGender=userInfo.getUserInfo().getSex().ordinal();
        }
        mInit.set(true);
    }

    @Override
    public void updateProfile() {
        mProgressDialogVisible.set(true);
        // The entity is keyed by the uid saved in shared preferences, and mGender is 0 if neither
        // setGender nor initUserInfo set it.
        String userId = GSPSharedPreferences.getInstance().getUid();
        final UserInfoEntity userInfo = new UserInfoEntity(userId);
        userInfo.setNickName(mDisplayName);
        userInfo.setSex(Sex.valueOf(mGender));
        // Only a file-scheme path needs uploading. An empty path or a remote thumbnail URL goes
        // straight to the save and leaves the avatar unset on the entity.
        if (TextUtils.isEmpty(mAvatarPath.get()) || ImageDownloader.Scheme.FILE != ImageDownloader.Scheme.ofUri(mAvatarPath.get())) {
            updateUserInfo(userInfo);
            return;
        }
        String fileUri = ImageDownloader.Scheme.FILE.crop(mAvatarPath.get());
        mAccountLogic.uploadUserIconFile(fileUri, new ProxyLogicCallBack<String>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(String iconUrl) {
                userInfo.setAvatar(iconUrl);
                updateUserInfo(userInfo);
            }

            @Override
            protected void onProxyError(Object error) {
                // When the upload fails the profile is not saved at all, and the dialog is lowered
                // so the user can retry.
                ToastUtils.showShort(R.string.try_again);
                mProgressDialogVisible.set(false);
            }
        });
    }

    private void updateUserInfo(UserInfoEntity userInfo) {
        mAccountLogic.updateUserInfo(userInfo, new ProxyLogicCallBack<Void>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Void aVoid) {
                mProgressDialogVisible.set(false);
                // The main screen starts with a cleared task before this screen finishes, so back
                // does not return to profile setup.
                startMain();
                getContainer().finish();
            }

            @Override
            protected void onProxyError(Object error) {
                ToastUtils.showShort(R.string.try_again);
                mProgressDialogVisible.set(false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 81 && resultCode == Activity.RESULT_OK) {
            selectPhotoResult(data);
        }
    }

    private void selectPhotoResult(Intent data) {
        String path = data.getStringExtra("savePath");
        mAvatarPath.set(ImageDownloader.Scheme.FILE.wrap(path));
    }

    public void startMain() {
        Intent mainIntent = new Intent(getContainer(), MainActivity.class);
        // NEW_TASK combined with CLEAR_TASK removes every activity in the current task, leaving
        // the main screen as its root.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getContainer().startActivity(mainIntent);
    }
}
