/*
 * Builds the indexed contact list for a ContactFragment. It inflates the layout with a
 * typeface-aware inflater, sets up the index list with its adapter, and listens to the view
 * model's observable friend list. The adapter does not get the list at construction. The change
 * callback hands it over on the first whole-list change or insertion, and every later list event
 * refreshes the whole adapter. Item taps come back to this class through OnItemViewClick. In
 * forwarding mode they open a confirmation dialog, and otherwise they go to the view model.
 * onDetach removes the list callback and unbinds the layout.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.databinding.ObservableList;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.dallenor.app.ui.adapter.IndexAbleContactAdapter;
import com.dallenor.app.ui.fragment.ContactFragment;
import com.dallenor.app.ui.mvvm.viewmodel.IContactListViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ContactListViewModel;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.view.OnItemViewClick;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.FragmentContactBinding;
import mobi.obreto.gsp.ui.dialog.AlertTipDialogUtils;

public class ContactViewLayer extends ViewLayer<ContactListViewModel> implements OnItemViewClick<FriendEntity> {
    private FragmentContactBinding mBinding;
    private ContactFragment mFragment;
    private IContactListViewModel mViewModel;
    private IndexAbleContactAdapter mAdapter;
    private RecleviewAdapterChanged mListOnChange;
    private LayoutInflater mLayoutInflater;

    /**
     * 初始化
     */
    @Override
    protected void onAttach(ContactListViewModel viewModel) {
        mViewModel = viewModel;

        // The cast assumes the container is a ContactFragment and throws ClassCastException for
        // any other container.
        mFragment = (ContactFragment) viewModel.getContainer();
        mLayoutInflater = TypeFaceLayoutInflater.from(viewModel.getContainer().getContext());
        mBinding = TypeFaceDataBindingUtil.inflate(mLayoutInflater, R.layout.fragment_contact);
        mFragment.setRootView(mBinding.getRoot());
        // The order matters: initIndexLayout creates mAdapter, which the callbacks use, and
        // initData creates mListOnChange before initEventBinding registers it; reversing the last
        // two would register a null callback.
        initIndexLayout();

        initData();
        initEventBinding();
    }

    private void initEventBinding() {
        // The callback fires only on changes made after this point, so the adapter's items stay
        // null until the list next reports a whole change or an insertion.
        mViewModel.getList().addOnListChangedCallback(mListOnChange);
        mAdapter.setOnItemViewCLick(this);
    }

    private void initData() {
        mListOnChange = new RecleviewAdapterChanged();
    }

    private void initIndexLayout() {
        mBinding.indexLayout.setLayoutManager(new LinearLayoutManager(mFragment.getContext()));
        mAdapter = new IndexAbleContactAdapter(mFragment.getContext());
        mBinding.indexLayout.setAdapter(mAdapter);
        mBinding.indexLayout.setOverlayStyle_MaterialDesign(Color.RED);
        mBinding.indexLayout.setCompareMode(0);
        mAdapter.setOnItemViewCLick(this);
    }

    /**
     * 销毁
     */
    @Override
    protected void onDetach() {
        // Removing the callback stops the view model's list from calling into this layer and its
        // adapter after detach.
        mViewModel.getList().removeOnListChangedCallback(mListOnChange);

        mBinding.unbind();
    }

    private void ShowForwardTip(final FriendEntity friendEntity){
        AlertTipDialogUtils.showTipDialog(
                mFragment.getActivity(),null,
                mFragment.getString(R.string.forwarding_Tip, friendEntity.getUserInfo().getDisplayName()),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A confirmed forward targets the friend's uid, not the display name shown
                        // in the prompt.
                        mViewModel.forward(friendEntity.getUserInfo().getUid());
                    }
                });
    }

    /**
     * Passes the view model's list to the adapter on the first change or insertion, while
     * getItems() is still null. Every event then triggers notifyDataSetChanged.
     */
    public class RecleviewAdapterChanged extends ObservableList.OnListChangedCallback {
        @Override
        public void onChanged(ObservableList sender) {
            if (sender != null) {
                // The null check means setDatas runs once; every later event only triggers a
                // refresh.
                if (mAdapter.getItems() == null) {
                    mAdapter.setDatas(mViewModel.getList());
                }
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
            // Range events are not passed on as item-level updates; the whole adapter is redrawn
            // instead.
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
            if (sender != null) {
                // Only insertions and whole-list changes hand the list over; a remove, move or
                // range change that comes first just refreshes an adapter that still has no items.
                if (mAdapter.getItems() == null) {
                    mAdapter.setDatas(mViewModel.getList());
                }
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view, FriendEntity friendEntity) {
        // A non-null forward bundle switches a tap from opening the contact to asking for
        // confirmation before forwarding.
        if(mViewModel.getForwardBundle() != null){//处理转发
            ShowForwardTip(friendEntity);
        }else{
            mViewModel.onItemClick(friendEntity);
        }

    }
}
