/*
 * Builds the contact list fragment's view: an indexed contact list with a four-entry menu header,
 * a search box that shows or hides a separate search fragment, and a guide shown when the list is
 * empty. onAttach inflates the layout and runs its setup steps in order, because later steps use
 * the adapter, header list, search fragment and callbacks that earlier steps create. View-model
 * list, unread-count and emptiness observables drive the views through three callback objects.
 * Contact taps from both the list and the search fragment come back through onClick, and onDetach
 * unregisters everything onAttach registered.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.databinding.Observable;
import android.databinding.ObservableList;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.dallenor.app.ui.adapter.IndexAbleContactAdapter;
import com.dallenor.app.ui.adapter.MenuHeaderAdapter;
import com.dallenor.app.ui.fragment.ContactListFragment;
import com.dallenor.app.ui.fragment.SearchContactFragment;
import com.dallenor.app.ui.mvvm.viewmodel.IContactListViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ContactListViewModel;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.component.typeface.util.TypeFaceUtil;
import com.dallenor.core.entity.MenuEntity;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.edittext.EditTextEventAdapter;
import com.dallenor.core.mvvm.event.edittext.OnTextChangedCallBack;
import com.dallenor.core.mvvm.event.view.OnItemViewClick;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.dallenor.core.mvvm.observable.AlwaysObservableInt;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.FragmentContactListBinding;

/**
 * Serves as the item click listener for both the index adapter and the search fragment.
 */
public class ContactListViewLayer extends ViewLayer<ContactListViewModel> implements OnItemViewClick<FriendEntity> {

    private IContactListViewModel mViewModel;
    private ContactListFragment mFragment;
    private FragmentContactListBinding mBinding;
    private IndexAbleContactAdapter mAdapter;
    private RecleviewAdapterChanged mListOnChange;
    private UnreadCountChanged mUnreadCountChanged;
    private EmptyChanged mEmptyChanged;
    protected MenuHeaderAdapter menuHeaderAdapter;
    protected SearchContactFragment searchFragment;
    private List<MenuEntity> menuEntitiList;
    private LayoutInflater mLayoutInflater;
    private IEvent mSearchOnChanged;
    @Override
    protected void onAttach(ContactListViewModel viewModel) {
        mViewModel = viewModel;
        mFragment = (ContactListFragment)viewModel.getContainer();
        // Inflation goes through a typeface-aware inflater, and the resulting root becomes the
        // fragment's root view, so the binding's views are what the fragment shows.
        mLayoutInflater = TypeFaceLayoutInflater.from(viewModel.getContainer().getContext());
        mBinding = TypeFaceDataBindingUtil.inflate(mLayoutInflater, R.layout.fragment_contact_list);
        mFragment.setRootView(mBinding.getRoot());
        // initIndexLayout must precede initView, whose header is added to the index layout.
        // initData must precede initEventBinding, which registers the callback objects initData
        // creates; registering them earlier would pass nulls.
        initIndexLayout();
        initView();
        initSearch();
        initData();
        initEventBinding();
    }
    private void initView() {
        initHeader();
        // Applies a font asset only to the empty-list guide container.
        TypeFaceUtil.typeface(mBinding.guideContainer, "fonts/Girls Have Many Secrets.ttf");
    }
    private void initEventBinding() {
        mViewModel.getList().addOnListChangedCallback(mListOnChange);
        mViewModel.getUnreadCount().addOnPropertyChangedCallback(mUnreadCountChanged);
        mViewModel.getIsEmpty().addOnPropertyChangedCallback(mEmptyChanged);
    }

    private void initIndexLayout() {
        mBinding.indexLayout.setLayoutManager(new LinearLayoutManager(mFragment.getContext()));
        mAdapter = new IndexAbleContactAdapter(mFragment.getContext());
        mBinding.indexLayout.setAdapter(mAdapter);
        mBinding.indexLayout.setOverlayStyle_MaterialDesign(Color.RED);
        mBinding.indexLayout.setCompareMode(0);
        // Contact taps in the indexed list are routed to this view layer's onClick.
        mAdapter.setOnItemViewCLick(this);
    }

    private void initData() {
        mListOnChange = new RecleviewAdapterChanged();
        mUnreadCountChanged = new UnreadCountChanged();
        mEmptyChanged = new EmptyChanged();
    }

    private void initSearch() {
        // The search fragment is looked up by id in the activity's fragment manager rather than
        // created here, and it starts hidden.
        searchFragment = (SearchContactFragment) mFragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.searchcontact_fragment);
        searchFragment.setItemViewClick(this);
        mFragment.getActivity().getSupportFragmentManager().beginTransaction().hide(searchFragment)
                .commit();
        mSearchOnChanged = EditTextEventAdapter.onTextChanged(mBinding.search, new OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String value) {
                // Visibility depends on the trimmed text, but the raw value is what reaches
                // bindQueryText. For example, typing two spaces hides the search fragment yet
                // still passes those two spaces on. The isHidden checks skip committing a
                // transaction when the fragment is already in the wanted state.
                if(value.trim().length() > 0) {
                    if(searchFragment.isHidden()) {
                        mFragment.getActivity().getSupportFragmentManager().beginTransaction()
                                .show(searchFragment).commit();
                    }
                } else {
                    if(!searchFragment.isHidden()) {
                        mFragment.getActivity().getSupportFragmentManager().beginTransaction()
                                .hide(searchFragment).commit();
                    }
                }
                searchFragment.bindQueryText(value);
            }
        });
    }

    private void initHeader() {
        menuEntitiList = initMenuDatas();
        menuHeaderAdapter = new MenuHeaderAdapter(mFragment.getContext(), null, null, menuEntitiList);
        menuHeaderAdapter.setOnItemHeaderClickListener(new IndexableHeaderAdapter.OnItemHeaderClickListener<MenuEntity>() {
            @Override
            public void onItemClick(View view, int position, MenuEntity entity) {
                // Positions follow the order of initMenuDatas: 0 is new friends, 1 is group, 2 is
                // add friend and 3 is recommended friends. Reordering that list without this chain
                // would send taps to the wrong handler. Any other position does nothing.
                if(position == 0) {
                    mViewModel.onClickNewFriend();
                } else if(position == 1) {
                    mViewModel.onClickGroup();
                } else if(position == 2) {
                    mViewModel.onClickAddFriend();
                } else if(position == 3) {
                    mViewModel.onClickRecommendFriend();
                }
            }
        });
        mBinding.indexLayout.addHeaderAdapter(menuHeaderAdapter);
    }

    /**
     * The order matters, because header click positions and the unread count written to entry 0
     * both depend on it.
     */
    private List<MenuEntity> initMenuDatas() {
        List<MenuEntity> menuEntitiList = new ArrayList<>();
        menuEntitiList.add(new MenuEntity(R.string.title_new_friend, R.drawable.icon_new_friends));
        menuEntitiList.add(new MenuEntity(R.string.group, R.drawable.icon_group_chat));
        menuEntitiList.add(new MenuEntity(R.string.add_freind, R.drawable.icon_add_new_friends));
        menuEntitiList.add(new MenuEntity(R.string.label_recommended_friends, R.drawable.icon_new_friends));
        return menuEntitiList;
    }

    @Override
    protected void onDetach() {
        // Undoes each registration made in initSearch and initEventBinding before unbinding the
        // layout.
        mSearchOnChanged.unbind();
        mViewModel.getList().removeOnListChangedCallback(mListOnChange);
        mViewModel.getUnreadCount().removeOnPropertyChangedCallback(mUnreadCountChanged);
        mViewModel.getIsEmpty().removeOnPropertyChangedCallback(mEmptyChanged);
        mBinding.unbind();
    }

    @Override
    public void onClick(View view, FriendEntity entity) {
        mViewModel.onClickAvatar(entity);
    }

    public class RecleviewAdapterChanged extends ObservableList.OnListChangedCallback {
        @Override
        public void onChanged(ObservableList sender) {
            // The first non-null change while the adapter has no items hands it the view model's
            // list. Once indexing finishes, the same list is given to the search fragment, so
            // search has no data until this happens. After that, changes only refresh the adapter,
            // and a null sender also just refreshes it.
            if(null != sender) {
                if(null == mAdapter.getItems()) {
                    mAdapter.setDatas(mViewModel.getList(), new IndexableAdapter.IndexCallback<FriendEntity>() {
                        @Override
                        public void onFinished(List<EntityWrapper<FriendEntity>> indexs) {
                            searchFragment.bindDatas(mViewModel.getList());
                        }
                    });
                }
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
            // Position and count are ignored; any range change refreshes the whole list.
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
            // Follows the same first-fill rule as onChanged, so whichever of the two events
            // arrives first seeds both the adapter and the search fragment.
            if(null != sender) {
                if(null == mAdapter.getItems()) {
                    mAdapter.setDatas(mViewModel.getList(), new IndexableAdapter.IndexCallback<FriendEntity>() {
                        @Override
                        public void onFinished(List<EntityWrapper<FriendEntity>> indexs) {
                            searchFragment.bindDatas(mViewModel.getList());
                        }
                    });
                }
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
            // Moves and removals also refresh the whole list without using the positions they
            // report.
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
            mAdapter.notifyDataSetChanged();
        }
    }


    private class UnreadCountChanged extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            AlwaysObservableInt unreadCount = (AlwaysObservableInt)sender;
            // Entry 0 is the new-friends item from initMenuDatas. Its count is replaced with the
            // unread value, and then the whole header is redrawn.
            menuEntitiList.get(0).setCount(unreadCount.get());
            menuHeaderAdapter.notifyDataSetChanged();
        }
    }

    private class EmptyChanged extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            AlwaysObservableBoolean isEmpty = (AlwaysObservableBoolean)sender;
            // The guide is shown only while the view model reports an empty list; the index layout
            // itself is never hidden here.
            if(isEmpty.get()) {
                mBinding.guideContainer.setVisibility(View.VISIBLE);
            } else {
                mBinding.guideContainer.setVisibility(View.GONE);
            }
        }
    }
}
