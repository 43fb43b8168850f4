/*
 * Runs live-room operations through call, which does the work on the Bolts background executor and
 * hands the result or an error code to a LogicCallBack on the UI thread. Follow and quit share
 * setFollowed, which sends a POST or a DELETE to the attention URL, parses an OperationResult and
 * only then writes the room's new status through the DAO. getLiveRoom asks ITGroupManager to
 * refresh the room and then reads it back from the same manager. getLiveRoomMembers fetches one
 * page of members as a UserList and turns each user into a FriendEntity. A server code other than
 * SUCCESS_CODE travels as a CodeException, so the callback gets that code rather than the generic
 * one.
 */
package com.dallenor.core.logic.impl;

import android.content.Context;

import com.dallenor.core.access.db.ILiveRoomDao;
import com.dallenor.core.access.db.impl.LiveRoomDaoImpl;
import com.dallenor.core.common.http.IHttpRequestClient;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.convert.ContactConvert;
import com.dallenor.core.entity.group.LiveRoomEntity;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.logic.ILiveCommunityLogic;
import com.dallenor.core.logic.base.BaseLogic;
import com.dallenor.core.logic.callback.LogicCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;
import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.chat.ITGroupManager;
import mobi.obreto.gsp.chat.proto.CommonProtos.OperationResult;
import mobi.obreto.gsp.chat.proto.ProtoConstant;
import mobi.obreto.gsp.chat.proto.UserProtos;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;

/**
 * Live room logic. Following is stored in groups.status, so the room list and the detail screen
 * see it through the provider.
 */
public class LiveCommunityLogic extends BaseLogic implements ILiveCommunityLogic {

    private final IHttpRequestClient mHttpRequestClient;
    private final ILiveRoomDao mLiveRoomDao;

    public LiveCommunityLogic(Context context) {
        super(context);
        // The HTTP client comes from the application's Dagger component, while the DAO is built
        // here with the same context.
        mHttpRequestClient = DaggerApplication.getAppComponent().getHttpRequestClient();
        mLiveRoomDao = new LiveRoomDaoImpl(context);
    }

    /**
     * The token is read from preferences on every request, so each request carries whatever token
     * is stored at that moment.
     */
    private static String token() {
        return GSPSharedPreferences.getInstance().getToken();
    }

    /**
     * Runs the work in the background and reports on the main thread; a failure reports the
     * server's code, or ERROR_CODE_UNKNOWN.
     */
    private <T> void call(Callable<T> work, final LogicCallBack<T> callBack) {
        Task.call(work, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<T, Void>() {
            @Override
            public Void then(Task<T> task) throws Exception {
                // A faulted task has no result, so the error branch is checked before getResult is
                // ever reached.
                if (task.isFaulted()) {
                    Logger.w("live room: " + task.getError());
                    Exception error = task.getError();
                    callBack.onError(error instanceof CodeException ? ((CodeException) error).mCode
                            : ProtoConstant.ERROR_CODE_UNKNOWN);
                } else {
                    callBack.onSuccess(task.getResult());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Carries a server result code out of the background work so that call can hand that exact
     * code to onError instead of ERROR_CODE_UNKNOWN.
     */
    private static class CodeException extends Exception {
        private final int mCode;

        CodeException(int code) {
            super("result code " + code);
            mCode = code;
        }
    }

    /**
     * With gid "g1" this gives ATTENTION_LIVE_ROOM_URL followed by "?token=", the stored token and
     * "&gid=g1"; following and quitting hit the same URL and differ only in the HTTP method.
     */
    private String attentionUrl(String gid) {
        return String.format("%s?token=%s&gid=%s", ProtoConstant.ATTENTION_LIVE_ROOM_URL, token(), gid);
    }

    /**
     * Sends the follow or quit and stores the new status when the server agrees.
     */
    private void setFollowed(final String gid, final boolean follow, LogicCallBack<Void> callBack) {
        call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Following posts an empty body and quitting sends a DELETE; both replies are
                // parsed as the same OperationResult.
                byte[] reply = follow ? mHttpRequestClient.post(attentionUrl(gid), new byte[0])
                        : mHttpRequestClient.delete(attentionUrl(gid));
                OperationResult result = OperationResult.parseFrom(reply);
                if (result.getCode() != ProtoConstant.SUCCESS_CODE) {
                    throw new CodeException(result.getCode());
                }
                // The local status is written only after the server reports success, so a rejected
                // or failed request leaves groups.status as it was.
                mLiveRoomDao.updateLiveRoomStatus(gid, follow ? LiveRoomEntity.STATUS_FOLLOWED : LiveRoomEntity.STATUS_UNFOLLOWED);
                return null;
            }
        }, callBack);
    }

    @Override
    public void getLiveRoom(final String gid, LogicCallBack<LiveRoomEntity> callBack) {
        call(new Callable<LiveRoomEntity>() {
            @Override
            public LiveRoomEntity call() throws Exception {
                // A failed refresh is only logged, so a copy that the group manager already holds
                // can still be returned.
                try {
                    ITGroupManager.instance().loadLiveRoomDetail(gid, token(), GSPSharedPreferences.getInstance().getArea());
                } catch (Exception e) {
                    Logger.w("获取直播间详情失败 " + gid + " " + e);
                }
                LiveRoomEntity room = ITGroupManager.instance().getGroupByGid(gid);
                // No room is known even after the refresh attempt, which is reported as
                // ERROR_CODE_UNKNOWN.
                if (room == null) {
                    throw new CodeException(ProtoConstant.ERROR_CODE_UNKNOWN);
                }
                return room;
            }
        }, callBack);
    }

    @Override
    public void followLiveRoom(String gid, LogicCallBack<Void> callBack) {
        setFollowed(gid, true, callBack);
    }

    @Override
    public void quitLiveRoom(String gid, LogicCallBack<Void> callBack) {
        setFollowed(gid, false, callBack);
    }

    @Override
    public void getLiveRoomMembers(final String gid, final int page, LogicCallBack<List<FriendEntity>> callBack) {
        call(new Callable<List<FriendEntity>>() {
            @Override
            public List<FriendEntity> call() throws Exception {
                // With page 2 and gid "g1" the path is LIVE_ROOM_LIST_URL +
                // "/g1/members?page=2&token=" followed by the token.
                String url = String.format("%s/%s/members?page=%d&token=%s", ProtoConstant.LIVE_ROOM_LIST_URL, gid, page, token());
                UserProtos.UserList result = UserProtos.UserList.parseFrom(mHttpRequestClient.get(url));
                if (result.getCode() != ProtoConstant.SUCCESS_CODE) {
                    throw new CodeException(result.getCode());
                }
                List<FriendEntity> members = new ArrayList<>();
                // A reply with no users yields an empty list rather than an error.
                for (UserProtos.UserInfo userInfo : result.getUsersList()) {
                    members.add(new FriendEntity(ContactConvert.proto2UserInfoEntity(userInfo)));
                }
                return members;
            }
        }, callBack);
    }
}
