/*
 * Applies discussion-group control pushes. Each push is acked first, the sync id is updated, and
 * the message is decoded; its `to` field is the group id. A switch on the body's action code then
 * keeps the local member table, member count, group name and nicknames in step. It can also start
 * ITService to rebuild the group icon or reload the group detail through the discuss logic. Some
 * actions add the decoded message to its conversation and others do not, but every path ends with
 * a new-message broadcast.
 */
package com.dallenor.core.common.push.message.impl;

import android.content.Intent;
import android.text.TextUtils;

import com.dallenor.core.access.db.IDiscussDao;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.DiscussGroupEntity;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.IDiscussGroupLogic;
import com.dallenor.core.logic.callback.SimpleLogicCallBack;

import mobi.obreto.gsp.chat.ITActions;
import mobi.obreto.gsp.chat.ITConversation;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.ITService;
import mobi.obreto.gsp.chat.msgBody.DiscussMessageBody;
import mobi.obreto.gsp.chat.proto.MessageProtos;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;

/**
 * 讨论组消息处理器
 */
public class DiscussionMessageProcessor extends BaseMessageProcessor {

    /**
     * These dependencies come from the application component each time a processor instance is
     * built.
     */
    IDiscussDao mDiscussDao = DaggerApplication.getAppComponent().getDiscussDao();
    IDiscussGroupLogic mDiscussGroupLogic = DaggerApplication.getAppComponent().getDiscussLogic();
    IAccountLogic mAccountLogic = DaggerApplication.getAppComponent().getAccountLogic();

    /**
     * 讨论组消息处理
     * 1、成员加入，2、成员退出，3、修改讨论组名称，4、修改成员昵称，5、刷新讨论组信息，6、成员被移出;
     * @param message
     */
    @Override
    public void process(MessageProtos.Message message) {
        // 发送ack包
        sendAckMsg(String.valueOf(message.getMsgId()));

        updateDiscussGroupSyncId(message);

        // gid is the message's to field.
        ITMessage itMessage = decodeMessage(message);
        Intent intent = null;
        String gid = itMessage.to;
        // The cast requires the decoded body to be a DiscussMessageBody; any other body type
        // throws ClassCastException before any action runs.
        DiscussMessageBody messageBody = (DiscussMessageBody) itMessage.getBody();
        switch (messageBody.getAction()) {
            case 1:
                // Parameter values are cast to String; a missing key gives null, which the isEmpty
                // checks treat as absent.
                String newMember = (String)messageBody.getParams().get("uid");
                String discussName = (String)messageBody.getParams().get("name");
                if(!TextUtils.isEmpty(newMember)) {
                    // A member row is inserted only when none exists, so a repeated join push does
                    // not count the member twice.
                    DiscussGroupEntity.DiscussMember member = mDiscussDao.queryDiscussMemberById(gid, newMember);
                    if(member == null) {
                        DiscussGroupEntity.DiscussMember _member = new DiscussGroupEntity.DiscussMember();
                        _member.setUid(newMember);
                        if(!TextUtils.isEmpty(discussName)) {
                            _member.setNickInDiscuss(discussName);
                        }
                        mDiscussDao.insertDiscussMember(gid, _member);

                        // The count is read, changed and written back rather than recounted. For
                        // example, a stored 4 becomes 5.
                        int oldNum = mDiscussDao.queryDiscussGroupMemberNumberById(gid);
                        int newNum = oldNum + 1;
                        mDiscussDao.updateDiscussGroupMemberNumber(gid, newNum);


                        // The group icon is rebuilt only when a new member row was actually
                        // inserted.
                        intent = new Intent(getContext(), ITService.class);
                        intent.setAction(ITActions.ACTION_GEN_DISCUSS_GROUP_ICON);
                        intent.putExtra("gid", gid);
                        getContext().startService(intent);
                    }
                }
                // When the joiner is the current user, the full group detail is reloaded whether
                // or not a row was inserted. The null check is needed because the uid parameter
                // may be missing.
                if(newMember != null && newMember.equals(mAccountLogic.getCurrentUser().getUserInfo().getUid())) {
                    mDiscussGroupLogic.loadDiscussGroupDetail(gid, true, new SimpleLogicCallBack<DiscussGroupEntity>(){
                        @Override
                        public void onSuccess(DiscussGroupEntity entity){
                            Intent intent = new Intent(ACTION_GEN_DISCUSS_INFO_BROADCAST);
                            intent.putExtra("gid", entity.getId());
                            getContext().sendOrderedBroadcast(intent,null);
                        }
                    });

                }
                // A join message is always added to the conversation, even when the uid was empty.
                addITMessage2Conversation(itMessage);

                break;

            case 2:
                String member = (String)messageBody.getParams().get("uid");
                if(!TextUtils.isEmpty(member)){
                    // This compares against the uid kept in GSPSharedPreferences, while actions 1
                    // and 6 compare against the account logic's current user.
                    if(member.equals(GSPSharedPreferences.getInstance().getUid())){
                        // When the current user has left, only the conversation is cleared; the
                        // group and member rows stay. Action 2 adds no message to any
                        // conversation.
                        ITConversation left = ITConversationManager.instance().getConversation(gid, ITMessage.ChatType.DISCUSS_CHAT.ordinal());
                        if (left != null) {
                            ITConversationManager.instance().clearConversation(left.getId());
                        }
                    }else {
                        // The count is decremented only when a row was actually deleted. For
                        // example, 5 becomes 4; if the member was absent, the count stays.
                        if(mDiscussDao.deleteDiscussMember(gid, member)) {
                            int oldNum = mDiscussDao.queryDiscussGroupMemberNumberById(gid);
                            int newNum = oldNum - 1;
                            mDiscussDao.updateDiscussGroupMemberNumber(gid, newNum);
                        }

                        // The icon rebuild runs even when no member row was deleted.
                        intent = new Intent(getContext(), ITService.class);
                        intent.setAction(ITActions.ACTION_GEN_DISCUSS_GROUP_ICON);
                        intent.putExtra("gid", gid);
                        getContext().startService(intent);
                    }
                }

                break;

            case 3:
                // The rename message is added before the parameters are checked, so it appears
                // even when uid or name is empty.
                addITMessage2Conversation(itMessage);
                String discuz = (String)messageBody.getParams().get("uid");
                String name = (String)messageBody.getParams().get("name");
                if(!TextUtils.isEmpty(discuz) && !TextUtils.isEmpty(name)) {
                    mDiscussDao.updateDiscussGroupName(gid, name);
                    intent = new Intent(ACTION_MODIFY_DISCUSS_NAME_BROADCAST);
                    intent.putExtra("gid", gid);
                    intent.putExtra("discuss_name", name);
                    getContext().sendOrderedBroadcast(intent,null);
                }
                break;
            case 4:
                addITMessage2Conversation(itMessage);
                String uid1 = (String)messageBody.getParams().get("uid");
                String nick1 = (String)messageBody.getParams().get("name");
                if(!TextUtils.isEmpty(uid1) && !TextUtils.isEmpty(nick1)) {
                    // The nickname update is stored only; unlike a rename, no broadcast is sent
                    // for it.
                    mDiscussDao.updateDiscussMemberNick(gid, uid1, nick1);
                }
                break;
            case 5:
                addITMessage2Conversation(itMessage);
                // Action 5 only reloads the group detail; the info broadcast is sent from the
                // callback once the load succeeds.
                mDiscussGroupLogic.loadDiscussGroupDetail(gid, true, new SimpleLogicCallBack<DiscussGroupEntity>(){
                    @Override
                    public void onSuccess(DiscussGroupEntity entity){
                        Intent intent = new Intent(ACTION_GEN_DISCUSS_INFO_BROADCAST);
                        intent.putExtra("gid", entity.getId());
                        getContext().sendOrderedBroadcast(intent,null);
                    }
                });
                break;
            case 6:
                String deleteUid = (String)messageBody.getParams().get("uid");
                if(! TextUtils.isEmpty(deleteUid)){
                    // When the removed member is the current user, the message is added and the
                    // group's delete type is set to 1; member rows and the count are kept.
                    if(deleteUid.equals(mAccountLogic.getCurrentUser().getUserInfo().getUid())){
                        addITMessage2Conversation(itMessage);
                        mDiscussDao.updateDiscussGroupDeleteType(gid, 1);
                    }else{
                        if(mDiscussDao.deleteDiscussMember(gid, deleteUid)) {
                            int oldNum = mDiscussDao.queryDiscussGroupMemberNumberById(gid);
                            int newNum = oldNum - 1;
                            mDiscussDao.updateDiscussGroupMemberNumber(gid, newNum);
                        }

                        // As in action 2, the icon rebuild runs whether or not the delete removed
                        // a row.
                        intent = new Intent(getContext(), ITService.class);
                        intent.setAction(ITActions.ACTION_GEN_DISCUSS_GROUP_ICON);
                        intent.putExtra("gid", gid);
                        getContext().startService(intent);
                    }
                }
                break;
            default:
                break;
        }

        // Sent for every action, including unknown ones and those that added no message to a
        // conversation.
        intent = new Intent(ACTION_NEW_MSG_BROADCAST);
        intent.putExtra("id", itMessage.id);
        getContext().sendOrderedBroadcast(intent, null);
    }


}
