/*
 * Runs the friend search activity screen. onAttach sets the activity's content view through data
 * binding, sets up the toolbar with an up button, and attaches a list adapter over the view
 * model's result list. It then wires the events. List changes refresh the adapter, item clicks and
 * end-of-list loads go to the view model, and page-state changes drive the list view. An editor
 * action on the search field starts a search, and onDetach removes each registration before
 * unbinding.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dallenor.app.ui.activity.SearchFriendActivity;
import com.dallenor.app.ui.adapter.SearchFriendAdapter;
import com.dallenor.app.ui.mvvm.adapter.ListAdapterChanged;
import com.dallenor.app.ui.mvvm.adapter.PageListStateAdapter;
import com.dallenor.app.ui.mvvm.viewmodel.ISearchFriendViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SearchFriendViewModel;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.listview.AbsListViewEventAdapter;
import com.dallenor.core.mvvm.event.listview.PageListViewEventAdapter;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivitySearchFriendBinding;
import mobi.obreto.gsp.ui.widget.OnLoadNextListener;

public class SearchFriendViewLayer extends ViewLayer<SearchFriendViewModel> {

    ISearchFriendViewModel mViewModel;
    private ActivitySearchFriendBinding mBind;

    private SearchFriendActivity mActivity;
    private SearchFriendAdapter mAdapter;

    private IEvent mOnItemClick;
    private IEvent mOnLoadNext;

    private PageListStateAdapter mPageListStateAdapter;

    @Override
    protected void onAttach(SearchFriendViewModel viewModel) {
        mViewModel = viewModel;
        this.mActivity = viewModel.getContainer();
        // setContentView makes this layout the activity's whole content, and the binding must
        // exist before initData reads its toolbar, list and search field.
        mBind = (ActivitySearchFriendBinding) TypeFaceDataBindingUtil.setContentView(mActivity, R.layout
                .activity_search_friend);
        initData();
        initEventBinding();
    }

    private void initData() {
        initActionBar();
        mAdapter = new SearchFriendAdapter(mActivity, mViewModel.getList());
        mBind.listView.setAdapter(mAdapter);
        // Makes the keyboard's action key report IME_ACTION_SEND, which the editor listener below
        // treats as a search.
        mBind.search.setImeOptions(EditorInfo.IME_ACTION_SEND);
    }

    /**
     * Kept in a field so onDetach can remove the same callback instance it added.
     */
    private ListAdapterChanged mListOnChange;

    private void initEventBinding() {
        mListOnChange = new ListAdapterChanged(mAdapter);
        mViewModel.getList().addOnListChangedCallback(mListOnChange);

        mOnItemClick = AbsListViewEventAdapter.onItemClick(mBind.listView, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the item from the list view's own adapter at the clicked position and
                // casts it to UserInfoEntity.
                UserInfoEntity entity = (UserInfoEntity) parent.getAdapter().getItem(position);
                mViewModel.onItemClick(entity);
            }
        });

        // When the list signals its end, the view model is asked for the next page of results.
        mOnLoadNext = PageListViewEventAdapter.onLoadNext(mBind.listView, new OnLoadNextListener() {
            @Override
            public void onLoadNext() {
                mViewModel.loadNextPage();
            }
        });

        // Applies the view model's page-list state changes to the list view.
        mPageListStateAdapter = new PageListStateAdapter(mBind.listView);
        mViewModel.getState().addOnPropertyChangedCallback(mPageListStateAdapter);

        mBind.search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the soft keyboard's send action or an Enter key; any other action
                // returns false, so the field handles it normally.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    CharSequence text = v.getText();
                    // A hardware key reports both key-down and key-up; only key-down searches.
                    if (!TextUtils.isEmpty(text)
                            && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                        mViewModel.searchFriend(text.toString());
                        // The adapter receives the same query text after the view model is asked
                        // to search.
                        mAdapter.setSearchKey(text.toString());
                    }
                    // The event is consumed even when the text is empty or the key is being
                    // released, so Enter never falls through to the field.
                    return true;
                }
                return false;
            }
        });
    }

    private void initActionBar() {
        Toolbar toolbar = mBind.toolbar;
        toolbar.setTitle(R.string.title_search_friend);
        mActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = mActivity.getSupportActionBar();
        // getSupportActionBar can return null, so the up button is enabled only when a bar exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDetach() {
        // Each registration made in initEventBinding is undone, so neither the list view nor the
        // observables call into this layer after detach.
        mOnItemClick.unbind();
        mOnLoadNext.unbind();
        mViewModel.getList().removeOnListChangedCallback(mListOnChange);
        mViewModel.getState().removeOnPropertyChangedCallback(mPageListStateAdapter);
        mBind.search.setOnEditorActionListener(null);
        mBind.unbind();
    }
}
