/*
 * Shows the friend list through a ContactListViewModel, loading friends when the view is created
 * and the new-friend count on each resume. It also hides the soft keyboard when stopped and
 * supplies an options menu. When its view is destroyed, it removes the fragment found at the
 * search-contact container id.
 */
package com.dallenor.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.dallenor.app.ui.mvvm.viewlayer.ContactListViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IContactListViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ContactListViewModel;
import com.dallenor.core.component.fragment.BaseFragment;

import mobi.obreto.gsp.R;

public class ContactListFragment extends BaseFragment {
    private IContactListViewModel mViewModel;
    private InputMethodManager manager;

    public ContactListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field so hideKeyboard can run in onStop without looking up the service again.
        manager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));

        mViewModel = new ContactListViewModel(this, new ContactListViewLayer());
        mViewModel.bind();
        mViewModel.loadFriendList();
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        return getRootView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewModel.loadNewFriendCount();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideKeyboard();

    }

    /**
     * 强制隐藏输入法键盘
     */
    public void hideKeyboard() {
        // Skips when no view has focus, because the window token comes from the focused view.
        if (manager.isActive() && getActivity().getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDestroyView() {
        mViewModel.unbind();
        super.onDestroyView();
        // Runs after super.onDestroyView. commitAllowingStateLoss lets the removal go through even
        // if the state has already been saved.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.searchcontact_fragment);
        if (fragment != null) {
            getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_contact_list, menu);
    }
}
