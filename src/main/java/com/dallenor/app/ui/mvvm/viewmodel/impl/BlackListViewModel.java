/*
 * Backs the blacklist screens with three observable lists that the view binds to, filled from the
 * contact logic's asynchronous database loads. Each callback is tied to the container's lifecycle
 * observable. The add and delete methods launch BlackActionActivity with an "action" extra, and
 * confirm later reads that extra back from the container's own intent. Based on it, confirm adds
 * or removes the users whose entries in mSelectBlackList are marked selected. mSelectBlackList is
 * shared by both select loaders, so confirm acts on whichever of them filled it last.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.content.Intent;
import android.databinding.ObservableArrayList;

import com.dallenor.app.ui.activity.BlackActionActivity;
import com.dallenor.app.ui.mvvm.viewmodel.IBlackListViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.SelectUserDetailEntity;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;
import com.dallenor.core.util.StartActivityUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.ToastUtils;

public class BlackListViewModel extends ViewModel<BaseAppCompatActivity> implements IBlackListViewModel {
    @Inject
    IContactLogic mContactLogic;

    private ObservableArrayList<FriendEntity> mFriendList;
    private ObservableArrayList<FriendEntity> mBlackList;
    private ObservableArrayList<SelectUserDetailEntity> mSelectBlackList;

    /**
     * Search filter passed to both select loaders; it is null until setKey is called, and the
     * loaders receive it as is.
     */
    private String key;

    public BlackListViewModel(BaseAppCompatActivity container, ViewLayer layer) {
        super(container, layer);
        // Injection happens in the constructor, so mContactLogic is set before onAttach or any
        // load call.
        DaggerApplication.getAppComponent().inject(this);
    }

    @Override
    protected void onAttach() {
        // The lists are created here, not in the constructor, so the getters return null until
        // onAttach has run.
        mFriendList = new ObservableArrayList<>();
        mBlackList = new ObservableArrayList<>();
        mSelectBlackList = new ObservableArrayList<>();
    }


    @Override
    public ObservableArrayList<FriendEntity> getmFriendList() {
        return mFriendList;
    }

    @Override
    public ObservableArrayList<FriendEntity> getmBlackList() {
        return mBlackList;
    }

    @Override
    public ObservableArrayList<SelectUserDetailEntity> getmSelectBlackList() {
        return mSelectBlackList;
    }

    @Override
    public void onItemClick(FriendEntity data) {
        // Opens the contact details for the friend's uid, passed under the "userId" key.
        StartActivityUtil.startContactDetailsActivity(getContainer(), "userId", data.getUserInfo().getUid());
    }

    @Override
    public void loadBlackList() {
        mContactLogic.asyncLoadBlackListFromDB(new ProxyLogicCallBack<List<FriendEntity>>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(List<FriendEntity> data) {
                // Clearing before adding replaces the content instead of appending, so repeated
                // loads do not duplicate rows.
                mBlackList.clear();
                mBlackList.addAll(data);
            }

            @Override
            protected void onProxyError(Object data) {
            }


        });
    }

    @Override
    public void loadFriendList() {
        mContactLogic.asyncLoadFriendListFromDB(new ProxyLogicCallBack<List<FriendEntity>>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(List<FriendEntity> data) {
                mFriendList.clear();
                mFriendList.addAll(data);
            }

            @Override
            protected void onProxyError(Object data) {

            }
        });
    }

    @Override
    public void loadSelectBlackList() {
        // On error the list is emptied, so neither the view nor getSelectedMemberList keeps
        // entries from an earlier load.
        mContactLogic.asyncLoadSelcetBlackListFromDB(key, new ProxyLogicCallBack<List<SelectUserDetailEntity>>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(List<SelectUserDetailEntity> data) {
                mSelectBlackList.clear();
                mSelectBlackList.addAll(data);
            }

            @Override
            protected void onProxyError(Object data) {
                mSelectBlackList.clear();
            }


        });
    }

    @Override
    public void loadSelectFriendList() {
        // This fills the same list as loadSelectBlackList, so the latest of the two loads decides
        // what confirm can select from.
        mContactLogic.asyncLoadSelectFriendListFromDB(key, new ProxyLogicCallBack<List<SelectUserDetailEntity>>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(List<SelectUserDetailEntity> data) {
                mSelectBlackList.clear();
                mSelectBlackList.addAll(data);
            }

            @Override
            protected void onProxyError(Object data) {
                mSelectBlackList.clear();
            }
        });
    }

    @Override
    public void startAddBlackActivity() {

        Intent i = new Intent(getContainer(), BlackActionActivity.class);
        // The value must match the string that confirm compares against.
        i.putExtra("action", "add_blacklist");
        getContainer().startActivity(i);
    }

    @Override
    public void startDeleteBlackActivity() {
        Intent i = new Intent(getContainer(), BlackActionActivity.class);
        i.putExtra("action", "delete_blacklist");
        getContainer().startActivity(i);
    }

    @Override
    public void confirm() {
        // Any action other than the two compared strings, including a missing extra, falls through
        // both branches and sends nothing.
        String add_action = getContainer().getIntent().getStringExtra("action");
        // Built before branching; if nothing is selected, an empty uid list is passed to the logic
        // call.
        List<String> uid = getSelectedMemberList();
        if ("add_blacklist".equals(add_action)) {
            mContactLogic.asyncAddBlockFriend(uid, new ProxyLogicCallBack<Void>(getContainer().getLifecycleObservable()) {
                @Override
                protected void onProxySuccess(Void data) {
                    super.onProxySuccess(data);
                    ToastUtils.showShort(R.string.add_black_success);
                    // Reloads the selectable friends with the current key, so the list reflects
                    // the new block state.
                    loadSelectFriendList();
                }

                @Override
                protected void onProxyError(Object data) {
                    super.onProxyError(data);
                    ToastUtils.showShort(R.string.add_black_failed);

                }
            });

        } else if ("delete_blacklist".equals(add_action)) {
            mContactLogic.asyncDeleBlockFriend(uid, new ProxyLogicCallBack<Void>(getContainer().getLifecycleObservable()) {
                @Override
                protected void onProxySuccess(Void data) {
                    super.onProxySuccess(data);
                    ToastUtils.showShort(R.string.delete_black_success);
                    // Reloads the selectable blacklisted users with the current key after a
                    // successful removal.
                    loadSelectBlackList();
                }

                @Override
                protected void onProxyError(Object data) {
                    super.onProxyError(data);
                    ToastUtils.showShort(R.string.delete_picture_failed);
                }
            });
        }
    }

    protected List<String> getSelectedMemberList(){
        List<String> result = new ArrayList<>();
        // Keeps order: with entries A (selected), B (not) and C (selected), the result is [uidA,
        // uidC].
        for (SelectUserDetailEntity entity : mSelectBlackList) {
            if (entity.getSelect()){
                result.add(entity.getUid());
            }
        }
        return result;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }
}
