package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.text.TextUtils;

import com.dallenor.app.ui.activity.PhotoCommentActivity;
import com.dallenor.app.ui.activity.PhotoVoteActivity;
import com.dallenor.app.ui.activity.UnreadPhotoActivity;
import com.dallenor.app.ui.mvvm.viewmodel.IUnreadPhotoViewModel;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.UnreadPhotoMsgEntity;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.push.IPushLogic;
import com.dallenor.core.mvvm.ViewModel;

import java.util.List;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;
import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;

/**
 * The comments and likes on the user's photos not read yet. Loading them marks them read.
 */
public class UnreadPhotoViewModel extends ViewModel<UnreadPhotoActivity> implements IUnreadPhotoViewModel {

    private IPushLogic mPushLogic;
    private IContactLogic mContactLogic;
    private ObservableArrayList<UnreadPhotoMsgEntity> mList;
    private ObservableBoolean mDataObservable;

    public UnreadPhotoViewModel(UnreadPhotoActivity activity) {
        super(activity);
        mPushLogic = DaggerApplication.getAppComponent().getPushLogic();
        mContactLogic = DaggerApplication.getAppComponent().getContactLogic();
    }

    @Override
    protected void onAttach() {
        mList = new ObservableArrayList<>();
        mDataObservable = new ObservableBoolean();
    }

    @Override
    public ObservableArrayList<UnreadPhotoMsgEntity> getList() {
        return mList;
    }

    @Override
    public void loadMsg() {
        Task.call(new Callable<List<UnreadPhotoMsgEntity>>() {
            @Override
            public List<UnreadPhotoMsgEntity> call() throws Exception {
                List<UnreadPhotoMsgEntity> list = mPushLogic.getPhotoUnread();
                for (UnreadPhotoMsgEntity entity : list) {
                    FriendEntity friend = mContactLogic.syncGetFriendFromLocal(entity.getUid());
                    if (friend == null) {
                        friend = mContactLogic.syncGetFriendFromNet(entity.getUid());
                    }
                    entity.setDisplayName(friend.getUserInfo().getDisplayName());
                    entity.setAvatar(friend.getUserInfo().getAvatarThumb());
                }
                mPushLogic.resetPhotoNotifyCount();
                return list;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<List<UnreadPhotoMsgEntity>, Void>() {
            @Override
            public Void then(Task<List<UnreadPhotoMsgEntity>> task) throws Exception {
                if (task.isFaulted()) {
                    Logger.w("读取照片消息失败 " + task.getError());
                } else if (!getContainer().isFinishing()) {
                    mList.clear();
                    mList.addAll(task.getResult());
                    mDataObservable.set(!mDataObservable.get());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * A like opens who liked the photo; a comment opens the photo's comments.
     */
    @Override
    public void onItemClick(UnreadPhotoMsgEntity entity) {
        if (TextUtils.isEmpty(entity.getPid())) {
            return;
        }
        Intent intent;
        if (entity.getType() == UnreadPhotoMsgEntity.TYPE_VOTE) {
            intent = new Intent(getContainer(), PhotoVoteActivity.class);
        } else {
            intent = new Intent(getContainer(), PhotoCommentActivity.class);
            intent.putExtra("userId", GSPSharedPreferences.getInstance().getUid());
        }
        intent.putExtra("pid", entity.getPid());
        getContainer().startActivity(intent);
    }

    @Override
    public ObservableBoolean getDataObservable() {
        return mDataObservable;
    }
}
