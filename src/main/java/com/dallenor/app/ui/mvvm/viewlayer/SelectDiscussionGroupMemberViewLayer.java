/*
 * Builds the screen for picking discussion-group members. onAttach inflates the layout and sets up
 * an indexed member list, a hidden search fragment, the title and the bindings, and onDetach takes
 * them down. The view model's observable list feeds the list adapter through
 * RecleviewAdapterChanged, and the first insertion also hands that list to the search fragment.
 * The adapter and the search fragment both report selection changes back through
 * onSelectCountChanged, which recounts the selected entries and sets the view model's
 * select-members status. That status shows or hides the complete button, and a click on it posts
 * the selection at most once per 300 ms.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.dallenor.app.ui.adapter.SelectDiscussionGroupMemberAbleAdapter;
import com.dallenor.app.ui.fragment.SearchDiscussiionContactFragment;
import com.dallenor.app.ui.mvvm.adapter.ProgressDialogVisibilityStatus;
import com.dallenor.app.ui.mvvm.viewmodel.ISelectDiscussionGroupMemberViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.AbstractSelectDiscussionGroupMemberViewModel;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.component.view.progressdialog.ProgressDialog;
import com.dallenor.core.component.view.progressdialog.ProgressDialogFactory;
import com.dallenor.core.entity.SelectUserDetailEntity;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.edittext.EditTextEventAdapter;
import com.dallenor.core.mvvm.event.edittext.OnTextChangedCallBack;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivitySelectDiscussionGroupMembersBinding;

/**
 * 选择群聊群成员来交互的viewlayer
 */
public class SelectDiscussionGroupMemberViewLayer extends
        ViewLayer<AbstractSelectDiscussionGroupMemberViewModel> implements
        SelectDiscussionGroupMemberAbleAdapter.OnSelectCountChangedListener {
    private LayoutInflater mLayoutInflater;
    private ActivitySelectDiscussionGroupMembersBinding mBinding;
    private ProgressDialog mProgressDialog;
    private AppCompatActivity mActivity;
    private ProgressDialogVisibilityStatus mProgressDialogVisibilityStatus;
    private RecleviewAdapterChanged mListAdapterChanged;
    private ISelectDiscussionGroupMemberViewModel mViewModel;
    private IEvent mTextChanged;
    private IEvent mCompleteEvent;
    private SelectDiscussionGroupMemberAbleAdapter mAdapter;
    /**
     * Cleared and rebuilt on every refresh, so it holds only the entries that were selected at the
     * last count.
     */
    private List<SelectUserDetailEntity> mSelectList = new ArrayList<>();
    private SearchDiscussiionContactFragment searchDiscussiionContactFragment;
    /**
     * Time of the last accepted complete click, in milliseconds; starting at 0 lets the first
     * click through.
     */
    private long time = 0;

    /**
     * The order of the init calls matters. initIndexLayout creates mAdapter and initSearch finds
     * the search fragment before initEventBinding registers listeners on both, and initView
     * creates the progress dialog before initDataBinding wraps it.
     */
    @Override
    protected void onAttach(AbstractSelectDiscussionGroupMemberViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        mLayoutInflater = TypeFaceLayoutInflater.from(mActivity);
        mBinding = TypeFaceDataBindingUtil.setContentView(mActivity, R.layout.activity_select_discussion_group_members);
        mActivity.setSupportActionBar(mBinding.toolbar);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initIndexLayout();
        initView();
        initSearch();
        initDataBinding();
        initEventBinding();
    }

    @Override
    protected void onDetach() {
        // Removes the callbacks added in initDataBinding and unbinds the events from
        // initEventBinding, so the view model stops calling into this detached layer.
        mViewModel.progressDialogStatus().removeOnPropertyChangedCallback(mProgressDialogVisibilityStatus);
        mViewModel.list().removeOnListChangedCallback(mListAdapterChanged);
        mTextChanged.unbind();
        mCompleteEvent.unbind();
        mBinding.unbind();
    }

    private void initView() {
        mProgressDialog = ProgressDialogFactory.newInstance(mActivity,
                mActivity.getString(R.string.loading));
        // Sets the title from the action, through the activity so that the action bar keeps it. An
        // unrecognised action keeps the activity's title. Both create actions share one title.
        if ("create_discussion_group"
                .equals(mViewModel.getAction())) {
            mActivity.setTitle(R.string.discussion_create);
        } else if ("invite_discussion_member"
                .equals(mViewModel.getAction())) {
            mActivity.setTitle(R.string.group_add_friend);
        } else if ("invite_and_create_discussion_member"
                .equals(mViewModel.getAction())) {
            mActivity.setTitle(R.string.discussion_create);
        } else if ("tick_discussion_member"
                .equals(mViewModel.getAction())) {
            mActivity.setTitle(R.string.group_delete_friend);
        }
    }

    private void initSearch() {
        // The fragment comes from the layout, so it exists once setContentView has run; it starts
        // hidden and is shown only while the search bar holds non-blank text.
        searchDiscussiionContactFragment = (SearchDiscussiionContactFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.searchcontact_fragment);
        searchDiscussiionContactFragment.setSelectCountChangedListener(this);
        mActivity.getSupportFragmentManager().beginTransaction().hide(searchDiscussiionContactFragment).commit();
    }

    private void initIndexLayout() {
        mBinding.indexLayout.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new SelectDiscussionGroupMemberAbleAdapter(mActivity);
        mBinding.indexLayout.setAdapter(mAdapter);
        mBinding.indexLayout.setOverlayStyle_MaterialDesign(Color.RED);
        mBinding.indexLayout.setCompareMode(0);
    }

    private void initDataBinding() {
        mProgressDialogVisibilityStatus = new ProgressDialogVisibilityStatus(
                mProgressDialog);
        mViewModel.progressDialogStatus().addOnPropertyChangedCallback(
                mProgressDialogVisibilityStatus);
        mListAdapterChanged = new RecleviewAdapterChanged();
        mViewModel.list().addOnListChangedCallback(mListAdapterChanged);
        mViewModel
                .addSelectMembersStatusCallback(new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable observable, int i) {
                        // True shows the complete button and false sets it to GONE, so it also
                        // takes no space in the layout.
                        ObservableBoolean ob = (ObservableBoolean) observable;
                        mBinding.complete.setVisibility(ob.get() ? View.VISIBLE
                                : View.GONE);
                    }
                });
    }

    private void initEventBinding() {
        mAdapter.setOnSelectCountChangedListener(this);
        mTextChanged = EditTextEventAdapter.onTextChanged(mBinding.searchBar,
                new OnTextChangedCallBack() {
                    @Override
                    public void onTextChanged(String s) {
                        // Blank input hides the search fragment and any other text shows it; for
                        // example "  " trims to empty and hides it. The isHidden checks skip the
                        // transaction when the state already matches, and the query is forwarded
                        // either way, so the fragment always receives the current text.
                        if (s.trim().length() > 0) {
                            if (searchDiscussiionContactFragment.isHidden()) {
                                mActivity
                                        .getSupportFragmentManager()
                                        .beginTransaction()
                                        .show(searchDiscussiionContactFragment)
                                        .commit();
                            }
                        } else {
                            if (!searchDiscussiionContactFragment.isHidden()) {
                                mActivity
                                        .getSupportFragmentManager()
                                        .beginTransaction()
                                        .hide(searchDiscussiionContactFragment)
                                        .commit();
                            }
                        }
                        searchDiscussiionContactFragment.bindQueryText(s);
                    }
                });
        mCompleteEvent = ViewEventAdapter.onClick(mBinding.complete,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Accepts a click only when more than 300 ms have passed since the last
                        // accepted one, or when the clock reads earlier than that time. With an
                        // accepted click at 1000 ms, a click at 1200 ms is dropped because 200 is
                        // not above 300, while one at 1400 ms passes.
                        if (System.currentTimeMillis() - time > 300 || System.currentTimeMillis() - time < 0) {
                            time = System.currentTimeMillis();
                            mViewModel.postSelectedMember();
                        }

                    }
                });

    }

    /**
     * Called both by the list adapter and by the search fragment when a selection flips.
     */
    @Override
    public void onSelectCountChanged() {
        refresh();
    }


    private void refresh() {
        // Counts selected entries across the whole view-model list, not only the visible rows, and
        // sets the status to true when at least one is selected. The full redraw afterwards keeps
        // the indexed list in step with selections made in the search fragment.
        mSelectList.clear();
        for (SelectUserDetailEntity l : mViewModel.list()) {
            if (l.getSelect()) {
                mSelectList.add(l);
            }
        }
        if (mSelectList.size() > 0) {
            mViewModel.setSelectMembersStatus(true);
        } else {
            mViewModel.setSelectMembersStatus(false);
        }
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Mirrors changes in the view model's list into the adapter; each callback redraws the whole
     * list rather than only the reported range.
     */
    public class RecleviewAdapterChanged extends
            ObservableList.OnListChangedCallback<ObservableList<SelectUserDetailEntity>> {

        @Override
        public void onChanged(ObservableList sender) {
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(
                ObservableList<SelectUserDetailEntity> sender, int i, int i1) {
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(
                ObservableList<SelectUserDetailEntity> sender, int i, int i1) {

            // On the first insertion the adapter has no items yet, so it receives the whole
            // view-model list. Once indexing finishes, the search fragment receives the same list.
            // Later insertions only redraw.
            if (sender != null) {
                if (mAdapter.getItems() == null) {
                    mAdapter.setDatas(mViewModel.list(), new IndexableAdapter.IndexCallback<SelectUserDetailEntity>() {
                        @Override
                        public void onFinished(List<EntityWrapper<SelectUserDetailEntity>> datas) {
                            searchDiscussiionContactFragment.bindDatas(mViewModel.list());
                        }
                    });
                }
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyDataSetChanged();
            }


        }

        @Override
        public void onItemRangeMoved(ObservableList sender, int i, int i1, int i2) {
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(ObservableList sender, int i, int i1) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
