/*
 * Backs the phone-contact screen. It loads the device's contacts, replaces them with the contact
 * logic's network-matched list, and filters them by display name as the user types. mOriginList
 * holds the full set and mList the visible subset, so each load writes both lists while a search
 * rebuilds only mList. Tapping a contact that has a friend entity opens its details. The operation
 * button either settles a friendship or, when there is no friend entity, fetches an invite link
 * and sends an invite to the contact's phone number.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.databinding.ObservableArrayList;
import android.text.TextUtils;

import com.dallenor.app.ui.activity.PhoneContactActivity;
import com.dallenor.app.ui.mvvm.viewmodel.IPhoneContactViewModel;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.type.FriendShip;
import com.dallenor.core.entity.user.PhoneContactEntity;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;
import com.dallenor.core.util.StartActivityUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.CommonUtils;
import mobi.obreto.gsp.common.utils.ToastUtils;

public class PhoneContactViewModel extends ViewModel<PhoneContactActivity> implements IPhoneContactViewModel {

    /**
     * Visible contacts bound to the view, possibly narrowed by the current search.
     */
    private ObservableArrayList<PhoneContactEntity> mList;
    /**
     * Package-private so a members injector in this package can assign it. It is filled by the
     * component's inject call in the constructor.
     */
    @Inject
    IContactLogic mContactLogic;
    /**
     * Full unfiltered list that searches read from. It is never bound to the view.
     */
    private List<PhoneContactEntity> mOriginList;

    public PhoneContactViewModel(PhoneContactActivity phoneContactActivity, ViewLayer viewLayer) {
        super(phoneContactActivity, viewLayer);
        DaggerApplication.getAppComponent().inject(this);
    }

    @Override
    protected void onAttach() {
        mOriginList = new ArrayList<>();
        mList = new ObservableArrayList<>();
    }

    @Override
    protected void onDetach() {
        super.onDetach();
    }

    @Override
    public ObservableArrayList<PhoneContactEntity> getList() {
        return mList;
    }

    @Override
    public void loadPhotoContactFomLocal() {
        // The local result is shown at once, and only then is the network match started. If the
        // local load fails, no network match is requested.
        mContactLogic.asyncLoadPhoneContactFromLocal(new ProxyLogicCallBack<List<PhoneContactEntity>>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(List<PhoneContactEntity> phoneContactEntity) {
                mOriginList.clear();
                mOriginList.addAll(phoneContactEntity);
                mList.clear();
                mList.addAll(phoneContactEntity);
                matchPhotoContactFromNet();
            }

            @Override
            protected void onProxyError(Object o) {
                super.onProxyError(o);
            }
        });
    }

    @Override
    public void onSearchChange(String key) {
        // TextUtils.isEmpty is true for both null and "", and either one restores the full list.
        if (TextUtils.isEmpty(key)) {
            mList.clear();
            mList.addAll(mOriginList);
        } else {
            List<PhoneContactEntity> matches = new ArrayList<>();
            // Case-insensitive substring match done by upper-casing both sides with the default
            // locale. For example, key "an" matches "Daniel" because "DANIEL" contains "AN".
            String keyUpper = key.toUpperCase();
            for (PhoneContactEntity contactEntity : mOriginList) {
                if (contactEntity.getDisplayName().toUpperCase().contains(keyUpper)) {
                    matches.add(contactEntity);
                }
            }
            mList.clear();
            mList.addAll(matches);
        }
    }

    @Override
    public void onItemClick(PhoneContactEntity item) {
        // A contact without a friend entity has no user to show, so a tap on it does nothing.
        if (item.getPhoneNumber().getFriendEntity() != null) {
            StartActivityUtil.startContactDetailsActivity(getContainer(), "userId", item.getPhoneNumber().getFriendEntity().getUserInfo().getUid());
        }
    }

    @Override
    public void onClickOperation(final PhoneContactEntity item) {
        if (item.getPhoneNumber().getFriendEntity() != null) {
            // Uses the same friendship call that accepting a new friend uses. The returned state
            // is not stored on the item; only a toast confirms the result.
            mContactLogic.asyncDealFriendShip(item.getPhoneNumber().getFriendEntity().getUserInfo().getUid(), new ProxyLogicCallBack<FriendShip>(getContainer().getLifecycleObservable()) {
                @Override
                protected void onProxySuccess(FriendShip friendShip) {
                    super.onProxySuccess(friendShip);
                    ToastUtils.showShort(R.string.add_friend_success);
                }
            });
        } else {
            // Contacts who are not users get an invite instead. The server supplies a link, which
            // is placed in the invite text with the display name and sent to the phone number
            // converted by String.valueOf.
            mContactLogic.inviteUrl(new ProxyLogicCallBack<String>(getContainer().getLifecycleObservable()) {
                @Override
                protected void onProxySuccess(String s) {
                    super.onProxySuccess(s);
                    CommonUtils.inviteContact(String.valueOf(item.getPhoneNumber().getPhone()), CommonUtils.getInviteContent(item.getDisplayName(), s), getContainer(), "PhoneContactActivity");
                }

                @Override
                protected void onProxyError(Object o) {
                    super.onProxyError(o);
                    ToastUtils.showShort(R.string.invite_error);
                }
            });
        }
    }

    private void matchPhotoContactFromNet() {
        // On success, both lists are replaced with the network result. Nothing here handles a
        // failure, so the lists keep their local contents.
        mContactLogic.asyncLoadPhoneContactFromNet(new ProxyLogicCallBack<List<PhoneContactEntity>>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(List<PhoneContactEntity> phoneContactEntity) {
                mOriginList.clear();
                mOriginList.addAll(phoneContactEntity);
                mList.clear();
                mList.addAll(phoneContactEntity);
            }
        });
    }
}
