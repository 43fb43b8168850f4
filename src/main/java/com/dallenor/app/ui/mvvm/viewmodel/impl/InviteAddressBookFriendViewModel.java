/*
 * Reads the phone's contacts through the contact logic, drops those already linked to a friend,
 * sorts the rest and shows them as checkable rows. Sending takes the checked rows, asks the logic
 * for the invite url, texts each person a message built from their own name and that url, and then
 * closes the screen. The progress flag is raised for each of the two requests and lowered on both
 * success and error.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.telephony.SmsManager;

import com.dallenor.app.ui.activity.InviteAddressBookFriendActivity;
import com.dallenor.app.ui.comparator.SelectPhoneContactComparator;
import com.dallenor.app.ui.mvvm.viewmodel.IInviteAddressBookFriendViewModel;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.SelectPhoneContactEntity;
import com.dallenor.core.entity.user.PhoneContactEntity;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;

import java.util.ArrayList;
import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.CommonUtils;
import mobi.obreto.gsp.common.utils.ToastUtils;

/**
 * The address book's contacts who are not friends yet; the checked ones get the invite text with
 * the server's invite url by SMS.
 */
public class InviteAddressBookFriendViewModel extends ViewModel<InviteAddressBookFriendActivity> implements IInviteAddressBookFriendViewModel {
    /**
     * This is taken from the app component when the object is built, so it is ready before
     * onAttach runs.
     */
    private IContactLogic mContactLogic = DaggerApplication.getAppComponent().getContactLogic();

    private ObservableArrayList<SelectPhoneContactEntity> mList;
    private ObservableBoolean mProgressDialogStatus;

    public InviteAddressBookFriendViewModel(InviteAddressBookFriendActivity container, ViewLayer viewLayer) {
        super(container, viewLayer);
    }

    @Override
    protected void onAttach() {
        // The list and the flag exist only after onAttach; until then list() and
        // progressDialogStatus() return null.
        mList = new ObservableArrayList<>();
        mProgressDialogStatus = new ObservableBoolean();
    }

    @Override
    public ObservableArrayList<SelectPhoneContactEntity> list() {
        return mList;
    }

    @Override
    public ObservableBoolean progressDialogStatus() {
        return mProgressDialogStatus;
    }

    @Override
    public void loadAllPhoneContacts() {
        mProgressDialogStatus.set(true);
        mContactLogic.asyncLoadPhoneContact(new ProxyLogicCallBack<List<PhoneContactEntity>>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(List<PhoneContactEntity> contacts) {
                // Rows are built in a separate list and swapped in only after filtering and
                // sorting, so the shown list never holds a partly filtered set.
                List<SelectPhoneContactEntity> result = new ArrayList<>();
                for (PhoneContactEntity contact : contacts) {
                    // Contacts that are friends already need no invite.
                    if (contact.getPhoneNumber().getFriendEntity() != null) {
                        continue;
                    }
                    SelectPhoneContactEntity entity = new SelectPhoneContactEntity();
                    entity.setDisplayName(contact.getDisplayName());
                    // String.valueOf turns the stored phone value into the text that sendSMS later
                    // uses as the destination address.
                    entity.setPhoneNumber(String.valueOf(contact.getPhoneNumber().getPhone()));
                    entity.setPhoneBookLabel(contact.getSortKey());
                    result.add(entity);
                }
                SelectPhoneContactComparator.sort(result);
                mList.clear();
                mList.addAll(result);
                mProgressDialogStatus.set(false);
            }

            @Override
            protected void onProxyError(Object error) {
                mProgressDialogStatus.set(false);
            }
        });
    }

    @Override
    public void sendSMS() {
        // The checked rows are copied before the request, so ticking or unticking rows while the
        // url loads does not change who is texted.
        final List<SelectPhoneContactEntity> selected = new ArrayList<>();
        for (SelectPhoneContactEntity entity : mList) {
            if (entity.isSelect()) {
                selected.add(entity);
            }
        }
        // With nothing checked, no request is made and the progress flag is never raised.
        if (selected.isEmpty()) {
            return;
        }
        mProgressDialogStatus.set(true);
        mContactLogic.inviteUrl(new ProxyLogicCallBack<String>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(String url) {
                SmsManager smsManager = SmsManager.getDefault();
                for (SelectPhoneContactEntity entity : selected) {
                    // Each contact gets a separate text carrying their own name; with two contacts
                    // checked, two messages go out with the same url.
                    String content = CommonUtils.getInviteContent(entity.getDisplayName(), url);
                    // divideMessage splits a text longer than one SMS into parts that
                    // sendMultipartTextMessage sends together; the null intents ask for no sent or
                    // delivery reports.
                    smsManager.sendMultipartTextMessage(entity.getPhoneNumber(), null,
                            smsManager.divideMessage(content), null, null);
                }
                mProgressDialogStatus.set(false);
                ToastUtils.showShort(R.string.send_request_success);
                getContainer().finish();
            }

            @Override
            protected void onProxyError(Object error) {
                // On error no SMS is sent and the screen stays open, so the user can send again
                // with the same rows still checked.
                mProgressDialogStatus.set(false);
                ToastUtils.showShort(R.string.invite_error);
            }
        });
    }
}
