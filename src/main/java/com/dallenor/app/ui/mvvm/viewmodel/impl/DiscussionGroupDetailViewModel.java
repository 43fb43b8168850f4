/*
 * Backs the discussion group detail screen. onAttach injects the group logic, reads the group id
 * from the launching intent and creates all observable fields, so it must run before any other
 * method. getDiscussionDetail loads the group and fills the name, nickname, notify flag, manager
 * flag and member lists; its database handler and its success handler run the same steps. The full
 * member list, with the manager moved to the front, lives in mOriginList, while mList holds at
 * most COUNT of them for display. The remaining methods either launch setting and member screens
 * with request codes 52 to 55, or call the logic to quit, change notifications or clear the chat.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.dallenor.app.ui.activity.DiscussionGroupDetailActivity;
import com.dallenor.app.ui.activity.DiscussionGroupMemberActivity;
import com.dallenor.app.ui.activity.MultiDiscussionGroupSettingActivity;
import com.dallenor.app.ui.activity.SelectDiscussionGroupMemberActivity;
import com.dallenor.app.ui.mvvm.viewmodel.IDiscussionGroupDetailViewModel;
import com.dallenor.core.common.push.message.impl.BaseMessageProcessor;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.DiscussGroupEntity;
import com.dallenor.core.logic.IDiscussGroupLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;

import java.util.ArrayList;

import javax.inject.Inject;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITConversation;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.ToastUtils;

public class DiscussionGroupDetailViewModel extends ViewModel<DiscussionGroupDetailActivity> implements IDiscussionGroupDetailViewModel {

    @Inject
    IDiscussGroupLogic mDiscussGroupLogic;
    private ObservableArrayList<DiscussGroupEntity.DiscussMember> mList;
    private ObservableArrayList<DiscussGroupEntity.DiscussMember> mOriginList;
    private ObservableBoolean notifyStatus; //消息通知状态
    private ObservableBoolean isManager;
    private ObservableField<String> groupName; //讨论组名称
    private ObservableField<String> groupNickName; //讨论组中的用户昵称
    private ObservableBoolean mProgressDialogStatus;
    private String mDiscussionGroupId;
    /**
     * Static, so every instance shares it and it keeps whatever the last load set: 13 when the
     * current user is the manager, otherwise 14.
     */
    private static int COUNT = 14;

    public DiscussionGroupDetailViewModel(DiscussionGroupDetailActivity container, ViewLayer viewLayer) {
        super(container, viewLayer);
    }

    @Override
    protected void onAttach() {
        // The logic must be injected before initData, and both must finish before any load or
        // action uses mDiscussGroupLogic or the observables.
        initLogic();
        initData();
    }

    private void initLogic() {
        DaggerApplication.getAppComponent().inject(this);
    }

    private void initData() {
        // Null if the launching intent has no "discussion_group_id" extra. Every later call passes
        // this id along unchanged.
        mDiscussionGroupId = getContainer().getIntent().getStringExtra("discussion_group_id");
        mList = new ObservableArrayList<>();
        mOriginList = new ObservableArrayList<>();
        notifyStatus = new ObservableBoolean();
        isManager = new ObservableBoolean();
        groupName = new ObservableField<>();
        groupNickName = new ObservableField<>();
        mProgressDialogStatus = new ObservableBoolean();
    }

    @Override
    public ObservableArrayList<DiscussGroupEntity.DiscussMember> list() {
        return mList;
    }

    @Override
    public ObservableBoolean notifyStatus() {
        return notifyStatus;
    }

    @Override
    public ObservableField<String> groupName() {
        return groupName;
    }

    @Override
    public ObservableField<String> groupNickName() {
        return groupNickName;
    }

    @Override
    public ObservableBoolean progressDialogStatus() {
        return mProgressDialogStatus;
    }

    @Override
    public ObservableBoolean managerStatus() {
        return isManager;
    }

    @Override
    public void startMoreMembersActivity() {
        Intent intent = new Intent(getContainer(), DiscussionGroupMemberActivity.class);
        intent.putExtra("discussion_group_id", mDiscussionGroupId);
        getContainer().startActivity(intent);
    }

    @Override
    public void startSetDiscussionGroupNameActivity() {
        // The name edit and the nickname edit below open the same activity. They differ only in
        // which extra key is present and in their request codes, 53 and 54.
        Intent intent = new Intent(getContainer(), MultiDiscussionGroupSettingActivity.class);
        intent.putExtra("modify_discussion_group_name", "modify_discussion_group_name");
        intent.putExtra("discussion_group_id", mDiscussionGroupId);
        getContainer().startActivityForResult(intent, 53);
    }

    @Override
    public void startSetDiscussionGroupNickNameActivity() {
        Intent intent = new Intent(getContainer(), MultiDiscussionGroupSettingActivity.class);
        intent.putExtra("set_discussion_group_nickname", "set_discussion_group_nickname");
        intent.putExtra("discussion_group_id", mDiscussionGroupId);
        getContainer().startActivityForResult(intent, 54);
    }

    @Override
    public void startSelectDiscussionGroupMemberActivity() {
        // The uids come from mOriginList, not the truncated mList, so the selector receives the
        // whole membership rather than only the displayed slice.
        ArrayList<String> list = new ArrayList<>();
        for (DiscussGroupEntity.DiscussMember member : mOriginList) {
            list.add(member.getUid());
        }
        Intent intent = new Intent(getContainer(), SelectDiscussionGroupMemberActivity.class);
        intent.putExtra("select_more_member_action", "invite_discussion_member");
        intent.putStringArrayListExtra("discussion_group_member_list", list);
        intent.putExtra("discussion_group_id", mDiscussionGroupId);
        getContainer().startActivityForResult(intent, 52);
    }

    @Override
    public void startTickMemberActivity() {
        // The remove-member screen gets only the group id, with no member list, and uses request
        // code 55.
        Intent intent = new Intent(getContainer(), SelectDiscussionGroupMemberActivity.class);
        intent.putExtra("select_more_member_action", "tick_discussion_member");
        intent.putExtra("discussion_group_id", mDiscussionGroupId);
        getContainer().startActivityForResult(intent, 55);
    }

    @Override
    public void quitDiscussionGroup() {
        // The progress flag is raised before the request and cleared by both callbacks. Only
        // success closes the screen.
        mProgressDialogStatus.set(true);
        mDiscussGroupLogic.quitDiscussGroup(mDiscussionGroupId, new ProxyLogicCallBack<Void>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Void aVoid) {
                mProgressDialogStatus.set(false);
                getContainer().finish();
            }

            @Override
            protected void onProxyError(Object o) {
                mProgressDialogStatus.set(false);
                ToastUtils.showShort(R.string.quit_discussion_group_failed);
            }
        });
    }

    @Override
    public void modifyDiscussionGroupNotifyStatus(boolean status) {
        // The switch state is set before the request is made. The callback overrides nothing, so
        // the outcome does not change the shown value.
        notifyStatus.set(status);
        mDiscussGroupLogic.modifyNotifyStatus(mDiscussionGroupId, status, new ProxyLogicCallBack<>(getContainer().getLifecycleObservable()));
    }

    @Override
    public void getDiscussionDetail() {
        mProgressDialogStatus.set(true);
        mDiscussGroupLogic.loadDiscussGroupDetail(mDiscussionGroupId, new ProxyLogicCallBack<DiscussGroupEntity>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxyDBSuccess(DiscussGroupEntity discussGroupEntity) {
                // The current uid string is compared with the manager id turned into a string. For
                // example, manager 1001 becomes "1001". isManager is only ever set to true here.
                if (GSPSharedPreferences.getInstance().getUid().equals(String.valueOf(discussGroupEntity.getManager()))) {
                    isManager.set(true);
                    COUNT = 13;
                } else {
                    COUNT = 14;
                }
                mProgressDialogStatus.set(false);
                notifyStatus.set(discussGroupEntity.getNotify());
                groupName.set(discussGroupEntity.getName());
                groupNickName.set(discussGroupEntity.getUserNick());
                // Both lists are cleared before refilling, so repeated loads or a second handler
                // call do not duplicate members.
                mOriginList.clear();
                mList.clear();
                for (DiscussGroupEntity.DiscussMember member : discussGroupEntity.getMembers()) {
                    // Each uid is parsed as a long and compared with the manager id.
                    // Long.parseLong throws on a uid that is not a decimal number. The manager is
                    // inserted at index 0, and everyone else keeps the server order.
                    if (Long.parseLong(member.getUid()) == discussGroupEntity.getManager()) {
                        mOriginList.add(0, member);
                    } else {
                        mOriginList.add(member);
                    }
                }
                // With 20 members and COUNT 13, mList gets the first 13, manager first. With 10
                // members, all 10 are shown.
                if (mOriginList.size() > COUNT) {
                    mList.addAll(mOriginList.subList(0, COUNT));
                } else {
                    mList.addAll(mOriginList);
                }
            }

            @Override
            protected void onProxySuccess(DiscussGroupEntity discussGroupEntity) {
                // Repeats the database handler's steps exactly, so a change to one handler must be
                // made in the other.
                if (GSPSharedPreferences.getInstance().getUid().equals(String.valueOf(discussGroupEntity.getManager()))) {
                    isManager.set(true);
                    COUNT = 13;
                } else {
                    COUNT = 14;
                }
                mProgressDialogStatus.set(false);
                notifyStatus.set(discussGroupEntity.getNotify());
                groupName.set(discussGroupEntity.getName());
                groupNickName.set(discussGroupEntity.getUserNick());
                mOriginList.clear();
                mList.clear();
                for (DiscussGroupEntity.DiscussMember member : discussGroupEntity.getMembers()) {
                    if (Long.parseLong(member.getUid()) == discussGroupEntity.getManager()) {
                        mOriginList.add(0, member);
                    } else {
                        mOriginList.add(member);
                    }
                }
                if (mOriginList.size() > COUNT) {
                    mList.addAll(mOriginList.subList(0, COUNT));
                } else {
                    mList.addAll(mOriginList);
                }
            }

            @Override
            protected void onProxyError(Object o) {
                // On failure, the progress flag is cleared and a toast is shown. The lists and
                // fields keep their previous values.
                mProgressDialogStatus.set(false);
                ToastUtils.showShort(R.string.get_discussion_group_detail_failed);
            }
        });
    }

    @Override
    public void clearGroupChatSession() {
        // The conversation is looked up by group id and by the discussion chat type's ordinal. If
        // there is none, nothing is cleared and no broadcast is sent.
        ITConversation conversation = ITConversationManager.instance().getConversation(mDiscussionGroupId, ITMessage.ChatType.DISCUSS_CHAT.ordinal());
        if (conversation != null) {
            ITConversationManager.instance().clearConversationMessage(conversation.getId());
            // The broadcast is sent only after the messages have been cleared, and it carries no
            // extras.
            Intent intent = new Intent(BaseMessageProcessor.ACTION_CLEAR_MESSAGE_BROADCAST);
            getContainer().sendOrderedBroadcast(intent, null);
        }
    }

}
