/*
 * Base view model for a screen where the user picks members, either for a discussion group or for
 * a single chat. It keeps the candidate users in an observable list. It also holds three flags the
 * view observes: progress, the tutorial overlay, and whether selecting is enabled. onAttach
 * injects the group logic and then creates every observable, so list() and the status getters
 * return null until attach has run. Subclasses use the protected helpers to read the selected
 * entries as group members or uids. They then either open a single chat or create a group, which
 * always includes the current user first and opens its chat on success.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.text.TextUtils;

import com.dallenor.app.ui.activity.ChatActivity;
import com.dallenor.app.ui.activity.InviteAddressBookFriendActivity;
import com.dallenor.app.ui.activity.SelectDiscussionGroupMemberActivity;
import com.dallenor.app.ui.mvvm.viewmodel.ISelectDiscussionGroupMemberViewModel;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.DiscussGroupEntity;
import com.dallenor.core.entity.SelectUserDetailEntity;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.exception.DataException;
import com.dallenor.core.logic.IDiscussGroupLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.ToastUtils;

/**
 * Abstract: subclasses drive the selection flow and call the protected helpers below.
 */
public abstract class AbstractSelectDiscussionGroupMemberViewModel extends ViewModel<SelectDiscussionGroupMemberActivity> implements ISelectDiscussionGroupMemberViewModel {
    /**
     * Package-visible rather than private so the members injector in this package can assign it;
     * it is set during onAttach through initLogic.
     */
    @Inject
    IDiscussGroupLogic mDiscussGroupLogic;

    private String mUid;
    /**
     * Maximum length, in chars, of the group name built in createDiscussGroup.
     */
    private static final int MAX_WORD_COUNT = 32;

    private ObservableArrayList<SelectUserDetailEntity> mList;
    private ObservableBoolean mSelectMembersTeachStatus;
    private ObservableBoolean mProgressDialogStatus;
    private ObservableBoolean mSelectMembersStatus;
    /**
     * Only stored and returned through setAction/getAction; nothing else in this class reads it.
     */
    private String action;

    public AbstractSelectDiscussionGroupMemberViewModel(SelectDiscussionGroupMemberActivity container, ViewLayer defaultLayer) {
        super(container, defaultLayer);
    }

    @Override
    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String getAction(){
        return action;
    }

    @Override
    protected void onAttach() {
        // Injection and observable creation happen at attach time, not in the constructor, so the
        // fields stay null before onAttach.
        initLogic();
        initData();
    }

    public IDiscussGroupLogic getDiscussGroupLogic() {
        return mDiscussGroupLogic;
    }

    public String getUid() {
        return mUid;
    }

    private void initLogic() {
        DaggerApplication.getAppComponent().inject(this);
    }

    private void initData() {
        // The uid is read once at attach and not refreshed afterwards.
        mUid = GSPSharedPreferences.getInstance().getUid();
        mList =new ObservableArrayList<>();
        mSelectMembersTeachStatus = new ObservableBoolean();
        mProgressDialogStatus = new ObservableBoolean();
        mSelectMembersStatus = new ObservableBoolean();
    }

    @Override
    public ObservableArrayList<SelectUserDetailEntity> list() {
        return mList;
    }

    @Override
    public ObservableBoolean selectMembersTeachStatus() {
        return mSelectMembersTeachStatus;
    }

    @Override
    public ObservableBoolean progressDialogStatus() {
        return mProgressDialogStatus;
    }

    @Override
    public void showSelectMembersTeach() {
        // The stored flag works as a one-shot: when it is true the overlay is shown and the flag
        // is cleared, so every later call sets the status to false.
        if (!GSPSharedPreferences.getInstance().isSelectMembersTeach()){
            mSelectMembersTeachStatus.set(false);
            return;
        }
        mSelectMembersTeachStatus.set(true);
        GSPSharedPreferences.getInstance().setSelectMembersTeach(false);
    }

    @Override
    public void startInviteAddressBookFriendActivity() {
        // Clears every selection before leaving, so no entry is still marked when the user comes
        // back to this screen.
        for (SelectUserDetailEntity entity : mList){
            entity.setSelect(false);
        }
        Intent intent = new Intent(getContainer(), InviteAddressBookFriendActivity.class);
        getContainer().startActivity(intent);
    }

    @Override
    public void setSelectMembersStatus(boolean sEnable) {
        mSelectMembersStatus.set(sEnable);
    }

    @Override
    public void addSelectMembersStatusCallback(Observable.OnPropertyChangedCallback callback) {
        // The callback is attached to mSelectMembersStatus, which setSelectMembersStatus updates.
        addObservableBinding(mSelectMembersStatus, callback);
    }

    /**
     * Ordering hook that does nothing here; a subclass may override it to reorder candidates.
     */
    protected void sort(List<SelectUserDetailEntity> list){

    }

    /**
     * Copies uid, icon and nick of each selected entry into a new DiscussMember, in list order;
     * throws DataException when nothing is selected, so callers get a non-empty list or an
     * exception.
     */
    protected List<DiscussGroupEntity.DiscussMember> getSelectedMemberList() {
        List<DiscussGroupEntity.DiscussMember> result = new ArrayList<>();
        for (SelectUserDetailEntity entity : mList) {
            if (entity.getSelect() == true) {
                DiscussGroupEntity.DiscussMember discussMember = new DiscussGroupEntity.DiscussMember();
                discussMember.setUid(entity.getUid());
                discussMember.setIconUrl(entity.getIcon());
                discussMember.setNickInDiscuss(entity.getNick());
                result.add(discussMember);
            }
        }

        if (result.isEmpty()) {
            throw new DataException("数据异常");
        }
        return result;
    }

    /**
     * Same selection scan as getSelectedMemberList but collects only uids; also throws
     * DataException when none is selected.
     */
    protected List<String> getSelectedMemberUidList() {
        List<String> result = new ArrayList<>();
        for (SelectUserDetailEntity entity : mList) {
            if (entity.getSelect() == true) {
                result.add(entity.getUid());
            }
        }
        if (result.isEmpty()) {
            throw new DataException("数据异常");
        }
        return result;
    }

    protected void startChatActivity(String userId) {
        Intent intent = new Intent(getContainer(), ChatActivity.class);
        // The chat type is passed as the enum ordinal, so the receiving activity must map it back
        // with the same enum order.
        intent.putExtra("chat_type", ITMessage.ChatType.SINGLE_CHAT.ordinal());
        intent.putExtra("userId", userId);
        getContainer().startActivity(intent);
    }

    /**
     * Builds the member list with the current user first, then the selected members, and names the
     * group after their nicks.
     */
    protected void createDiscussGroup(List<DiscussGroupEntity.DiscussMember> selectedMemberList) {
        final List<DiscussGroupEntity.DiscussMember> discussMembers = new ArrayList<>();
        discussMembers.add(getSelf());
        discussMembers.addAll(selectedMemberList);

        StringBuffer discussNameBuff = new StringBuffer();
        for (DiscussGroupEntity.DiscussMember member : discussMembers) {
            discussNameBuff.append(member.getNickInDiscuss());
            discussNameBuff.append(",");
        }
        // Removes the trailing comma; the buffer always has at least one because discussMembers
        // always contains self. For nicks "Ann", "Bob", "Cy" the buffer "Ann,Bob,Cy," becomes
        // "Ann,Bob,Cy".
        discussNameBuff.deleteCharAt(discussNameBuff.length() - 1);
        // Names over 32 chars are cut to the first 32, which may split a nick; a 40-char name
        // keeps chars 0 to 31.
        if (discussNameBuff.length() > MAX_WORD_COUNT) {
            discussNameBuff.delete(MAX_WORD_COUNT, discussNameBuff.length());
        }
        final String discussName = discussNameBuff.toString();

        // Progress is shown before the async request and cleared in both callbacks below.
        progressDialogStatus().set(true);
        getDiscussGroupLogic().createDiscussGroup(discussName, discussMembers, new ProxyLogicCallBack<DiscussGroupEntity>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(DiscussGroupEntity discussGroupEntity) {
                progressDialogStatus().set(false);
                Intent intent = new Intent(getContainer(), ChatActivity.class);
                intent.putExtra("chat_type", ITMessage.ChatType.DISCUSS_CHAT.ordinal());
                intent.putExtra("gid", discussGroupEntity.getId());
                getContainer().startActivity(intent);
                // Finishes the selection screen so Back from the new chat does not return to it.
                getContainer().finish();
            }

            @Override
            protected void onProxyError(Object o) {
                progressDialogStatus().set(false);
                // On failure the screen stays open with the selection intact, so the user can
                // retry.
                ToastUtils.showShort(R.string.create_discussion_group_failed);
            }
        });
    }

    /**
     * The nick is the first non-empty of display name, nick name and user name; if all three are
     * empty, the nick is left unset. The uid comes from preferences, not from the current user
     * object.
     */
    private DiscussGroupEntity.DiscussMember getSelf() {
        DiscussGroupEntity.DiscussMember self = new DiscussGroupEntity.DiscussMember();
        FriendEntity url = DaggerApplication.getAppComponent().getAccountLogic().getCurrentUser();

        self.setUid(GSPSharedPreferences.getInstance().getUid());
        if (!TextUtils.isEmpty(url.getUserInfo().getDisplayName())) {
            self.setNickInDiscuss(url.getUserInfo().getDisplayName());
        } else if (!TextUtils.isEmpty(url.getUserInfo().getNickName())) {
            self.setNickInDiscuss(url.getUserInfo().getNickName());
        } else if (!TextUtils.isEmpty(url.getUserInfo().getUserName())) {
            self.setNickInDiscuss(url.getUserInfo().getUserName());
        }
        self.setIconUrl(url.getUserInfo().getAvatarThumb());
        return self;
    }
}
