/*
 * Runs discussion-group actions. Each public method wraps its work in a Bolts task on the
 * background executor and passes it to deliver, which turns the task into onSuccess or onError on
 * the UI thread. Stored group and member rows are changed after a server call. saveDiscussGroup
 * replaces a group's member rows in full, and keepLocalState first copies the notify switch, icon
 * and sync position from the stored row. Member changes and groups without a stored icon send a
 * request to ITService to make an icon; genDiscussIcon draws that icon from the stored members.
 */
package com.dallenor.core.logic.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.dallenor.core.access.db.IDiscussDao;
import com.dallenor.core.access.net.IDiscussNet;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.common.push.message.impl.BaseMessageProcessor;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.convert.DiscussGroupConvert;
import com.dallenor.core.entity.DiscussGroupEntity;
import com.dallenor.core.entity.SelectUserDetailEntity;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.exception.InterfaceNotRegisterException;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.IDiscussGroupLogic;
import com.dallenor.core.logic.base.BaseLogic;
import com.dallenor.core.logic.callback.LogicCallBack;
import com.dallenor.core.protocol.protobuf.DiscussGroupProtos;
import com.dallenor.core.util.ImageSizeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.chat.ITActions;
import mobi.obreto.gsp.chat.ITConversation;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.ITService;
import mobi.obreto.gsp.chat.proto.CommonProtos;
import mobi.obreto.gsp.chat.proto.MessageProtos;
import mobi.obreto.gsp.chat.proto.MessageResponseProtos;
import mobi.obreto.gsp.chat.proto.ProtoConstant;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;

/**
 * Discussion groups: the server is asked first, then discuss_group and discuss_members are brought
 * in step. Work runs on the background executor and every callback on the UI thread. An error
 * carries the server's code, or -1 when the request itself failed.
 */
public class DiscussGroupLogicImpl extends BaseLogic implements IDiscussGroupLogic {

    /**
     * The group icon is a 2x2 grid of the first members' avatars.
     */
    private static final int ICON_SIZE = 128;
    /**
     * At most this many avatars are drawn. With ICON_SIZE 128 and two or more members, each cell
     * is 64 pixels square.
     */
    private static final int ICON_MEMBERS = 4;

    @Inject
    IDiscussDao mDiscussDao;

    @Inject
    IDiscussNet mDiscussNet;

    @Inject
    IContactLogic mContactLogic;

    public DiscussGroupLogicImpl(Context context) {
        super(context);
        // Must run before any method touches the DAO, the net layer or the contact logic.
        DaggerApplication.getAppComponent().inject(this);
    }

    private String getToken() {
        // Read from preferences on each call, so a token saved after this object was built is
        // still used.
        return GSPSharedPreferences.getInstance().getToken();
    }

    private String getMyUid() {
        // A String uid. Callers that parse it as a long fault their task when it is not numeric.
        return GSPSharedPreferences.getInstance().getUid();
    }

    /**
     * Hands a background result to the callback on the UI thread: a faulted task or a null result
     * is an error, -1 for the fault and the server code otherwise.
     */
    private <T> void deliver(Task<Result<T>> task, final LogicCallBack<T> callBack) {
        // Runs on the UI thread whether the task succeeded or faulted, so every path ends in
        // exactly one callback.
        task.continueWith(new Continuation<Result<T>, Void>() {
            @Override
            public Void then(Task<Result<T>> task) throws Exception {
                // Any exception thrown in the callable, such as IOException or
                // NumberFormatException, lands here and reports -1.
                if (task.isFaulted()) {
                    Logger.e(task.getError());
                    callBack.onError(-1);
                } else if (task.getResult().code != ProtoConstant.SUCCESS_CODE) {
                    // The server's code is passed on boxed as an Integer.
                    callBack.onError(task.getResult().code);
                } else {
                    // value is null for the Void actions.
                    callBack.onSuccess(task.getResult().value);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * A server code with the value it produced.
     */
    private static class Result<T> {
        /**
         * SUCCESS_CODE, a server error code, or -1 when syncDiscussGroupDetail gets no list.
         */
        final int code;
        final T value;

        Result(int code, T value) {
            this.code = code;
            this.value = value;
        }
    }

    /**
     * Shorthand for a Result carrying the success code.
     */
    private static <T> Result<T> success(T value) {
        return new Result<>(ProtoConstant.SUCCESS_CODE, value);
    }

    @Override
    public void createDiscussGroup(final String title, final List<DiscussGroupEntity.DiscussMember> members,
                                   LogicCallBack<DiscussGroupEntity> callBack) {
        deliver(Task.callInBackground(new Callable<Result<DiscussGroupEntity>>() {
            @Override
            public Result<DiscussGroupEntity> call() throws Exception {
                String myUid = getMyUid();
                List<String> uids = new ArrayList<>();
                for (DiscussGroupEntity.DiscussMember member : members) {
                    uids.add(member.getUid());
                }
                // Long.parseLong fails on a non-numeric uid; the task then faults and the caller
                // gets -1.
                CommonProtos.OperationResult result = mDiscussNet.createDiscuss(Long.parseLong(myUid), getToken(), title, uids);
                // On a refusal, nothing is stored and the server's code is passed on with no
                // entity.
                if (result.getCode() != ProtoConstant.SUCCESS_CODE) {
                    return new Result<>(result.getCode(), null);
                }
                // The new group's id comes back in msg.
                DiscussGroupEntity entity = new DiscussGroupEntity();
                entity.setId(result.getMsg());
                entity.setName(title);
                // A new group's sync position starts at "0", the same value syncOfflineMessages
                // uses when a stored position is empty.
                entity.setSyncId(String.valueOf(0));
                entity.setNotify(true);
                entity.setManager(Long.parseLong(myUid));
                // Counted from the list passed in, so it includes the creator only if the caller
                // put him in it.
                entity.setMembersNumber(members.size());
                entity.setMembers(members);
                for (DiscussGroupEntity.DiscussMember member : members) {
                    if (TextUtils.equals(member.getUid(), myUid)) {
                        entity.setUserNick(member.getNickInDiscuss());
                    }
                }
                // Stored first, so the member rows are in place before the icon request goes out.
                saveDiscussGroup(entity);
                startGenDiscussIcon(entity.getId());
                return success(entity);
            }
        }), callBack);
    }

    @Override
    public void loadDiscussGroupDetail(String qunid, LogicCallBack<DiscussGroupEntity> callBack) {
        // Same as passing forceNet false: the stored copy is shown first.
        loadDiscussGroupDetail(qunid, false, callBack);
    }

    /**
     * Without forceNet the stored group is handed to onDBSuccess first; the server's copy is then
     * stored and handed to onSuccess.
     */
    @Override
    public void loadDiscussGroupDetail(final String qunid, final Boolean forceNet,
                                       final LogicCallBack<DiscussGroupEntity> callBack) {
        Task<Void> dbTask;
        // Boolean.TRUE.equals treats null as false, so a null forceNet still reads the store
        // first.
        if (Boolean.TRUE.equals(forceNet)) {
            // An already-finished task, so the network step starts at once.
            dbTask = Task.forResult(null);
        } else {
            dbTask = Task.callInBackground(new Callable<DiscussGroupEntity>() {
                @Override
                public DiscussGroupEntity call() throws Exception {
                    return queryDiscussGroup(qunid);
                }
            }).continueWith(new Continuation<DiscussGroupEntity, Void>() {
                @Override
                public Void then(Task<DiscussGroupEntity> task) throws Exception {
                    // A failed read or a missing group gives no DB callback; the network result
                    // still follows.
                    if (!task.isFaulted() && task.getResult() != null) {
                        callBack.onDBSuccess(task.getResult());
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
        // continueWith runs whatever the DB step did. The network sync therefore always runs, and
        // only after onDBSuccess has run on the UI thread.
        deliver(dbTask.continueWith(new Continuation<Void, Result<DiscussGroupEntity>>() {
            @Override
            public Result<DiscussGroupEntity> then(Task<Void> task) throws Exception {
                return syncDiscussGroupDetail(qunid);
            }
        }, Task.BACKGROUND_EXECUTOR), callBack);
    }

    /**
     * The stored group with its members and my nickname in it, or null.
     */
    private DiscussGroupEntity queryDiscussGroup(String gid) {
        DiscussGroupEntity entity = mDiscussDao.queryDiscussGroupById(gid);
        if (entity == null) {
            return null;
        }
        // The returned entity carries the queried id whatever the DAO filled in.
        entity.setId(gid);
        List<DiscussGroupEntity.DiscussMember> members = mDiscussDao.queryDiscussMembersById(gid);
        // An empty list instead of null, so callers and saveDiscussGroup can iterate it safely.
        entity.setMembers(members != null ? members : new ArrayList<DiscussGroupEntity.DiscussMember>());
        entity.setUserNick(mDiscussDao.queryDiscussMemberNick(gid, getMyUid()));
        return entity;
    }

    private Result<DiscussGroupEntity> syncDiscussGroupDetail(String gid) throws IOException {
        List<DiscussGroupEntity> groups = DiscussGroupConvert.proto2DiscussGroupEntities(mDiscussNet.getDiscussGroup(getToken(), gid));
        // No list from the converter is reported as -1. An empty list would throw at get(0) and
        // fault the task, which also reports -1.
        if (groups == null) {
            return new Result<>(-1, null);
        }
        DiscussGroupEntity entity = groups.get(0);
        // Read before saving, so keepLocalState and the icon check see the old row.
        DiscussGroupEntity local = mDiscussDao.queryDiscussGroupById(gid);
        keepLocalState(entity, local);
        saveDiscussGroup(entity);
        // Icon generation starts only for a new group or one without a stored icon.
        if (local == null || TextUtils.isEmpty(local.getIcon())) {
            startGenDiscussIcon(gid);
        }
        return success(entity);
    }

    /**
     * The server knows nothing of the notify switch, the sync position or the generated icon, so
     * those stay as stored.
     */
    private void keepLocalState(DiscussGroupEntity entity, DiscussGroupEntity local) {
        // A server group with no members gets an empty list and a count of 0, because
        // saveDiscussGroup calls isEmpty on the list.
        if (entity.getMembers() == null) {
            entity.setMembers(new ArrayList<DiscussGroupEntity.DiscussMember>());
            entity.setMembersNumber(0);
        }
        if (local != null) {
            entity.setNotify(local.getNotify());
            entity.setIcon(local.getIcon());
            // An empty stored position does not overwrite the one from the server.
            if (!TextUtils.isEmpty(local.getSyncId())) {
                entity.setSyncId(local.getSyncId());
            }
        }
    }

    /**
     * Writes the group row (insert or update) and replaces its member rows.
     */
    private void saveDiscussGroup(DiscussGroupEntity entity) {
        mDiscussDao.insert_UpdateDiscussGroups(Collections.singletonList(entity));
        // Old member rows are deleted before the insert, so members gone from the list also
        // disappear from the table.
        mDiscussDao.deleteDiscussMember(entity.getId());
        if (!entity.getMembers().isEmpty()) {
            mDiscussDao.insertDiscussMembers(entity.getId(), entity.getMembers());
        }
    }

    private void startGenDiscussIcon(String gid) {
        // Only the group id is sent; the icon is produced by the service.
        Intent intent = new Intent(getContext(), ITService.class);
        intent.setAction(ITActions.ACTION_GEN_DISCUSS_GROUP_ICON);
        intent.putExtra("gid", gid);
        getContext().startService(intent);
    }

    @Override
    public void inviteMembers(final String qunid, final List<DiscussGroupEntity.DiscussMember> members,
                              LogicCallBack<Void> callBack) {
        deliver(Task.callInBackground(new Callable<Result<Void>>() {
            @Override
            public Result<Void> call() throws Exception {
                List<String> uids = new ArrayList<>();
                for (DiscussGroupEntity.DiscussMember member : members) {
                    uids.add(member.getUid());
                }
                CommonProtos.OperationResult result = mDiscussNet.inviteMembers(getToken(), qunid, uids);
                if (result.getCode() == ProtoConstant.SUCCESS_CODE) {
                    Map<String, List<DiscussGroupEntity.DiscussMember>> map = new HashMap<>();
                    map.put(qunid, members);
                    // A map keyed by the group id, holding just the invited members.
                    mDiscussDao.insert_updateDiscussMembers(map);
                    // The stored rows are recounted instead of adding the number invited, so the
                    // count matches discuss_members even when an invitee was already stored.
                    updateMemberNumber(qunid);
                }
                return new Result<>(result.getCode(), null);
            }
        }), callBack);
    }

    private void updateMemberNumber(String gid) {
        List<DiscussGroupEntity.DiscussMember> members = mDiscussDao.queryDiscussMembersById(gid);
        // A null member list counts as 0. The icon is then remade because the members changed.
        mDiscussDao.updateDiscussGroupMemberNumber(gid, members != null ? members.size() : 0);
        startGenDiscussIcon(gid);
    }

    @Override
    public void tickDiscuss(final List<String> uids, final String qunid, LogicCallBack<Void> callBack) {
        deliver(Task.callInBackground(new Callable<Result<Void>>() {
            @Override
            public Result<Void> call() throws Exception {
                CommonProtos.OperationResult result = mDiscussNet.tickDiscuss(getToken(), uids, qunid);
                if (result.getCode() == ProtoConstant.SUCCESS_CODE) {
                    // Removes only the listed members' rows, then recounts through
                    // updateMemberNumber.
                    mDiscussDao.deleteDiscussMember(qunid, uids);
                    updateMemberNumber(qunid);
                }
                return new Result<>(result.getCode(), null);
            }
        }), callBack);
    }

    /**
     * The stored member, or the server's copy, which is then stored.
     */
    @Override
    public void loadDiscussGroupMember(final String qunid, final String uid,
                                       LogicCallBack<DiscussGroupEntity.DiscussMember> callBack) {
        deliver(Task.callInBackground(new Callable<Result<DiscussGroupEntity.DiscussMember>>() {
            @Override
            public Result<DiscussGroupEntity.DiscussMember> call() throws Exception {
                // The network is asked only when the member is not stored.
                DiscussGroupEntity.DiscussMember member = mDiscussDao.queryDiscussMemberById(qunid, uid);
                if (member == null) {
                    DiscussGroupProtos.GroupMember groupMember = mDiscussNet.getDiscussMember(getToken(), qunid, uid);
                    member = DiscussGroupConvert.proto2DiscussMember(groupMember);
                    // The fetched member is stored, so the next call finds it locally.
                    mDiscussDao.insertDiscussMember(qunid, member);
                }
                return success(member);
            }
        }), callBack);
    }

    @Override
    public void modifyDiscussName(final String qunid, final String name, LogicCallBack<Void> callBack) {
        deliver(Task.callInBackground(new Callable<Result<Void>>() {
            @Override
            public Result<Void> call() throws Exception {
                CommonProtos.OperationResult result = mDiscussNet.modifyDiscussName(getToken(), qunid, name);
                if (result.getCode() == ProtoConstant.SUCCESS_CODE) {
                    // The stored name changes before the broadcast, so receivers reading the store
                    // see the new one.
                    mDiscussDao.updateDiscussGroupName(qunid, name);
                    // The same broadcast as a rename pushed by another member, so an open chat
                    // shows the new name.
                    Intent intent = new Intent(BaseMessageProcessor.ACTION_MODIFY_DISCUSS_NAME_BROADCAST);
                    intent.putExtra("gid", qunid);
                    intent.putExtra("discuss_name", name);
                    getContext().sendOrderedBroadcast(intent, null);
                }
                return new Result<>(result.getCode(), null);
            }
        }), callBack);
    }

    @Override
    public void modifyUserNick(final String qunid, final String nick, LogicCallBack<Void> callBack) {
        deliver(Task.callInBackground(new Callable<Result<Void>>() {
            @Override
            public Result<Void> call() throws Exception {
                CommonProtos.OperationResult result = mDiscussNet.modifyUserNick(getToken(), qunid, nick);
                if (result.getCode() == ProtoConstant.SUCCESS_CODE) {
                    // Changes only my own row in this group.
                    mDiscussDao.updateDiscussMemberNick(qunid, getMyUid(), nick);
                }
                return new Result<>(result.getCode(), null);
            }
        }), callBack);
    }

    /**
     * The notify switch is kept on this device only.
     */
    @Override
    public void modifyNotifyStatus(final String qunid, final boolean notify, LogicCallBack<Void> callBack) {
        deliver(Task.callInBackground(new Callable<Result<Void>>() {
            @Override
            public Result<Void> call() throws Exception {
                // No server call; this reports success unless the DAO throws.
                mDiscussDao.updateDiscussGroupNotify(qunid, notify);
                return success(null);
            }
        }), callBack);
    }

    /**
     * All friends as pickable entries. With a group id, the friends already in that group stay
     * checked and cannot be unchecked.
     */
    @Override
    public void getAllFriends(final String discId, LogicCallBack<List<SelectUserDetailEntity>> callBack) {
        deliver(Task.callInBackground(new Callable<Result<List<SelectUserDetailEntity>>>() {
            @Override
            public Result<List<SelectUserDetailEntity>> call() throws Exception {
                // A blocking read from the store, which is allowed because this code runs off the
                // UI thread.
                List<FriendEntity> friends = mContactLogic.syncLoadFriendListFromDB();
                List<SelectUserDetailEntity> result = DiscussGroupConvert.friendEntity2selectUser(friends);
                // A null or empty id skips the marking, so every friend stays selectable.
                if (!TextUtils.isEmpty(discId)) {
                    Set<String> memberUids = new HashSet<>();
                    List<DiscussGroupEntity.DiscussMember> members = mDiscussDao.queryDiscussMembersById(discId);
                    if (members != null) {
                        for (DiscussGroupEntity.DiscussMember member : members) {
                            memberUids.add(member.getUid());
                        }
                    }
                    for (SelectUserDetailEntity entity : result) {
                        if (memberUids.contains(entity.getUid())) {
                            // Members already in the group are shown as selected and cannot be
                            // deselected.
                            entity.setSelect(true);
                            entity.setEnabled(false);
                        }
                    }
                }
                return success(result);
            }
        }), callBack);
    }

    @Override
    public void quitDiscussGroup(final String qunid, LogicCallBack<Void> callBack) {
        deliver(Task.callInBackground(new Callable<Result<Void>>() {
            @Override
            public Result<Void> call() throws Exception {
                CommonProtos.OperationResult result = mDiscussNet.quitDiscuss(getToken(), qunid);
                if (result.getCode() == ProtoConstant.SUCCESS_CODE) {
                    // Looks up the chat by group id and the ordinal of the discussion chat type.
                    ITConversation conversation = ITConversationManager.instance().getConversation(qunid, ITMessage.ChatType.DISCUSS_CHAT.ordinal());
                    if (conversation != null) {
                        // The conversation is deleted and then cleared by the same id.
                        ITConversationManager.instance().deleteConversation(conversation.getId());
                        ITConversationManager.instance().clearConversation(conversation.getId());
                    }
                    // The group row and its member rows are removed only after the server accepted
                    // the quit.
                    mDiscussDao.deleteDiscussGroup(qunid);
                    mDiscussDao.deleteDiscussMember(qunid);
                    // An open chat of this group closes on it.
                    Intent intent = new Intent(BaseMessageProcessor.ACTION_QUIT_DISCUSS_BROADCAST);
                    intent.putExtra("gid", qunid);
                    getContext().sendOrderedBroadcast(intent, null);
                }
                return new Result<>(result.getCode(), null);
            }
        }), callBack);
    }

    /**
     * Draws the first members' avatars into one picture, stores it as the group's icon and
     * answers its file uri.
     */
    @Override
    public void genDiscussIcon(final String qunid, LogicCallBack<String> callBack) {
        deliver(Task.callInBackground(new Callable<Result<String>>() {
            @Override
            public Result<String> call() throws Exception {
                List<DiscussGroupEntity.DiscussMember> members = mDiscussDao.queryDiscussMembersById(qunid);
                // Between 0 and 4 cells; a null member list draws none and leaves the icon plain
                // light gray.
                int count = members == null ? 0 : Math.min(members.size(), ICON_MEMBERS);
                Bitmap icon = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(icon);
                canvas.drawColor(Color.LTGRAY);
                // One member fills a single 128-pixel cell; two to four use two columns of 64. For
                // example, i=3 gives left 64 and top 64. With two members, the bottom row stays
                // background.
                int columns = count > 1 ? 2 : 1;
                int cell = ICON_SIZE / columns;
                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                for (int i = 0; i < count; i++) {
                    int left = (i % columns) * cell;
                    int top = (i / columns) * cell;
                    // A 1-pixel inset on each side leaves thin background lines between cells.
                    Rect cellRect = new Rect(left + 1, top + 1, left + cell - 1, top + cell - 1);
                    String url = members.get(i).getIconUrl();
                    // loadImageSync blocks this background thread. An empty URL or a failed load
                    // gives null, and that cell is filled gray instead.
                    Bitmap avatar = TextUtils.isEmpty(url) ? null
                            : ImageLoaderUtil.getImageLoader().loadImageSync(url, ImageSizeUtil.getImageSize64());
                    if (avatar != null) {
                        canvas.drawBitmap(avatar, null, cellRect, paint);
                    } else {
                        // The color only affects drawRect; drawBitmap scales with the filter flag
                        // set when the Paint was made.
                        paint.setColor(Color.GRAY);
                        canvas.drawRect(cellRect, paint);
                    }
                }
                File dir = new File(getContext().getFilesDir(), "discuss_icon");
                // The result is not checked; an existing folder is fine.
                dir.mkdirs();
                File[] oldIcons = dir.listFiles();
                if (oldIcons != null) {
                    for (File old : oldIcons) {
                        // Only this group's earlier icons match the group id followed by "_".
                        if (old.getName().startsWith(qunid + "_")) {
                            old.delete();
                        }
                    }
                }
                // A new name each time, so the image loader's cache never shows the old picture.
                File file = new File(dir, qunid + "_" + System.currentTimeMillis() + ".png");
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value of 100 has no effect.
                    icon.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    // The stream is closed in finally even if compress throws.
                    out.close();
                }
                String uri = "file://" + file.getAbsolutePath();
                mDiscussDao.updateDiscussGroupIcon(qunid, uri);
                return success(uri);
            }
        }), callBack);
    }

    /**
     * Brings the group list in step with the server (keeping each group's notify switch, sync
     * position and icon), then fetches every group's messages after its sync position and hands
     * them to the push message processors, which store them and move the position on.
     */
    @Override
    public void syncOfflineMessages(LogicCallBack<Void> callBack) {
        deliver(Task.callInBackground(new Callable<Result<Void>>() {
            @Override
            public Result<Void> call() throws Exception {
                // Read once, so every request in this sync uses the same token.
                String token = getToken();
                List<DiscussGroupEntity> groups = DiscussGroupConvert.proto2DiscussGroupEntities(mDiscussNet.getDiscussGroupList(token));
                Map<String, DiscussGroupEntity> localGroups = new HashMap<>();
                List<DiscussGroupEntity> liveGroups = new ArrayList<>();
                // Stored groups are indexed by id for keepLocalState. Those with deleteType 0 are
                // also kept as the fallback list.
                List<DiscussGroupEntity> stored = mDiscussDao.queryDiscussGroups();
                if (stored != null) {
                    for (DiscussGroupEntity local : stored) {
                        localGroups.put(local.getId(), local);
                        if (local.getDeleteType() == 0) {
                            liveGroups.add(local);
                        }
                    }
                }
                if (groups == null) {
                    // No list from the server (none, or a refusal): the stored groups are synced.
                    groups = liveGroups;
                } else {
                    // Runs before the loop, so the server's groups are written after it.
                    mDiscussDao.deleteAllDiscussGroups_undelete();
                    for (DiscussGroupEntity group : groups) {
                        DiscussGroupEntity local = localGroups.get(group.getId());
                        keepLocalState(group, local);
                        saveDiscussGroup(group);
                        if (local == null || TextUtils.isEmpty(local.getIcon())) {
                            startGenDiscussIcon(group.getId());
                        }
                    }
                }
                for (DiscussGroupEntity group : groups) {
                    // An empty position asks for messages from "0".
                    String syncId = TextUtils.isEmpty(group.getSyncId()) ? "0" : group.getSyncId();
                    DiscussGroupProtos.MessageList messageList = mDiscussNet.getOffLineMessages(token, syncId, group.getId());
                    // A group whose fetch is refused is skipped, and the other groups are still
                    // synced.
                    if (messageList.getCode() != ProtoConstant.SUCCESS_CODE) {
                        continue;
                    }
                    for (MessageProtos.Message message : messageList.getMessagesList()) {
                        try {
                            // Each message is wrapped in a MessageResponse, the same shape a push
                            // delivers, and goes through the push message manager.
                            DaggerApplication.getPushComponent().getMessageManager()
                                    .process(MessageResponseProtos.MessageResponse.newBuilder().setMsg(message).build());
                        } catch (InterfaceNotRegisterException e) {
                            // A message with no registered processor is logged and skipped; the
                            // loop goes on.
                            Logger.w(e.getMessage());
                        }
                    }
                }
                // Reports success even when some groups or messages were skipped.
                return success(null);
            }
        }), callBack);
    }
}
