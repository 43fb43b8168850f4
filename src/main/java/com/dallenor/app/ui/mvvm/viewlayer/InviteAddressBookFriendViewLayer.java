/*
 * Shows the address book contacts that can be invited, in a list with a side bar and a search bar.
 * The adapter is built over the view model's list, and a list-change callback keeps it in step. A
 * second callback drives a loading dialog from the model's progress status. Search text is
 * filtered inside the adapter rather than sent to the model. onDetach removes both callbacks and
 * releases the text binding and the layout.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.support.v7.app.AppCompatActivity;

import com.dallenor.app.ui.adapter.InviteAddressBookFriendAdapter;
import com.dallenor.app.ui.mvvm.adapter.ListAdapterChanged;
import com.dallenor.app.ui.mvvm.adapter.ProgressDialogVisibilityStatus;
import com.dallenor.app.ui.mvvm.viewmodel.IInviteAddressBookFriendViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.InviteAddressBookFriendViewModel;
import com.dallenor.core.component.view.progressdialog.ProgressDialog;
import com.dallenor.core.component.view.progressdialog.ProgressDialogFactory;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.edittext.EditTextEventAdapter;
import com.dallenor.core.mvvm.event.edittext.OnTextChangedCallBack;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivityInviteAddressBookFriendBinding;

public class InviteAddressBookFriendViewLayer extends ViewLayer<InviteAddressBookFriendViewModel> {
    private IInviteAddressBookFriendViewModel mViewModel;
    private AppCompatActivity mActivity;
    private ActivityInviteAddressBookFriendBinding mBind;
    private ProgressDialog mProgressDialog;
    private InviteAddressBookFriendAdapter mAdapter;
    /**
     * Both callback objects are kept in fields so onDetach can remove the exact instances added in
     * initDataBinding.
     */
    private ProgressDialogVisibilityStatus mProgressDialogVisibilityStatus;
    private ListAdapterChanged mListAdapterChanged;
    private IEvent mTitleButton;
    private IEvent mTextChanged;
    @Override
    protected void onAttach(InviteAddressBookFriendViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        mBind = TypeFaceDataBindingUtil.setContentView(mActivity,R.layout.activity_invite_address_book_friend);
        // initView must run first, because initDataBinding wraps the dialog and the adapter that
        // it creates.
        initView();
        initDataBinding();
        initEventBinding();
    }


    @Override
    protected void onDetach() {
        mViewModel.progressDialogStatus().removeOnPropertyChangedCallback(mProgressDialogVisibilityStatus);
        mViewModel.list().removeOnListChangedCallback(mListAdapterChanged);
        // never bound in this layer
        if (mTitleButton != null) {
            mTitleButton.unbind();
        }
        mTextChanged.unbind();
        mBind.unbind();
    }
    private void initView(){
        mProgressDialog = ProgressDialogFactory.newInstance(mActivity,mActivity.getString(R.string.loading));
        // The adapter gets the model's list, and the ListAdapterChanged callback registered on
        // that same list in initDataBinding passes its changes to this adapter.
        mAdapter = new InviteAddressBookFriendAdapter(mActivity,mViewModel.list());
        mBind.listView.setAdapter(mAdapter);
        mBind.sideBar.setFilter(true);
        // The side bar is given the position view, the list view and the adapter.
        mBind.sideBar.setDialogView(mBind.position);
        mBind.sideBar.setListView(mBind.listView);
        mBind.sideBar.setAdapter(mAdapter);
    }
    private void initDataBinding(){
        mProgressDialogVisibilityStatus = new ProgressDialogVisibilityStatus(mProgressDialog);
        mViewModel.progressDialogStatus().addOnPropertyChangedCallback(mProgressDialogVisibilityStatus);
        mListAdapterChanged = new ListAdapterChanged(mAdapter);
        mViewModel.list().addOnListChangedCallback(mListAdapterChanged);
    }
    private void initEventBinding(){
        mAdapter.setOnSelectCountChangedListener(new InviteAddressBookFriendAdapter.OnSelectCountChangedListener() {
            @Override
            public void onSelectCountChanged(int count) {
            }
        });
        mTextChanged = EditTextEventAdapter.onTextChanged(mBind.searchBar.getSearchEditText(), new OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String text) {
                // Android's Filter.filter works asynchronously and publishes its results on the UI
                // thread, so the list can update after this call returns. Every keystroke,
                // including an empty string, starts a new filter pass.
                mAdapter.getFilter().filter(text);
            }
        });
    }
}
