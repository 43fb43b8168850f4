/*
 * Declares discussion-group operations: creating a group, loading details and members, inviting
 * and removing members, renaming, nickname and notification changes, quitting, icon generation and
 * offline-message sync. Every method returns void and reports through a LogicCallBack. Most
 * address the group by a String qunid, while getAllFriends takes a discId.
 */
package com.dallenor.core.logic;

import com.dallenor.core.entity.DiscussGroupEntity;
import com.dallenor.core.entity.SelectUserDetailEntity;
import com.dallenor.core.logic.callback.LogicCallBack;

import java.util.List;

public interface IDiscussGroupLogic {
    public void createDiscussGroup(String title, List<DiscussGroupEntity.DiscussMember> members,
            LogicCallBack<DiscussGroupEntity> callBack);

    public void loadDiscussGroupDetail(String qunid, LogicCallBack<DiscussGroupEntity> callBack);

    /**
     * Unlike the two-argument overload above, this one takes forceNet as a boxed Boolean, so null
     * compiles as an argument where a primitive boolean would not.
     */
    public void loadDiscussGroupDetail(String qunid, Boolean forceNet,
            LogicCallBack<DiscussGroupEntity> callBack);

    public void inviteMembers(String qunid, List<DiscussGroupEntity.DiscussMember> members, LogicCallBack<Void> callBack);

    /**
     * Takes the uid list before qunid, the reverse of inviteMembers, which takes qunid first.
     */
    public void tickDiscuss(List<String> uids, String qunid, LogicCallBack<Void> callBack);

    public void loadDiscussGroupMember(String qunid, String uid,
            LogicCallBack<DiscussGroupEntity.DiscussMember> callBack);

    public void modifyDiscussName(String qunid, String name, LogicCallBack<Void> callBack);

    public void modifyUserNick(String qunid, String nick, LogicCallBack<Void> callBack);

    public void modifyNotifyStatus(String qunid, boolean notify, LogicCallBack<Void> callBack);

    public void getAllFriends(String discId, LogicCallBack<List<SelectUserDetailEntity>> callBack);

    public void quitDiscussGroup(String qunid, LogicCallBack<Void> callBack);

    /**
     * The generated icon comes back as a String through the callback.
     */
    public void genDiscussIcon(String qunid, LogicCallBack<String> callBack);

    public void syncOfflineMessages(LogicCallBack<Void> callBack);
}
