/*
 * Loads the members of one discussion group and exposes them as a sorted observable list for data
 * binding, together with a flag for the progress dialog. onAttach first injects the group logic
 * through the application component, then reads the group id from the launching intent and creates
 * the observables. loadMember depends on both, so it must only run after attach. Each loaded
 * result is sorted in place and replaces the list's contents. Tapping a row opens the contact
 * details of the member at that position.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;

import com.dallenor.app.ui.activity.DiscussionGroupMemberActivity;
import com.dallenor.app.ui.comparator.DiscussMemberComparator;
import com.dallenor.app.ui.mvvm.viewmodel.IDiscussionGroupMemberViewModel;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.DiscussGroupEntity;
import com.dallenor.core.logic.IDiscussGroupLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;
import com.dallenor.core.util.StartActivityUtil;

import java.util.List;

import javax.inject.Inject;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.ToastUtils;

public class DiscussionGroupMemberViewModel extends ViewModel<DiscussionGroupMemberActivity> implements IDiscussionGroupMemberViewModel {

    /**
     * Set by the member injector that initLogic runs, not by the constructor, so it is null until
     * onAttach.
     */
    @Inject
    IDiscussGroupLogic mDiscussGroupLogic;

    /**
     * Taken from the "discussion_group_id" intent extra; it is null if the extra is absent, and it
     * is passed to the logic unchecked.
     */
    private String mDiscussionGroupId;

    private ObservableArrayList<DiscussGroupEntity.DiscussMember> mList;

    private ObservableBoolean mProgressDialogStatus;

    public DiscussionGroupMemberViewModel(DiscussionGroupMemberActivity activity, ViewLayer layer) {
        super(activity, layer);
    }

    @Override
    protected void onAttach() {
        // Injection has to come first so the logic is present before any call to loadMember.
        initLogic();
        initData();
    }

    private void initLogic() {
        DaggerApplication.getAppComponent().inject(this);
    }

    private void initData() {
        mDiscussionGroupId = getContainer().getIntent().getStringExtra("discussion_group_id");

        // The observables are created here, not at declaration, so list() and
        // progressDialogStatus() return null before attach.
        mList = new ObservableArrayList<>();
        mProgressDialogStatus = new ObservableBoolean();
    }

    @Override
    public ObservableArrayList<DiscussGroupEntity.DiscussMember> list() {
        return mList;
    }

    @Override
    public ObservableBoolean progressDialogStatus() {
        return mProgressDialogStatus;
    }

    @Override
    public void loadMember() {
        // The cached and network callbacks take the same path: hide progress, sort, then clear and
        // refill. If both arrive, the later one's members replace the earlier ones.
        mDiscussGroupLogic.loadDiscussGroupDetail(mDiscussionGroupId,
                new ProxyLogicCallBack<DiscussGroupEntity>((getContainer().getLifecycleObservable())) {
                    @Override
                    protected void onProxyDBSuccess(DiscussGroupEntity discussGroupEntity) {
                        mProgressDialogStatus.set(false);
                        // The sort works in place on the entity's own member list, so it must run
                        // before addAll for mList to receive the members already ordered.
                        sort(discussGroupEntity);

                        // Clearing before addAll makes each result replace the list instead of
                        // appending to it.
                        mList.clear();
                        mList.addAll(discussGroupEntity.getMembers());

                    }

                    @Override
                    protected void onProxySuccess(DiscussGroupEntity discussGroupEntity) {
                        mProgressDialogStatus.set(false);
                        sort(discussGroupEntity);

                        mList.clear();
                        mList.addAll(discussGroupEntity.getMembers());

                    }

                    @Override
                    protected void onProxyError(Object error) {
                        // On error the previously shown members are kept, and only the dialog is
                        // hidden and a toast is shown.
                        mProgressDialogStatus.set(false);
                        ToastUtils.showShort(R.string.get_discussion_group_member_failed);
                    }
                }
        );
    }

    @Override
    public void startContactDetailsActivity(int index) {
        // The index is a position in the sorted mList, so it must be in range and match the order
        // shown.
        final DiscussGroupEntity.DiscussMember discussMember = mList.get(index);
        StartActivityUtil.startContactDetailsActivity(getContainer(),
                "userId",
                discussMember.getUid());
    }

    /**
     * Returns nothing because the comparator reorders the entity's member list itself, and the
     * callers then read that same list.
     */
    private void sort(DiscussGroupEntity discussGroupEntity) {
        List<DiscussGroupEntity.DiscussMember> nGroupMemberEntityList = discussGroupEntity.getMembers();
        DiscussMemberComparator.sort(nGroupMemberEntityList);
    }

}
