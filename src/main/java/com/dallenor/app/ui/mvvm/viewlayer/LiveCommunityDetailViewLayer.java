/*
 * Builds the live community detail screen. onAttach inflates the layout into the activity, sets
 * the toolbar and image options, then wires view-model state to the views before wiring clicks
 * back to the view model. State flows through callbacks registered on the view model: member list
 * changes reach the grid adapter, progress status drives a loading dialog, group changes fill both
 * bindings and the background image, and follow status picks the fab icon. onDetach unbinds
 * everything that onAttach created.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.databinding.Observable;
import android.view.View;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dallenor.app.ui.adapter.MembersListAdapter;
import com.dallenor.app.ui.mvvm.adapter.ListAdapterChanged;
import com.dallenor.app.ui.mvvm.adapter.ProgressDialogVisibilityStatus;
import com.dallenor.app.ui.mvvm.viewmodel.ILiveCommunityDetailViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.LiveCommunityDetailViewModel;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.view.progressdialog.ProgressDialog;
import com.dallenor.core.component.view.progressdialog.ProgressDialogFactory;
import com.dallenor.core.entity.group.LiveRoomEntity;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.listview.AbsListViewEventAdapter;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.dallenor.core.mvvm.observable.AlwaysObservableField;
import com.dallenor.core.util.TypeFaceDataBindingUtil;
import com.vallavan.support.component.handler.TmLifecycleHandler;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivityLiveCommunityDetailBinding;
import mobi.obreto.gsp.databinding.ActivityLiveCommunityDetailContentBinding;

public class LiveCommunityDetailViewLayer extends ViewLayer<LiveCommunityDetailViewModel> {

    private BaseAppCompatActivity mActivity;

    private ActivityLiveCommunityDetailBinding mBinding;

    private ILiveCommunityDetailViewModel mViewModel;

    private MembersListAdapter mAdapter;

    private ProgressDialog mProgressDialog;

    /**
     * The three click bindings are kept only so that onDetach can unbind them.
     */
    private IEvent mFabClick;

    private IEvent mGridViewItemClick;

    private IEvent mAllMembersClick;

    /**
     * This is the nested content binding taken from mBinding. The grid and the all-members view
     * are here, while the toolbar, fab and background image are on mBinding.
     */
    private ActivityLiveCommunityDetailContentBinding mContentBinding;

    /**
     * These image options are shared by every group icon load. They carry a handler built from the
     * activity's lifecycle observable and the default live community background.
     */
    private DisplayImageOptions mOptions;


    @Override
    protected void onAttach(final LiveCommunityDetailViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();

        mBinding = (ActivityLiveCommunityDetailBinding) TypeFaceDataBindingUtil
                .setContentView(mActivity, R.layout.activity_live_community_detail);

        mContentBinding = mBinding.detailContent;

        mActivity.setSupportActionBar(mBinding.toolbar);

        mOptions = ImageLoaderUtil.getDisplayImageOptions(new TmLifecycleHandler(mActivity.getLifecycleObservable())
                , R.drawable.material_default_live_community_bg);

        // Data binding runs before event binding. The group callback reads mOptions and
        // mContentBinding, so both must be set above.
        initDataBinding();

        initEventBinding();
    }

    private void initDataBinding() {
        // The adapter and the grid item click handler both read mViewModel.memberList(), so a grid
        // position indexes the same list.
        mAdapter = new MembersListAdapter(mActivity, mViewModel.memberList());

        mContentBinding.gridView.setAdapter(mAdapter);

        // Wraps the adapter, which is already attached to the grid, as the view model's member
        // list change callback.
        mViewModel.addMemberListChangedCallback(new ListAdapterChanged<FriendEntity>(mAdapter));

        mProgressDialog = ProgressDialogFactory.newInstance(mActivity, mActivity.getString(R.string.loading));

        // The dialog is created once here and handed to the callback that follows the view model's
        // progress status.
        mViewModel.addProgressDialogStatusChangedCallback(new ProgressDialogVisibilityStatus(mProgressDialog));

        mViewModel.addGroupChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The sender is the view model's group field. The same room goes to both bindings,
                // so the outer layout and the content show the same data.
                AlwaysObservableField<LiveRoomEntity> observable = (AlwaysObservableField<LiveRoomEntity>) sender;
                LiveRoomEntity liveRoomEntity = observable.get();

                mBinding.setGroup(liveRoomEntity);
                mContentBinding.setGroup(liveRoomEntity);

                // A null room would throw here when icon is read, so the field must hold a room
                // whenever it notifies.
                ImageLoaderUtil.displayImage(liveRoomEntity.icon, mBinding.backgroundPic, mOptions);
            }
        });

        mViewModel.addFollowStatusChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                AlwaysObservableBoolean observable = (AlwaysObservableBoolean) sender;
                boolean isFollow = observable.get();
                // Following shows the chat icon on the fab, and any other state shows the add
                // icon. The fab click below calls switchLiveRoomStatus.
                if (true == isFollow) {
                    mBinding.fab.setImageResource(R.drawable.material_live_community_chat);
                } else {
                    mBinding.fab.setImageResource(R.drawable.material_fab_add_white);
                }
            }
        });
    }

    private void initEventBinding() {
        mFabClick = ViewEventAdapter.onClick(mBinding.fab, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.switchLiveRoomStatus();
            }
        });

        mGridViewItemClick = AbsListViewEventAdapter.onItemClick(mContentBinding.gridView, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes memberList directly, just as the adapter built on that list
                // does. The member's uid is what the contact detail screen receives.
                FriendEntity friendEntity = mViewModel.memberList().get(position);
                String contactId = friendEntity.getUserInfo().getUid();
                mViewModel.startContactDetailsActivity(contactId);
            }
        });

        mAllMembersClick = ViewEventAdapter.onClick(mContentBinding.allMembers, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.startAllMembersActivity();
            }
        });
    }


    @Override
    protected void onDetach() {
        // Click events are unbound before the bindings whose views they were attached to. Every
        // field used here is set in onAttach, which must have run first.
        mFabClick.unbind();

        mGridViewItemClick.unbind();

        mAllMembersClick.unbind();

        mContentBinding.unbind();

        mBinding.unbind();
    }

}
