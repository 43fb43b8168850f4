/*
 * Builds the phone-contact screen: an indexed contact list, a search box, and a search-results
 * fragment that sits hidden over the list. onAttach sets up the list, then the search fragment,
 * the toolbar and the list observer, in that order, because the observer uses both the adapter and
 * the fragment. Contacts reach the adapter through RecleviewAdapterChanged when the view model's
 * list changes, and once indexing finishes the same list is also handed to the search fragment.
 * Typing text shows the fragment and forwards each query to it. An operation button in either the
 * list or the fragment ends up in onClick, which passes the tagged contact to the view model.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.databinding.ObservableList;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dallenor.app.ui.adapter.IndexAblePhoneContactAdapter;
import com.dallenor.app.ui.fragment.SearchPhoneContactFragment;
import com.dallenor.app.ui.mvvm.viewmodel.IPhoneContactViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.PhoneContactViewModel;
import com.dallenor.core.entity.user.PhoneContactEntity;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.edittext.EditTextEventAdapter;
import com.dallenor.core.mvvm.event.edittext.OnTextChangedCallBack;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import java.util.List;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivityPhoneContactBinding;

/**
 * 添加通讯录好友
 *
 */

public class PhoneContactViewLayer extends ViewLayer<PhoneContactViewModel> implements View.OnClickListener {

    private AppCompatActivity mActivity;
    private IPhoneContactViewModel mViewModel;
    private ActivityPhoneContactBinding mBinding;

    private IndexAblePhoneContactAdapter mAdapter;
    private RecleviewAdapterChanged mListOnChange;
    protected SearchPhoneContactFragment searchFragment;
    private IEvent mSearchOnChanged;


    @Override
    protected void onAttach(PhoneContactViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        mBinding = TypeFaceDataBindingUtil.setContentView(mActivity, R.layout.activity_phone_contact);
        initIndexLayout();
        initSearch();
        initData();
        initEventBinding();
    }


    private void initData() {
        initActionBar();
    }

    private void initIndexLayout(){
        mBinding.indexLayout.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new IndexAblePhoneContactAdapter(mActivity);
        mBinding.indexLayout.setAdapter(mAdapter);
        mBinding.indexLayout.setOverlayStyle_MaterialDesign(Color.RED);
        mBinding.indexLayout.setCompareMode(0);
        mAdapter.setOnClickListener(this);
    }

    private void initEventBinding() {
        mListOnChange = new RecleviewAdapterChanged();
        mViewModel.getList().addOnListChangedCallback(mListOnChange);
        mAdapter.setOnClickListener(this);
    }

    private void initSearch(){
        // The fragment is taken from the activity's layout and hidden at once, so only the contact
        // list shows until the user types.
        searchFragment= (SearchPhoneContactFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.searchcontact_fragment);
        searchFragment.setOnClickListener(this);
        mActivity.getSupportFragmentManager().beginTransaction().hide(searchFragment).commit();
        mSearchOnChanged = EditTextEventAdapter.onTextChanged(mBinding.search, new OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String query) {
                // Whitespace-only input counts as empty and hides the fragment. The isHidden
                // checks skip committing a transaction when visibility would not change. The
                // untrimmed query is forwarded in both cases, so the fragment also sees the empty
                // query.
                if(query.trim().length()>0){
                    if(searchFragment.isHidden()){
                        mActivity.getSupportFragmentManager().beginTransaction().show(searchFragment).commit();
                    }
                }else{
                    if(!searchFragment.isHidden()){
                        mActivity.getSupportFragmentManager().beginTransaction().hide(searchFragment).commit();
                    }
                }
                searchFragment.bindQueryText(query);
            }
        });
    }

    private void initActionBar() {
        Toolbar toolbar = mBinding.toolbar;
        toolbar.setTitle(R.string.title_phone_contact);
        mActivity.setSupportActionBar(toolbar);
        ActionBar ab = mActivity.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDetach() {
        // Stops the search text watcher and detaches the list observer so view-model updates no
        // longer reach this layer, then unbinds the layout.
        mSearchOnChanged.unbind();
        mViewModel.getList().removeOnListChangedCallback(mListOnChange);
        mBinding.unbind();
    }

    @Override
    public void onClick(View view) {
        // Only the operation button is handled, and its tag must hold the PhoneContactEntity of
        // the row that was clicked.
        if (view.getId() == R.id.operation) {
            PhoneContactEntity phoneContact = (PhoneContactEntity) view.getTag();
            mViewModel.onClickOperation(phoneContact);
        }
    }
    /**
     * Keeps the indexed adapter in step with the view model's contact list. Only change and insert
     * events can hand the list over through setDatas, and only while the adapter has no items;
     * every other event just refreshes the adapter.
     */
    public class RecleviewAdapterChanged extends ObservableList.OnListChangedCallback {
        @Override
        public void onChanged(ObservableList sender) {
            if(sender != null){
                // setDatas runs only while getItems is null. Its callback gives the same list to
                // the search fragment once indexing finishes, so search covers the contacts the
                // list shows.
                if(mAdapter.getItems()==null){
                    mAdapter.setDatas(mViewModel.getList(), new IndexableAdapter.IndexCallback<PhoneContactEntity>() {
                        @Override
                        public void onFinished(List<EntityWrapper<PhoneContactEntity>> indexItems) {
                            searchFragment.bindDatas(mViewModel.getList());
                        }
                    });
                }
                // Both branches refresh the adapter, so a null sender still causes a redraw.
                mAdapter.notifyDataSetChanged();
            }else{
                mAdapter.notifyDataSetChanged();
            }
        }
        @Override
        public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
            // Range changes, moves and removals are not applied item by item; the whole adapter is
            // redrawn instead.
            mAdapter.notifyDataSetChanged();
        }
        @Override
        public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
            if(sender != null){
                if(mAdapter.getItems()==null){
                    mAdapter.setDatas(mViewModel.getList(), new IndexableAdapter.IndexCallback<PhoneContactEntity>() {
                        @Override
                        public void onFinished(List<EntityWrapper<PhoneContactEntity>> indexItems) {
                            searchFragment.bindDatas(mViewModel.getList());
                        }
                    });
                }
                mAdapter.notifyDataSetChanged();
            }else{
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



}
