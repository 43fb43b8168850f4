package com.dallenor.app.ui.mvvm.viewlayer;

import android.databinding.Observable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dallenor.app.ui.activity.UserTrendActivity;
import com.dallenor.app.ui.adapter.UserTrendAdapter;
import com.dallenor.app.ui.mvvm.adapter.ListRecyclerAdapterChanged;
import com.dallenor.app.ui.mvvm.adapter.PageListStateAdapter;
import com.dallenor.app.ui.mvvm.viewmodel.IUserTrendViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.UserTrendViewModel;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.component.typeface.util.TypeFaceUtil;
import com.dallenor.core.entity.PhotoCommentEntity;
import com.dallenor.core.entity.UserTrendEntity;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.listview.PageListViewEventAdapter;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.dallenor.core.mvvm.observable.AlwaysObservableInt;
import com.dallenor.core.mvvm.observable.AlwaysObservableString;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivityUserTrendBinding;
import mobi.obreto.gsp.ui.widget.OnLoadNextListener;

/**
 * Binds a UserTrendViewModel to the user trend screen. It subscribes to the view model's
 * observables in onAttach, unsubscribes in onDetach, and routes clicks back to the view model.
 */
public class UserTrendViewLayer extends ViewLayer<UserTrendViewModel>
        implements View.OnClickListener {
    private UserTrendActivity mActivity;

    private LayoutInflater mLayoutInflater;

    private ActivityUserTrendBinding mBinding;

    private IUserTrendViewModel mViewModel;

    private View unReadHeader;

    private IEvent coverOnClick;
    private IEvent onLoadNext;
    private ListRecyclerAdapterChanged listRecyclerAdapterChanged;
    private CoverChanged mCoverChanged;
    private DataChanged mDataChanged;
    private UnreadCountChanged mUnreadCountChanged;
    private PageListStateAdapter mPageListStateAdapter;
    private DisplayNameChanged mDisplayNameChanged;
    private AvatarChanged mAvatarChanged;

    private UserTrendAdapter mAdapter;

    @Override
    protected void onAttach(UserTrendViewModel vm) {
        this.mViewModel =  vm;
        // The view model's container must be a UserTrendActivity, or this cast throws
        // ClassCastException.
        this.mActivity = (UserTrendActivity) vm.getContainer();
        mLayoutInflater = TypeFaceLayoutInflater.from(mActivity);
        // This replaces the activity content, so it must run before anything reads mBinding.
        mBinding = TypeFaceDataBindingUtil
                .setContentView(mActivity, R.layout.activity_user_trend);
        // The pieces join to "fonts/Girls Have Many Secrets.ttf", which is applied to the guide
        // text view.
        TypeFaceUtil.typeface(mBinding.guideActivityUserTrend.guideUserTrend,"fonts/" +
                "Girls Have Many Secrets" +".ttf");
        // initData must run first because it creates the adapter and callback objects that
        // initEventBinding registers.
        initData();
        initEventBinding();
    }


    private void initData() {
        initActionBar();
        // The unread header, its callback and the photo menu exist only for the account's own
        // trend. Otherwise unReadHeader and mUnreadCountChanged stay null, and every later use
        // checks isAccount.
        if (mViewModel.isAccount()) {
            // This is inflated with no parent and stays off the list until the unread count
            // becomes positive.
            unReadHeader = mLayoutInflater.inflate(R.layout.header_photo_unread
                    , null);
            unReadHeader.findViewById(R.id.unread).setOnClickListener(this);
            mUnreadCountChanged = new UnreadCountChanged();
            mBinding.photoMenu.setVisibility(View.VISIBLE);
        }

        mAdapter = new UserTrendAdapter(mActivity, mActivity.getScreen()
                , mViewModel.getList(), mViewModel.isAccount());
        // A span count of 1 makes the grid lay items out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1);
        mBinding.listView.setLayoutManager(layoutManager);
        mBinding.listView.setAdapter(mAdapter);

        mBinding.photoMenu.setOnClickListener(this);

        mCoverChanged = new CoverChanged();
        mDataChanged = new DataChanged();
        mPageListStateAdapter = new PageListStateAdapter(mBinding.listView);

        listRecyclerAdapterChanged = new ListRecyclerAdapterChanged(mAdapter);
        mDisplayNameChanged = new DisplayNameChanged();
        mAvatarChanged = new AvatarChanged();
    }

    private void initActionBar() {
        Toolbar toolbar = mBinding.toolbar;
        toolbar.setTitle(R.string.none);
        mActivity.setSupportActionBar(toolbar);
    }

    private void initEventBinding() {
        // The callbacks are held in fields so onDetach can remove the same instances it added
        // here.
        mViewModel.getList().addOnListChangedCallback(listRecyclerAdapterChanged);
        mViewModel.getCover().addOnPropertyChangedCallback(mCoverChanged);
        mViewModel.getState().addOnPropertyChangedCallback(mPageListStateAdapter);
        mViewModel.getDataObservable().addOnPropertyChangedCallback(mDataChanged);
        mViewModel.getDisplayName().addOnPropertyChangedCallback(mDisplayNameChanged);
        mViewModel.getAvatar().addOnPropertyChangedCallback(mAvatarChanged);

        // This mirrors initData, where mUnreadCountChanged is created only for the account;
        // onDetach uses the same check.
        if (mViewModel.isAccount()) {
            mViewModel.getUnreadCount().addOnPropertyChangedCallback(mUnreadCountChanged);
        }

        mAdapter.setOnClickListener(this);
        mAdapter.setOnChildClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The child adapter's items must be PhotoCommentEntity, or this cast throws.
                PhotoCommentEntity comment = (PhotoCommentEntity) parent.getAdapter().getItem(position);
                mViewModel.onChildClick(comment);
            }
        });

        // The returned IEvent handles are kept so onDetach can unbind them.
        coverOnClick =
                ViewEventAdapter.onClick(mBinding.cover, UserTrendViewLayer.this);

        onLoadNext =
                PageListViewEventAdapter.onLoadNext(mBinding.listView, new OnLoadNextListener() {
                    @Override
                    public void onLoadNext() {
                        mViewModel.loadNext();
                    }
                });

        // The guide is shown while the flag is true and removed from layout otherwise. The sender
        // must be an AlwaysObservableBoolean.
        mViewModel.addUserTrendGuideCallBack(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if(((AlwaysObservableBoolean) sender).get()){
                    mBinding.guideUserTrend.setVisibility(View.VISIBLE);
                }
                else {
                    mBinding.guideUserTrend.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDetach() {
        mViewModel.getList().removeOnListChangedCallback(listRecyclerAdapterChanged);
        mViewModel.getCover().removeOnPropertyChangedCallback(mCoverChanged);
        mViewModel.getState().removeOnPropertyChangedCallback(mPageListStateAdapter);
        mViewModel.getDataObservable().removeOnPropertyChangedCallback(mDataChanged);

        if (mViewModel.isAccount()) {
            mViewModel.getUnreadCount().removeOnPropertyChangedCallback(mUnreadCountChanged);
        }

        // Clearing the adapter listeners stops item views from calling back into this layer after
        // detach.
        mAdapter.setOnClickListener(null);
        mAdapter.setOnChildClickListener(null);

        coverOnClick.unbind();
        onLoadNext.unbind();
        // The binding is unbound last, after the handlers that touch its views are released.
        mBinding.unbind();
    }

    @Override
    public void onClick(View v) {
        // Item views pass their UserTrendEntity through the view tag, so each cast below needs the
        // adapter to have set it. Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.cover:
                mViewModel.onClickCover();
                break;
            case R.id.operation:
                mViewModel.onClickOperation((UserTrendEntity) v.getTag());
                break;
            case R.id.like:
                mViewModel.onClickLike((UserTrendEntity) v.getTag());
                break;
            case R.id.post_like:
                mViewModel.onClickPostLike((UserTrendEntity) v.getTag());
                break;
            case R.id.pic:
                mViewModel.onClickPic((UserTrendEntity) v.getTag());
                break;
            case R.id.show_more:
                mViewModel.onClickShowMore((UserTrendEntity) v.getTag());
                break;
            case R.id.post_comment:
                mViewModel.onClickPostComment((UserTrendEntity) v.getTag());
                break;
            case R.id.photo_menu:
                mViewModel.onClickPhotoMenu();
                break;
            case R.id.re_upload:
                mViewModel.onClickReUpload((UserTrendEntity) v.getTag());
                break;
            case R.id.unread:
                // The header is removed as soon as it is tapped, before the view model handles the
                // tap.
                mBinding.listView.removeHeaderView(unReadHeader);
                mViewModel.onClickUnread();
                break;
        }
    }

    private class DataChanged extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private class CoverChanged extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Senders of any other type are ignored, so the cover changes only for string values.
            if (sender instanceof AlwaysObservableString) {
                AlwaysObservableString coverObservable = (AlwaysObservableString) sender;
                ImageLoaderUtil.displayImage(coverObservable.get(), mBinding.cover,
                        ImageLoaderUtil.getDefaultDisplayImageOptions());
            }
        }
    }

    private class UnreadCountChanged extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (sender instanceof AlwaysObservableInt) {
                AlwaysObservableInt unreadObservable = (AlwaysObservableInt) sender;
                if (mViewModel.isAccount()) {
                    if (unReadHeader != null) {
                        // A count of 3 fills photo_unread_msg with 3 and shows the header; a count
                        // of 0 or less hides it.
                        if (unreadObservable.get() > 0) {
                            ((TextView) unReadHeader.findViewById(R.id.unread_count)).setText(
                                    String.format(
                                            mActivity.getString(R.string.photo_unread_msg),
                                            unreadObservable.get()
                                    ));

                            // unReadHeader is the only header this layer adds, so a count of 0
                            // means it is not attached yet. This keeps repeated updates from
                            // adding it twice.
                            if (mBinding.listView.getHeaderViewsCount() == 0) {
                                mBinding.listView.addHeaderView(unReadHeader);
                            }
                        } else {
                            if (mBinding.listView.getHeaderViewsCount() > 0) {
                                mBinding.listView.removeHeaderView(unReadHeader);
                            }
                        }
                    }
                }
            }
        }
    }

    private class DisplayNameChanged extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (sender instanceof AlwaysObservableString) {
                AlwaysObservableString displayNameObservable = (AlwaysObservableString) sender;
                mBinding.displayName.setText(displayNameObservable.get());
            }
        }
    }

    private class AvatarChanged extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (sender instanceof AlwaysObservableString) {
                AlwaysObservableString displayNameObservable = (AlwaysObservableString) sender;
                // If the image cannot be shown, the options fall back to default_avatar.
                ImageLoaderUtil.displayImage(displayNameObservable.get(), mBinding.avatar
                        , ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_avatar));
            }
        }
    }
}
