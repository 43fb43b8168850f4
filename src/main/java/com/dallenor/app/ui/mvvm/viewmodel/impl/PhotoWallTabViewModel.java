/*
 * Runs one category tab of a photo wall. It keeps an observable list of photo entries, a
 * loading-footer state, a pull-to-refresh flag and a flag that is toggled to redraw. It fills the
 * list from the local database first and then from network pages. It then fills in missing user
 * info and comment previews, one request at a time. onAttach must run before any load or getter,
 * because it creates the list and the observables. It also opens two bus subscriptions, which
 * onDetach cancels: one merges newly posted comments, and one reloads page 1 when the filter
 * changes.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;

import com.dallenor.app.ui.activity.PhotoCommentActivity;
import com.dallenor.app.ui.activity.PhotoMapsActivity;
import com.dallenor.app.ui.activity.PhotoVoteActivity;
import com.dallenor.app.ui.fragment.PhotoWallTabFragment;
import com.dallenor.app.ui.mvvm.viewmodel.IPhotoWallTabViewModel;
import com.dallenor.core.common.rxbus.RxBus;
import com.dallenor.core.common.rxbus.entity.BusData;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.view.pageview.LoadingFooter;
import com.dallenor.core.entity.PhotoCommentEntity;
import com.dallenor.core.entity.PhotoVoteEntity;
import com.dallenor.core.entity.PhotoWallDetailEntity;
import com.dallenor.core.entity.type.FriendShip;
import com.dallenor.core.logic.IPhotoWallLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.dallenor.core.util.StartActivityUtil;

import java.util.ArrayList;
import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.ToastUtils;
import mobi.obreto.gsp.ui.activity.ScreenShotsActivity;

import rx.Subscription;
import rx.functions.Action1;

public class PhotoWallTabViewModel extends ViewModel<PhotoWallTabFragment> implements IPhotoWallTabViewModel{

    private IPhotoWallLogic mPhotoWallLogic;
    private ObservableArrayList<PhotoWallDetailEntity> mList;
    private ObservableBoolean mDataObservable;
    private ObservableField<LoadingFooter.State> mState;

    /**
     * mPage is the page number last asked for, and the error path may step it back. filter starts
     * at 1, is replaced by FILTER bus events and is sent with every network page request.
     */
    private int mPage, filter;
    private AlwaysObservableBoolean mRefreshState;

    private Subscription mCommentSub,mFilterSubscribe;

    /**
     * These flags allow only one user lookup and one comment lookup in flight at a time. Each
     * callback clears its flag and calls its refresh method again to pick the next entry.
     */
    private boolean mIsUserLoading,mIsCommentLoading;
    private int category;

    public PhotoWallTabViewModel(PhotoWallTabFragment container, ViewLayer viewLayer) {
        super(container, viewLayer);
        filter = 1;
        mPhotoWallLogic = DaggerApplication.getAppComponent().getPhotoWallLogic();
    }

    @Override
    protected void onAttach() {
        // category is read once per attach, so a tab keeps the category it had when it was
        // attached.
        category = getContainer().getCategory();
        mList = new ObservableArrayList<>();
        mDataObservable = new ObservableBoolean();
        mState = new ObservableField<>(LoadingFooter.State.Loading);
        mRefreshState = new AlwaysObservableBoolean(false);
        mIsUserLoading = false;
        mIsCommentLoading = false;
        // The comment count goes up even when an entry's comment preview is still null. In that
        // case no comment is inserted, and the preview is left for refreshCommentData to fetch.
        mCommentSub = RxBus.subscribe(new Action1<BusData>() {
            @Override
            public void call(BusData data) {
                if(TextUtils.equals("POST_PHOTO_COMMENT",data.getType())){
                    PhotoCommentEntity comment = (PhotoCommentEntity) data.getData();
                    for (PhotoWallDetailEntity entity : mList) {
                        if (TextUtils.equals(entity.getPid(),comment.getPid())){
                            // keep only the latest three comments, newest first
                            if(entity.getComments()!=null){
                                // With previews [a,b,c], index 2 is removed to give [a,b], and the
                                // new comment is then put at the front to give [new,a,b]. A list
                                // of two only grows, to three.
                                if(entity.getComments().size()>2){
                                    entity.getComments().remove(2);
                                }
                                entity.getComments().add(0,comment);
                            }
                            entity.setCommentCount(entity.getCommentCount()+1);
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        mFilterSubscribe=RxBus.subscribe(new Action1<BusData>() {
            @Override
            public void call(BusData data) {
                if("FILTER".equals(data.getType())){
                    // The category-8 tab ignores filter changes, so its list and its filter value
                    // stay as they are.
                    if(category!=8){
                        filter = (int) data.getData();
                        // Clearing first means that a filtered page 1 coming back empty leaves the
                        // tab empty, instead of keeping the entries from the old filter.
                        mList.clear();
                        loadHomePage();
                    }
                }
            }
        });
    }

    @Override
    protected void onDetach() {
        mCommentSub.unsubscribe();
        mFilterSubscribe.unsubscribe();
    }

    /**
     * Looks up the first entry with no user by its uid. One reply fills every still-empty entry
     * with that uid, so duplicate uids cost one request. On error, each of those entries gets a
     * placeholder user whose display name is the uid. That makes the entry non-null, so the
     * recursion moves on instead of asking for the same uid again. Recursion ends when no entry
     * lacks a user.
     */
    private void refreshUserData(){
        if(mIsUserLoading){
            return;
        }
        for (final PhotoWallDetailEntity entity : mList) {
            if(entity.getUser()==null){
                final String uid = entity.getUid();
                mIsUserLoading = true;
                mPhotoWallLogic.getPhotoWallDetailEntityUser(entity.getUid(),new ProxyLogicCallBack<PhotoWallDetailEntity.User>(getContainer().getLifecycleObservable()) {
                    @Override
                    protected void onProxySuccess(PhotoWallDetailEntity.User data) {
                        for (PhotoWallDetailEntity d : mList) {
                            if(d.getUser()==null && d.getUid().equals(uid)){
                                d.setUser(data);
                            }
                        }
                        notifyDataSetChanged();
                        mIsUserLoading = false;
                        refreshUserData();
                    }

                    @Override
                    protected void onProxyError(Object code) {
                        PhotoWallDetailEntity.User user = new PhotoWallDetailEntity.User();
                        user.setDisplayName(uid);
                        for (PhotoWallDetailEntity d : mList) {
                            if(d.getUser()==null && d.getUid().equals(uid)){
                                d.setUser(user);
                            }
                        }
                        mIsUserLoading = false;
                        refreshUserData();
                    }
                });
                // Only one request is started per call; the callback starts the next one.
                break;
            }
        }
    }

    /**
     * Picks the first entry that claims comments (count above 0) but has no preview list yet. On
     * success, only the first matching entry gets the preview, cut to at most three; a reply of 5
     * keeps items 0 to 2. Another entry with the same pid stays null and is fetched in a later
     * round. On error, every matching entry gets an empty list, so it no longer matches and is not
     * asked for again.
     */
    private void refreshCommentData(){
        if(mIsCommentLoading){
            return;
        }
        for (final PhotoWallDetailEntity entity : mList) {
            if(entity.getCommentCount()>0 && entity.getComments() == null){
                final String pid = entity.getPid();
                mIsCommentLoading = true;
                mPhotoWallLogic.getCommentList(1,pid,new ProxyLogicCallBack<List<PhotoCommentEntity>>(getContainer().getLifecycleObservable()) {
                    @Override
                    protected void onProxySuccess(List<PhotoCommentEntity> data) {
                        for (PhotoWallDetailEntity d : mList) {
                            if(d.getCommentCount()>0 && d.getComments() == null && d.getPid().equals(pid)){
                                if(data.size()>3){
                                    // subList returns a view backed by the reply list, not a copy.
                                    d.setComments(data.subList(0,3));
                                }else{
                                    d.setComments(data);
                                }
                                break;
                            }
                        }
                        notifyDataSetChanged();
                        mIsCommentLoading = false;
                        refreshCommentData();
                    }

                    @Override
                    protected void onProxyError(Object code) {
                        List<PhotoCommentEntity> list = new ArrayList<>();
                        for (PhotoWallDetailEntity d : mList) {
                            if(d.getCommentCount()>0 && d.getComments() == null && d.getPid().equals(pid)){
                                d.setComments(list);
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
    public ObservableArrayList<PhotoWallDetailEntity> getList() {
        return mList;
    }

    @Override
    public ObservableBoolean getDataObservable() {
        return mDataObservable;
    }

    @Override
    public AlwaysObservableBoolean getRefreshState() {
        return mRefreshState;
    }

    /**
     * The flag is inverted rather than set to true, so each call really changes its value and the
     * bound view sees a change every time.
     */
    private void notifyDataSetChanged(){
        mDataObservable.set(!mDataObservable.get());
    }

    @Override
    public ObservableField<LoadingFooter.State> getState() {
        return mState;
    }

    /**
     * A response for page 1 replaces the list, and later pages append to it. An empty response on
     * any page marks the end of the feed and leaves the list as it was. So an empty page 1 keeps
     * whatever the database load put there.
     */
    private void loadPhotoFromNet(final int page){
        mState.set(LoadingFooter.State.Loading);
        mPhotoWallLogic.getPhotoWallListFromNet(category,page,filter ,new ProxyLogicCallBack<List<PhotoWallDetailEntity>>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(List<PhotoWallDetailEntity> data) {
                if(data.isEmpty()){
                    mRefreshState.set(false);
                    mState.set(LoadingFooter.State.TheEnd);
                }else{
                    if (page==1){
                        mList.clear();
                        mRefreshState.set(false);
                    }
                    mList.addAll(data);
                    // New entries may lack a user or a comment preview. Both backfill chains are
                    // restarted here, and each does nothing if it is already running.
                    refreshUserData();
                    refreshCommentData();
                    mState.set(LoadingFooter.State.Idle);
                }
            }

            @Override
            protected void onProxyError(Object code) {
                mState.set(LoadingFooter.State.Loaded);
                // Only page 1 is tied to the pull-to-refresh indicator. Errors on later pages
                // step the page counter back so the next request asks for the same page again.
                if (page==1){
                    mRefreshState.set(false);
                }else if(page==mPage){
                    mPage--;
                }
            }
        });
    }

    @Override
    public void loadPhotoFromLocal() {
        mRefreshState.set(true);
        mPhotoWallLogic.getPhotoWallListFromDB(category,new ProxyLogicCallBack<List<PhotoWallDetailEntity>>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(List<PhotoWallDetailEntity> data) {
                mList.clear();
                mList.addAll(data);
                mState.set(LoadingFooter.State.Idle);
                loadHomePage();
                mRefreshState.set(false);
            }

            @Override
            protected void onProxyError(Object code) {
                mState.set(LoadingFooter.State.Loaded);
                loadHomePage();
                mRefreshState.set(false);
            }
        });
    }

    @Override
    public void loadHomePage() {
        // Resetting to 1 makes the next successful response replace the list instead of appending
        // to it.
        mPage=1;
        loadPhotoFromNet(mPage);
    }

    @Override
    public void loadNext() {
        // The counter goes up before the request. loadPhotoFromNet's error path steps it back
        // down.
        mPage++;
        loadPhotoFromNet(mPage);
    }

    @Override
    public void onChildClick(PhotoCommentEntity entity) {
        Intent intent = new Intent(getContainer().getContext(), PhotoCommentActivity.class);
        intent.putExtra("userId",entity.getUid()).putExtra("pid",entity.getPid());
        getContainer().startActivity(intent);

    }

    @Override
    public void onClickAvatar(PhotoWallDetailEntity entity) {
        StartActivityUtil.startContactDetailsActivity(getContainer().getContext(),"userId",entity.getUid());
    }

    @Override
    public void deletePhoto(final PhotoWallDetailEntity entity) {
        getContainer().showProgressDialog();
        mPhotoWallLogic.deletePhoto(entity.getPid()
                , new ProxyLogicCallBack<Void>(getContainer().getLifecycleObservable()) {
                    @Override
                    protected void onProxyError(Object code) {
                        getContainer().dismissProgressDialog();
                        ToastUtils.showLong(R.string.delete_picture_failed);
                    }

                    @Override
                    protected void onProxySuccess(Void data) {
                        getContainer().dismissProgressDialog();
                        mList.remove(entity);
                    }
                });
    }

    @Override
    public void reportPhoto(PhotoWallDetailEntity entity) {
        getContainer().showProgressDialog();
        mPhotoWallLogic.postReportPhoto(entity.getUid(), entity.getPid(), new ProxyLogicCallBack<Integer>(getContainer().getLifecycleObservable()) {

            @Override
            protected void onProxySuccess(Integer data) {
                getContainer().dismissProgressDialog();
                ToastUtils.showLong(R.string.report_picture_success);
            }

            @Override
            protected void onProxyError(Object code) {
                getContainer().dismissProgressDialog();
                // -2: the photo was already reported
                if (code.equals(-2))
                    ToastUtils.showLong(R.string.already_reported);
                else
                    ToastUtils.showLong(R.string.report_picture_failed);
            }
        });
    }

    @Override
    public void onClickOperation(PhotoWallDetailEntity entity) {
        // Only an entry whose loaded user is marked SELF offers delete. An entry whose user has
        // not been fetched yet gets the report dialog.
        if(entity.getUser()!=null && entity.getUser().getFriendShip() == FriendShip.SELF){
            getContainer().showDeleteAlertDialog(entity);
        }else{
            getContainer().showReportAlertDialog(entity);
        }
    }

    @Override
    public void onClickPostLike(final PhotoWallDetailEntity entity) {
        if(entity.getIsVoted()){
            ToastUtils.showLong(R.string.like_picture_already);
        }else{
            PhotoVoteEntity photoVoteEntity = new PhotoVoteEntity(entity.getUid(),entity.getPid());
            entity.setIsVoted(true);
            entity.setVoteCount(entity.getVoteCount()+1);
            notifyDataSetChanged();
            mPhotoWallLogic.putVote(photoVoteEntity,new ProxyLogicCallBack<Integer>(getContainer().getLifecycleObservable()) {
                @Override
                protected void onProxySuccess(Integer data) {
                }

                @Override
                protected void onProxyError(Object code) {
                    entity.setIsVoted(false);
                    entity.setVoteCount(entity.getVoteCount()-1);
                    notifyDataSetChanged();
                    ToastUtils.showLong(R.string.vote_error);
                }
            });
        }

    }

    @Override
    public void onClickLike(PhotoWallDetailEntity entity) {
        Intent intent = new Intent(getContainer().getContext(), PhotoVoteActivity.class);
        intent.putExtra("pid",entity.getPid());
        getContainer().startActivity(intent);
    }

    @Override
    public void onClickPostComment(PhotoWallDetailEntity entity) {
        Intent intent = new Intent(getContainer().getContext(), PhotoCommentActivity.class);
        intent.putExtra("userId",entity.getUid()).putExtra("pid",entity.getPid());
        getContainer().startActivity(intent);
    }

    @Override
    public void onClickShowMore(PhotoWallDetailEntity entity) {
        Intent intent = new Intent(getContainer().getContext(), PhotoCommentActivity.class);
        intent.putExtra("userId",entity.getUid()).putExtra("pid",entity.getPid());
        getContainer().startActivity(intent);
    }

    @Override
    public void onClickPic(PhotoWallDetailEntity entity) {
        // Both the full and the thumbnail URL are needed; if either is empty, the click does
        // nothing.
        if(TextUtils.isEmpty(entity.getPhotoRemoteUrl())||TextUtils.isEmpty(entity.getPhotoThumbUrl())){
            return;
        }
        Intent intent = new Intent(getContainer().getContext(), ScreenShotsActivity.class);
        intent.putExtra("url", entity.getPhotoRemoteUrl());
        intent.putExtra("thumbUrl", entity.getPhotoThumbUrl());
        intent.putExtra("imageType", 0);
        getContainer().startActivity(intent);
    }

    @Override
    public void onClickLocation() {
        Intent intent = new Intent(getContainer().getContext(), PhotoMapsActivity.class);
        getContainer().startActivity(intent);
    }
}
