/*
 * Holds the main screen's state as observables the view layer subscribes to, and turns layer calls
 * and broadcasts into updates of them or into screen launches. onAttach injects the logic objects
 * and builds every observable, so nothing else here can run before it. Badge values come from the
 * conversation manager, the photo wall and contact logic, and shared preferences. The photo upload
 * chains three screens through activity results, with parseActivityResult starting each next one.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.app.Activity;
import android.content.Intent;
import android.databinding.Observable;
import android.text.TextUtils;
import android.view.View;

import com.dallenor.app.ui.activity.LiveCommunityActivity;
import com.dallenor.app.ui.activity.MainActivity;
import com.dallenor.app.ui.activity.PhotoSelectActivity;
import com.dallenor.app.ui.activity.SelectDiscussionGroupMemberActivity;
import com.dallenor.app.ui.activity.UpLoadPhotoActivity;
import com.dallenor.app.ui.mvvm.viewmodel.IMainViewModel;
import com.dallenor.core.common.push.message.impl.BaseMessageProcessor;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.IPhotoWallLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.logic.callback.SimpleLogicCallBack;
import com.dallenor.core.logic.push.IPushLogic;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.dallenor.core.mvvm.observable.AlwaysObservableField;
import com.dallenor.core.mvvm.observable.AlwaysObservableInt;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.util.List;

import javax.inject.Inject;

import mobi.obreto.gsp.chat.ITActions;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITService;
import mobi.obreto.gsp.common.IntentConstant;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.PathUtils;
import mobi.obreto.gsp.ui.activity.AboutActivity;
import mobi.obreto.gsp.ui.activity.ShakeActivity;

/**
 * Main screen view model: the current tab, the navigation drawer, the signed-in user, the unread
 * and notify badges, and the screens the main screen starts (photo upload, new discussion group,
 * live community, shake).
 */
public class MainViewModel extends ViewModel<MainActivity> implements IMainViewModel {

    /**
     * Tab indexes, in MainViewLayer's fragment order.
     */
    public static final int TAB_SESSION = 0;
    /**
     * DRAWER_PHOTO_WALL is defined from this value, so changing this tab index also changes the
     * drawer identifier the listener matches.
     */
    public static final int TAB_PHOTO_WALL = 3;

    /**
     * Drawer item identifiers. The photo wall entry shows tab 3; the others start a screen.
     */
    public static final long DRAWER_PHOTO_WALL = TAB_PHOTO_WALL;
    /**
     * Identifiers 3, 4 and 5 must stay distinct, because the listener tells drawer items apart
     * only by them.
     */
    public static final long DRAWER_LIVE_COMMUNITY = 4;
    public static final long DRAWER_SHAKE = 5;

    /**
     * The photo upload goes pick (32), edit (33), post (34), as on the user trend screen.
     */
    public static final int REQUEST_CODE_SELECT_PHOTO = 32;
    public static final int REQUEST_CODE_EDIT_IMAGE = 33;
    /**
     * No branch in parseActivityResult handles a result for this code; the upload screen's answer
     * ends the chain.
     */
    public static final int REQUEST_CODE_UPLOAD_PHOTO = 34;

    /**
     * These four are null until onAttach injects them, so no method that reaches a logic object
     * may run earlier.
     */
    @Inject
    IPushLogic mPushLogic;

    @Inject
    IAccountLogic mAccountLogic;

    @Inject
    IContactLogic mContactLogic;

    @Inject
    IPhotoWallLogic mPhotoWallLogic;

    private AlwaysObservableInt mCurrentTab;
    private AlwaysObservableBoolean mBackPressed;
    private AlwaysObservableBoolean mDrawerStatus;
    private AlwaysObservableField<FriendEntity> mCurrentUser;
    private AlwaysObservableInt mUnreadMessageCount;
    private AlwaysObservableInt mUnreadMessageCount4PhotoWall;
    private AlwaysObservableBoolean mContactNotify;
    private AlwaysObservableBoolean mSettingsNotify;

    /**
     * A single listener instance, made in initData, is returned on every
     * navigationItemSelectedListener call.
     */
    private Drawer.OnDrawerItemClickListener mDrawerItemClickListener;

    public MainViewModel(MainActivity container, ViewLayer viewLayer) {
        super(container, viewLayer);
    }

    @Override
    protected void onAttach() {
        // Injected before the layer attaches, so the layer's callbacks can reach the logic.
        DaggerApplication.getAppComponent().inject(this);
        initData();
    }

    private void initData() {
        mCurrentTab = new AlwaysObservableInt(TAB_SESSION);
        mBackPressed = new AlwaysObservableBoolean();
        mDrawerStatus = new AlwaysObservableBoolean();
        mCurrentUser = new AlwaysObservableField<>();
        mUnreadMessageCount = new AlwaysObservableInt();
        mUnreadMessageCount4PhotoWall = new AlwaysObservableInt();
        mContactNotify = new AlwaysObservableBoolean();
        mSettingsNotify = new AlwaysObservableBoolean();
        mDrawerItemClickListener = new DrawerItemClickListener();
    }

    @Override
    public int getCurrentTab() {
        return mCurrentTab.get();
    }

    @Override
    public void setCurrentTab(int currentTab) {
        // Always notifies, so selecting the shown tab again re-selects its fragment.
        mCurrentTab.set(currentTab);
    }

    @Override
    public void loadFriendsFromService() {
        // The friend list, then the black list (which reads the friends it cached), are stored by
        // the logic; the contact tab reads them from there.
        mContactLogic.asyncLoadFriendListFromNet(new ProxyLogicCallBack<List<FriendEntity>>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(List<FriendEntity> data) {
                // The contact badge is refreshed once the friend list has arrived.
                updateContactNotify();
                mContactLogic.asyncLoadBlackListFromNet(new SimpleLogicCallBack<List<FriendEntity>>());
            }
        });
    }

    @Override
    public Drawer.OnDrawerItemClickListener navigationItemSelectedListener() {
        return mDrawerItemClickListener;
    }

    @Override
    public void handleNotifyEvents(Intent intent) {
        // The action string picks the work. New messages refresh both unread badges, a
        // recommendation refreshes the contact badge, and an update refreshes the settings badge
        // and opens the about screen. Any other action is ignored.
        String action = intent.getAction();
        if (BaseMessageProcessor.ACTION_NEW_MSG_BROADCAST.equals(action)) {
            updateUnreadMessage();
            updateUnreadMessage4PhotoWall();
        } else if (BaseMessageProcessor.ACTION_RECOMMEND_FRIEND_BROADCAST.equals(action)) {
            updateContactNotify();
        } else if (BaseMessageProcessor.ACTION_UPDATE_PACKAGE_BROADCAST.equals(action)) {
            // The settings badge is set from the stored update flag before the about screen opens.
            updateSettingsNotify();
            // A newer version was found: the about screen downloads it at once.
            Intent about = new Intent(getContainer(), AboutActivity.class);
            about.putExtra(IntentConstant.AUTO_UPDATE, true);
            getContainer().startActivity(about);
        }
    }

    @Override
    public void updateCurrentUser(FriendEntity user) {
        // The layer's callback reads the user's info, so no user leaves the avatar as it is.
        if (user != null && user.getUserInfo() != null) {
            mCurrentUser.set(user);
        }
    }

    @Override
    public void updateUnreadMessage() {
        // This is read synchronously from the conversation manager, unlike the other badges, which
        // wait for a logic callback.
        mUnreadMessageCount.set(ITConversationManager.instance().getUnreadMessagesCount());
    }

    @Override
    public void updateUnreadMessage4PhotoWall() {
        // The photo wall badge changes only on success; a failed request leaves the old count in
        // place.
        mPhotoWallLogic.getUnreadMsg(new ProxyLogicCallBack<Integer>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Integer count) {
                // A null count is shown as 0, so the int observable always receives a number.
                mUnreadMessageCount4PhotoWall.set(count == null ? 0 : count);
            }
        });
    }

    @Override
    public void updateContactNotify() {
        mContactLogic.asyncGetNewFriendCount(new ProxyLogicCallBack<Integer>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Integer count) {
                // New friend requests or a pending recommendation both mark the contact tab.
                mContactNotify.set((count != null && count > 0)
                        || GSPSharedPreferences.getInstance().getRecommendFriend());
            }
        });
    }

    @Override
    public void updateSettingsNotify() {
        // This reflects only the stored flag; nothing here clears it.
        mSettingsNotify.set(GSPSharedPreferences.getInstance().isNeedUpdate());
    }

    @Override
    public void checkDoesSetLocation() {
        // The push sign-in sends the stored location; it is asked for once, when none is stored.
        if (!TextUtils.isEmpty(GSPSharedPreferences.getInstance().getLocation())) {
            return;
        }
        // Only success stores a value; after a failure the next call asks again, because the check
        // above still finds no location.
        mAccountLogic.getLocation(new ProxyLogicCallBack<String>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(String location) {
                GSPSharedPreferences.getInstance().setLocation(location);
            }
        });
    }

    @Override
    public void parseActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled step, or one that returns no data, ends the chain without starting the next
        // screen.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_SELECT_PHOTO) {
            // Step one's picked path goes to the editor, and step two's edited image path goes to
            // the upload screen.
            startEditImageActivity(data.getStringExtra(IntentConstant.PATH));
        } else if (requestCode == REQUEST_CODE_EDIT_IMAGE) {
            startUploadPhotoActivity(data.getStringExtra(IntentConstant.IMAGE_PATH));
        }
    }

    @Override
    public void startSinglePhotoSelectActivity() {
        // This is step one of the upload chain; its result comes back under
        // REQUEST_CODE_SELECT_PHOTO.
        Intent intent = new Intent(getContainer(), PhotoSelectActivity.class);
        intent.putExtra(PhotoSelectActivity.SHOW_TAKE_PHOTO, true);
        intent.putExtra(PhotoSelectActivity.SINGLE_PHOTO, true);
        intent.putExtra(PhotoSelectActivity.AUTO_ACCEPT, true);
        getContainer().startActivityForResult(intent, REQUEST_CODE_SELECT_PHOTO);
    }

    private void startEditImageActivity(String path) {
        Intent intent = new Intent(getContainer(), EditImageActivity.class);
        intent.putExtra("file_path", path);
        // The edited copy is written to PathUtils.savePicture followed by the uid, the current
        // milliseconds and ".jpg", with no separators: uid "u1" at 123 ms gives savePicture +
        // "u1123.jpg". Each edit's name differs from the last unless two edits fall in the same
        // millisecond.
        intent.putExtra("extra_output", PathUtils.savePicture + GSPSharedPreferences.getInstance().getUid()
                + System.currentTimeMillis() + ".jpg");
        getContainer().startActivityForResult(intent, REQUEST_CODE_EDIT_IMAGE);
    }

    private void startUploadPhotoActivity(String imagePath) {
        Intent intent = new Intent(getContainer(), UpLoadPhotoActivity.class);
        intent.putExtra(UpLoadPhotoActivity.IMAGE_PATH, imagePath);
        getContainer().startActivityForResult(intent, REQUEST_CODE_UPLOAD_PHOTO);
    }

    @Override
    public void startSelectDiscussionGroupMemberActivity() {
        Intent intent = new Intent(getContainer(), SelectDiscussionGroupMemberActivity.class);
        intent.putExtra("select_more_member_action", "create_discussion_group");
        getContainer().startActivity(intent);
    }

    @Override
    public void checkVersion() {
        // UpdatePackage answers through ACTION_UPDATE_PACKAGE_BROADCAST when a newer version exists.
        Intent intent = new Intent(getContainer(), ITService.class);
        intent.setAction(ITActions.ACTION_CHECK_VERSION);
        getContainer().startService(intent);
    }

    @Override
    public void startLiveCommunityActivity() {
        // The drawer's live community entry also uses this method.
        getContainer().startActivity(new Intent(getContainer(), LiveCommunityActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Nothing here sets this back to false; every press sets it to true again, and the layer
        // acts through its callback.
        mBackPressed.set(true);
    }

    @Override
    public void onOptionsSelected() {
        // Each call asks the layer to open or close the drawer.
        mDrawerStatus.set(!mDrawerStatus.get());
    }

    /**
     * Each set...Callback method registers the layer's callback on one observable through the base
     * class's binding helper; call them only after onAttach, once the observables exist.
     */
    @Override
    public void setBackPressedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mBackPressed, callback);
    }

    @Override
    public void setDrawerStatusChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mDrawerStatus, callback);
    }

    @Override
    public void setCurrentUserInfoChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mCurrentUser, callback);
    }

    @Override
    public void setContactNotifyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mContactNotify, callback);
    }

    @Override
    public void setSettingsNotifyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mSettingsNotify, callback);
    }

    @Override
    public void setCurrentTabChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mCurrentTab, callback);
    }

    @Override
    public void setUnreadMessageChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mUnreadMessageCount, callback);
    }

    @Override
    public void setUnreadMessageCount4PhotoWallChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mUnreadMessageCount4PhotoWall, callback);
    }

    private class DrawerItemClickListener implements Drawer.OnDrawerItemClickListener {
        @Override
        public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
            // Identifiers other than the three constants fall through with nothing done.
            long identifier = drawerItem.getIdentifier();
            if (identifier == DRAWER_PHOTO_WALL) {
                // This goes through setCurrentTab, so the tab callback fires even when the photo
                // wall is already shown.
                setCurrentTab(TAB_PHOTO_WALL);
            } else if (identifier == DRAWER_LIVE_COMMUNITY) {
                startLiveCommunityActivity();
            } else if (identifier == DRAWER_SHAKE) {
                getContainer().startActivity(new Intent(getContainer(), ShakeActivity.class));
            }
            // false lets the drawer close itself.
            return false;
        }
    }
}
