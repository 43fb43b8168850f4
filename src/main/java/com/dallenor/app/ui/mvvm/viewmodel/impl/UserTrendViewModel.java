/*
 * Holds the state behind a user's photo trend screen and turns that screen's clicks into
 * logic-layer calls and new activities. onAttach creates the observable list, paging state, cover,
 * name, avatar, unread count and guide flag, and subscribes to the bus for posted comments;
 * onDetach ends that subscription. loadPageFromLocal shows the database copy and then asks the
 * network for page 1, where page 1 replaces the list and later pages from loadNext append. After
 * each page with data, refreshCommentData fetches comment previews for entries one request at a
 * time. Edits to single entries flip mDataObservable, while loads and deletes call listChanged to
 * update the empty-list guide flag.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;

import com.dallenor.app.ui.activity.PhotoCommentActivity;
import com.dallenor.app.ui.activity.PhotoSelectActivity;
import com.dallenor.app.ui.activity.PhotoVoteActivity;
import com.dallenor.app.ui.activity.UnreadPhotoActivity;
import com.dallenor.app.ui.activity.UpLoadPhotoActivity;
import com.dallenor.app.ui.activity.UserTrendActivity;
import com.dallenor.app.ui.mvvm.viewmodel.IUserTrendViewModel;
import com.dallenor.core.common.rxbus.RxBus;
import com.dallenor.core.common.rxbus.entity.BusData;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.view.pageview.LoadingFooter;
import com.dallenor.core.entity.PhotoCommentEntity;
import com.dallenor.core.entity.PhotoVoteEntity;
import com.dallenor.core.entity.UserTrendEntity;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.IPhotoWallLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.dallenor.core.mvvm.observable.AlwaysObservableInt;
import com.dallenor.core.mvvm.observable.AlwaysObservableString;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.PathUtils;
import mobi.obreto.gsp.common.utils.ToastUtils;
import mobi.obreto.gsp.ui.activity.ScreenShotsActivity;

import rx.Subscription;
import rx.functions.Action1;

public class UserTrendViewModel extends ViewModel<UserTrendActivity> implements IUserTrendViewModel {
    @Inject
    IPhotoWallLogic mPhotoWallLogic;
    @Inject
    IContactLogic mContactLogic;
    /**
     * The same object as the container, kept with its base-activity type; the photo-picking,
     * editing and re-upload helpers start activities and take the lifecycle from it.
     */
    private BaseAppCompatActivity mAppCompatActivity;

    public UserTrendViewModel(UserTrendActivity container, ViewLayer viewLayer) {
        super(container, viewLayer);
        // Fills mPhotoWallLogic and mContactLogic from the application component; both stay null
        // until this line runs.
        DaggerApplication.getAppComponent().inject(this);
        this.mAppCompatActivity = container;
    }

    /**
     * True only while the list is empty and mUid is the signed-in user's uid; observers register
     * through addUserTrendGuideCallBack.
     */
    private AlwaysObservableBoolean mUserTrendGuide;
    /**
     * Set while one comment request is in flight, so refreshCommentData never starts a second
     * request alongside it.
     */
    private boolean mIsCommentLoading = false;

    private ObservableArrayList<UserTrendEntity> mList;
    /**
     * Its value carries no meaning; only its flips matter to observers.
     */
    private ObservableBoolean mDataObservable;
    private ObservableField<LoadingFooter.State> mState;
    private AlwaysObservableString mCover;
    private AlwaysObservableInt mUnreadCount;
    private AlwaysObservableString mDisplayName;
    private AlwaysObservableString mAvatar;
    /**
     * Number of the last page asked of the network: 1 after onAttach and loadHomePageFromNet,
     * raised by loadNext and lowered again when that page fails.
     */
    private int mPage;
    /**
     * listChanged calls equals on this value, so setUid must supply a non-null id before any list
     * result arrives.
     */
    private String mUid;

    @Override
    public String getUid() {
        return mUid;
    }

    @Override
    public void setUid(String uid) {
        this.mUid = uid;
    }

    private Subscription mCommentSub;

    @Override
    protected void onAttach() {
        // Every observable is created here, not in the constructor, so the getters return null and
        // the load methods cannot run until the view model is attached.
        mList = new ObservableArrayList<>();
        mDataObservable = new ObservableBoolean();
        mState = new ObservableField<>(LoadingFooter.State.Loading);
        mCover = new AlwaysObservableString("");
        mUnreadCount = new AlwaysObservableInt(0);
        mDisplayName = new AlwaysObservableString("");
        mAvatar = new AlwaysObservableString("");
        mUserTrendGuide = new AlwaysObservableBoolean();
        mPage = 1;
        // The subscription is kept so that onDetach can end it and the bus stops delivering events
        // to this view model.
        mCommentSub = RxBus.subscribe(new Action1<BusData>() {
            @Override
            public void call(BusData busData) {
                if (TextUtils.equals("POST_PHOTO_COMMENT", busData.getType())) {
                    // The cast expects every POST_PHOTO_COMMENT event to carry a
                    // PhotoCommentEntity.
                    PhotoCommentEntity entity = (PhotoCommentEntity) busData.getData();
                    for (UserTrendEntity item : mList) {
                        if (TextUtils.equals(item.getPid(), entity.getPid())) {
                            // Previews hold at most three comments, because refreshCommentData
                            // trims them to three; with three entries the third is dropped and the
                            // new comment goes first, so three remain. An entry whose preview was
                            // never fetched (null) only gets its count raised.
                            if (item.getComments() != null) {
                                if (item.getComments().size() > 2) {
                                    item.getComments().remove(2);
                                }
                                item.getComments().add(0, entity);
                            }
                            item.setCommentCount(item.getCommentCount() + 1);
                            // Runs once for each entry whose pid matches.
                            notifyDataSetChanged();
                        }
                    }

                }
            }
        });
    }

    @Override
    protected void onDetach() {
        // Relies on onAttach having run, since mCommentSub is only assigned there.
        mCommentSub.unsubscribe();
    }

    private void loadPageFromNet(final int page) {
        // The footer shows Loading until a result arrives; success ends in Idle or TheEnd and
        // failure ends in Loaded.
        mState.set(LoadingFooter.State.Loading);
        // The uid comes from the container, not from mUid.
        mPhotoWallLogic.getUserTrendListFromNet(getContainer().getUid(), page,
                new ProxyLogicCallBack<List<UserTrendEntity>>(getContainer().getLifecycleObservable()) {
                    @Override
                    protected void onProxySuccess(List<UserTrendEntity> data) {
                        // Only the first page replaces the list; later pages append. An empty page
                        // sets TheEnd; on the first page the list is left empty.
                        if (page == 1) {
                            mList.clear();
                        }
                        if (data.isEmpty()) {
                            mState.set(LoadingFooter.State.TheEnd);
                            listChanged();
                        } else {
                            mList.addAll(data);
                            // Only pages that brought data reach this call; new entries that have
                            // comments but no preview get their previews loaded one after another.
                            refreshCommentData();
                            mState.set(LoadingFooter.State.Idle);
                            listChanged();
                        }
                    }

                    @Override
                    protected void onProxyError(Object error) {
                        mState.set(LoadingFooter.State.Loaded);
                        // Only a failed later page that is still the current one is rolled back.
                        // For example, with mPage at 3, a failure of page 3 sets mPage to 2, so
                        // the next loadNext asks for page 3 again. If loadHomePageFromNet has
                        // meanwhile reset mPage to 1, a late failure of page 3 leaves it alone.
                        if (page > 1 && page == mPage) {
                            mPage = page - 1;
                        }
                    }
                });
    }

    @Override
    public void reloadUserTrendsFromLocal() {
        // Swaps the list for the database copy without touching the footer state or the page
        // number; errors are ignored.
        mPhotoWallLogic.getUserTrendListFromDB(getContainer().getUid(),
                new ProxyLogicCallBack<List<UserTrendEntity>>(getContainer().getLifecycleObservable()) {
                    @Override
                    protected void onProxySuccess(List<UserTrendEntity> data) {
                        mList.clear();
                        mList.addAll(data);
                        listChanged();
                    }

                    @Override
                    protected void onProxyError(Object error) {

                    }
                });
    }

    @Override
    public void loadPageFromLocal() {
        mState.set(LoadingFooter.State.Loading);
        // The cached entries show first; whether the database read succeeds or fails, page 1 is
        // then requested from the network.
        mPhotoWallLogic.getUserTrendListFromDB(getContainer().getUid(),
                new ProxyLogicCallBack<List<UserTrendEntity>>(getContainer().getLifecycleObservable()) {
                    @Override
                    protected void onProxySuccess(List<UserTrendEntity> data) {
                        mList.clear();
                        mList.addAll(data);
                        mState.set(LoadingFooter.State.Idle);
                        // On success the footer goes Idle and the guide is rechecked; on a
                        // database error the list and the guide stay as they were.
                        loadHomePageFromNet();
                        listChanged();
                    }

                    @Override
                    protected void onProxyError(Object error) {
                        mState.set(LoadingFooter.State.Loaded);
                        loadHomePageFromNet();
                    }
                });
    }

    @Override
    public void loadHomePageFromNet() {
        // Resetting paging to 1 makes the result replace the list instead of appending to it.
        mPage = 1;
        loadPageFromNet(mPage);
    }

    @Override
    public void loadCover() {
        mPhotoWallLogic.getCover(getContainer().getUid(),
                new ProxyLogicCallBack<String>(getContainer().getLifecycleObservable()) {
                    @Override
                    protected void onProxySuccess(String data) {
                        // An empty or null answer keeps the cover already shown.
                        if (!TextUtils.isEmpty(data)) {
                            mCover.set(data);
                        }
                    }

                    @Override
                    protected void onProxyError(Object error) {
                    }
                });
    }

    @Override
    public void loadUserInfo() {
        mContactLogic.asyncGetFriend(getContainer().getUid(), new ProxyLogicCallBack<FriendEntity>(getContainer().getLifecycleObservable()){
            @Override
            protected void onProxySuccess(FriendEntity data) {
                // Each field is set only when it is non-empty, so a missing name or avatar keeps
                // the previous value.
                if (!TextUtils.isEmpty(data.getUserInfo().getDisplayName())) {
                    mDisplayName.set(data.getUserInfo().getDisplayName());
                }
                if (!TextUtils.isEmpty(data.getUserInfo().getAvatar())) {
                    mAvatar.set(data.getUserInfo().getAvatar());
                }
            }

            @Override
            protected void onProxyError(Object error) {
                // Errors go to the base callback's default handling.
                super.onProxyError(error);
            }
        });
    }

    @Override
    public void loadUnReadMsg() {
        mPhotoWallLogic.getUnreadMsg(new ProxyLogicCallBack<Integer>(getContainer()
                .getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Integer data) {
                // A null count leaves the current unread count unchanged.
                if (data != null) {
                    mUnreadCount.set(data);
                }
            }

            @Override
            protected void onProxyError(Object error) {

            }
        });
    }


    // Fetches the first comments for one entry at a time; each callback triggers the next one.
    private void refreshCommentData() {
        // Returning here loses nothing: the running request's callback calls this method again
        // when it ends, and that call picks up any newer entries.
        if (mIsCommentLoading) {
            return;
        }

        for (final UserTrendEntity item : mList) {
            // Selects the first uploaded entry that has comments but no preview yet. Only that
            // entry is requested, and the break below ends the loop.
            if (item.getCommentCount() > 0 && item.getComments() == null && item.getUploadStatus() == UserTrendEntity
                    .UploadStatus.SUCCESS) {
                final String pid = item.getPid();
                mIsCommentLoading = true;
                mPhotoWallLogic.getCommentList(1, pid,
                        new ProxyLogicCallBack<List<PhotoCommentEntity>>(getContainer().getLifecycleObservable()) {
                            @Override
                            protected void onProxySuccess(List<PhotoCommentEntity> data) {
                                // The list is searched again by pid because it may have been
                                // cleared or reloaded while the request ran; if no entry matches,
                                // the result is dropped.
                                for (UserTrendEntity uti : mList) {
                                    if (uti.getCommentCount() > 0 && uti.getComments() == null && uti
                                            .getUploadStatus() == UserTrendEntity.UploadStatus.SUCCESS &&
                                            uti.getPid().equals(pid)) {
                                        // Keeps at most three comments: five returned gives the
                                        // first three, while two returned keeps both. subList
                                        // yields a view of the returned list.
                                        if (data.size() > 3) {
                                            uti.setComments(data.subList(0, 3));
                                        } else {
                                            uti.setComments(data);
                                        }
                                        break;
                                    }
                                }
                                notifyDataSetChanged();
                                mIsCommentLoading = false;
                                // The non-null list set above takes the entry out of the
                                // selection, so this call moves on to the next entry; the chain
                                // stops when no entry qualifies.
                                refreshCommentData();
                            }

                            @Override
                            protected void onProxyError(Object error) {
                                // One shared empty list marks the matching entries as done, so a
                                // pid that fails is not requested again and the chain still moves
                                // on.
                                List<PhotoCommentEntity> comments = new ArrayList<>();
                                for (UserTrendEntity uti : mList) {
                                    if (uti.getCommentCount() > 0 && uti.getComments() == null && uti.getUploadStatus
                                            () == UserTrendEntity.UploadStatus.SUCCESS && uti.getPid().equals
                                            (pid)) {
                                        uti.setComments(comments);
                                    }
                                }
                                mIsCommentLoading = false;
                                refreshCommentData();
                            }
                        });
                break;
            }
        }
    }

    @Override
    public ObservableField<LoadingFooter.State> getState() {
        return mState;
    }

    @Override
    public boolean isAccount() {
        // Compares the signed-in uid from shared preferences with the container's uid. A true
        // result means the user's own page: it chooses delete over report and allows the cover and
        // unread clicks.
        return GSPSharedPreferences.getInstance().getUid().equals(getContainer().getUid());
    }

    @Override
    public AlwaysObservableString getCover() {
        return mCover;
    }

    @Override
    public AlwaysObservableString getDisplayName() {
        return mDisplayName;
    }

    @Override
    public AlwaysObservableString getAvatar() {
        return mAvatar;
    }

    @Override
    public void setCover(String url) {
        // The progress dialog is dismissed in both callbacks. On success the cover shows the
        // string the server returned, not the url passed in.
        getContainer().showProgressDialog();
        mPhotoWallLogic.uploadCover(url, new ProxyLogicCallBack<String>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(String data) {
                getContainer().dismissProgressDialog();
                mCover.set(data);
            }

            @Override
            protected void onProxyError(Object error) {
                getContainer().dismissProgressDialog();
                super.onProxyError(error);
            }
        });
    }

    // Toggling the flag tells observers that list items changed.
    private void notifyDataSetChanged() {
        // ObservableBoolean notifies only when the new value differs from the old one, so writing
        // a fixed value would fire at most once; flipping the value makes every call fire.
        mDataObservable.set(!mDataObservable.get());
    }

    @Override
    public ObservableArrayList<UserTrendEntity> getList() {
        return mList;
    }

    @Override
    public ObservableBoolean getDataObservable() {
        return mDataObservable;
    }

    @Override
    public AlwaysObservableInt getUnreadCount() {
        return mUnreadCount;
    }

    @Override
    public void loadNext() {
        // The page number is advanced before the request, so each call asks for the page after the
        // last one loaded; a failed request rolls the number back.
        loadPageFromNet(++mPage);
    }

    @Override
    public void onChildClick(PhotoCommentEntity entity) {
        Intent intent = new Intent(getContainer(), PhotoCommentActivity.class);
        // The comment's own uid and pid go to the comment screen as userId and pid.
        intent.putExtra("userId", entity.getUid());
        intent.putExtra("pid", entity.getPid());
        getContainer().startActivity(intent);
    }

    @Override
    public void onClickPostLike(final UserTrendEntity item) {
        // Entries that are not uploaded ignore the click; an entry already voted only shows a
        // toast and sends no request.
        if (item.getUploadStatus() == UserTrendEntity.UploadStatus.SUCCESS) {
            if (item.getIsVoted()) {
                ToastUtils.showLong(R.string.like_picture_already);
            } else {
                // The item is marked voted and counted before the server answers, so the list
                // updates at once. A failure takes the like back and shows a toast.
                PhotoVoteEntity vote = new PhotoVoteEntity(item.getUid(), item.getPid());
                item.setIsVoted(true);
                item.setVoteCount(item.getVoteCount() + 1);
                notifyDataSetChanged();
                mPhotoWallLogic.putVote(vote, new ProxyLogicCallBack<Integer>(getContainer()
                        .getLifecycleObservable()) {
                    @Override
                    protected void onProxyError(Object error) {
                        item.setIsVoted(false);
                        item.setVoteCount(item.getVoteCount() - 1);
                        notifyDataSetChanged();
                        ToastUtils.showLong(R.string.vote_error);
                    }

                    @Override
                    protected void onProxySuccess(Integer data) {

                    }
                });
            }
        }

    }

    @Override
    public void onClickLike(UserTrendEntity item) {
        if (item.getUploadStatus() == UserTrendEntity.UploadStatus.SUCCESS) {
            Intent intent = new Intent(getContainer(), PhotoVoteActivity.class);
            intent.putExtra("pid", item.getPid());
            getContainer().startActivity(intent);
        }
    }

    @Override
    public void onClickPostComment(UserTrendEntity item) {
        // Uses the same intent as onClickShowMore: only uploaded entries open the comment screen,
        // with the entry's owner uid and pid.
        if (item.getUploadStatus() == UserTrendEntity.UploadStatus.SUCCESS) {
            Intent intent = new Intent(getContainer(), PhotoCommentActivity.class);
            intent.putExtra("userId", item.getUid());
            intent.putExtra("pid", item.getPid());
            getContainer().startActivity(intent);
        }
    }

    @Override
    public void onClickShowMore(UserTrendEntity item) {
        if (item.getUploadStatus() == UserTrendEntity.UploadStatus.SUCCESS) {
            Intent intent = new Intent(getContainer(), PhotoCommentActivity.class);
            intent.putExtra("userId", item.getUid());
            intent.putExtra("pid", item.getPid());
            getContainer().startActivity(intent);
        }
    }

    @Override
    public void onClickCover() {
        // Only the owner can change the cover; the picked image comes back through the container's
        // activity result under request code 31.
        if (isAccount()) {
            Intent intent = new Intent(getContainer(), PhotoSelectActivity.class);
            intent.putExtra("show_take_photo", true);
            intent.putExtra("single_photo", true);
            intent.putExtra("auto_accept", true);
            getContainer().startActivityForResult(intent, 31);
        }
    }

    @Override
    public void deletePhoto(final UserTrendEntity entity) {
        getContainer().showProgressDialog();
        // The entity is removed from the list only after the server confirms, and listChanged then
        // rechecks the guide flag.
        mPhotoWallLogic.deletePhoto(entity.getPid(), new ProxyLogicCallBack<Void>(getContainer()
                .getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Void data) {
                getContainer().dismissProgressDialog();
                mList.remove(entity);
                listChanged();
            }

            @Override
            protected void onProxyError(Object error) {
                ToastUtils.showLong(R.string.delete_picture_failed);
                getContainer().dismissProgressDialog();
            }
        });
    }

    @Override
    public void reportPhoto(UserTrendEntity entity) {
        getContainer().showProgressDialog();
        mPhotoWallLogic.postReportPhoto(entity.getUid(), entity.getPid(), new ProxyLogicCallBack<Integer>
                (getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Integer data) {
                getContainer().dismissProgressDialog();
                ToastUtils.showLong(R.string.report_picture_success);
            }

            @Override
            protected void onProxyError(Object error) {
                getContainer().dismissProgressDialog();
                // equals boxes -2 as an Integer, so only an Integer error of -2 shows the
                // already-reported toast; any other error shows the generic failure toast.
                if (error.equals(-2)) {
                    ToastUtils.showLong(R.string.already_reported);
                } else {
                    ToastUtils.showLong(R.string.report_picture_failed);
                }
            }
        });
    }

    @Override
    public void onClickOperation(UserTrendEntity entity) {
        // Owners get the delete dialog and all other users get the report dialog.
        if (isAccount()) {
            getContainer().showDeleteAlertDialog(entity);
        } else {
            getContainer().showReportAlertDialog(entity);
        }

    }

    @Override
    public void onClickPic(UserTrendEntity entity) {
        // Remote URLs take precedence and local paths are the fallback. Each pair needs both the
        // image and the thumbnail to be non-empty, and when neither pair is complete the click
        // does nothing.
        if (!TextUtils.isEmpty(entity.getPhotoRemoteUrl()) && !TextUtils.isEmpty(entity.getPhotoThumbUrl())) {
            Intent intent = new Intent(getContainer(), ScreenShotsActivity.class);
            intent.putExtra("url", entity.getPhotoRemoteUrl());
            intent.putExtra("thumbUrl", entity.getPhotoThumbUrl());
            intent.putExtra("imageType", 0);
            getContainer().startActivity(intent);
        } else if (!TextUtils.isEmpty(entity.getPhotoLocalPath()) && !TextUtils.isEmpty(entity.getPhotoThumbPath())){

            Intent intent = new Intent(getContainer(), ScreenShotsActivity.class);
            intent.putExtra("url", entity.getPhotoLocalPath());
            intent.putExtra("thumbUrl", entity.getPhotoThumbPath());
            intent.putExtra("imageType", 0);
            getContainer().startActivity(intent);
        }
    }

    @Override
    public void onClickUnread() {
        if (isAccount()) {
            Intent intent = new Intent(getContainer(), UnreadPhotoActivity.class);
            getContainer().startActivity(intent);

        }
    }

    @Override
    public void onClickReUpload(final UserTrendEntity entity) {
        getContainer().showProgressDialog();
        mPhotoWallLogic.rePostUserTrend(entity, new ProxyLogicCallBack<UserTrendEntity>(mAppCompatActivity
                .getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(UserTrendEntity data) {
                // Success marks the entity UPLOADING and failure marks it FAILED; the dialog
                // closes in both cases.
                entity.setUploadStatus(UserTrendEntity.UploadStatus.UPLOADING);
                getContainer().dismissProgressDialog();
            }

            @Override
            protected void onProxyError(Object error) {
                entity.setUploadStatus(UserTrendEntity.UploadStatus.FAILED);
                getContainer().dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClickPhotoMenu() {
        Intent intent = new Intent(mAppCompatActivity, PhotoSelectActivity.class);
        intent.putExtra("show_take_photo", true);
        intent.putExtra("single_photo", true);
        intent.putExtra("auto_accept", true);
        // The picked photo returns under request code 32, which differs from the cover's 31, so
        // the result handler can tell the two flows apart.
        mAppCompatActivity.startActivityForResult(intent, 32);
    }

    @Override
    public void startEditImageActivity(String path) {
        Intent intent = new Intent(mAppCompatActivity, EditImageActivity.class);
        intent.putExtra("file_path", path);
        // The output name joins the save folder, the signed-in uid and the current time in
        // milliseconds, so each edit writes a new .jpg file.
        intent.putExtra("extra_output", PathUtils.savePicture + GSPSharedPreferences.getInstance().getUid() + System
                .currentTimeMillis() + ".jpg");
        mAppCompatActivity.startActivityForResult(intent, 33);
    }

    @Override
    public void startUploadPhotoActivity(String imagePath) {
        Intent intent = new Intent(mAppCompatActivity, UpLoadPhotoActivity.class);
        intent.putExtra("image_path", imagePath);
        // The result comes back under request code 34.
        mAppCompatActivity.startActivityForResult(intent, 34);
    }

    private void listChanged() {
        // Uses mUid, while isAccount uses the container's uid; the guide shows only on the
        // signed-in user's own page while it is empty.
        if (mList.isEmpty() && getUid().equals(GSPSharedPreferences.getInstance().getUid())) {
            mUserTrendGuide.set(true);
        } else {
            mUserTrendGuide.set(false);
        }
    }

    @Override
    public void addUserTrendGuideCallBack(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mUserTrendGuide, callback);
    }
}
