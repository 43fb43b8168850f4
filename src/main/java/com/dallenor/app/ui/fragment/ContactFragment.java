/*
 * Shows the friend list through a ContactListViewModel and a ContactViewLayer. Each time the view
 * is created, the view model is bound and the friend list load starts, and the view model is
 * unbound when the view is destroyed. The forward bundle is only stored in the arguments under
 * "forwardBundle"; this class never reads it.
 */
package com.dallenor.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallenor.app.ui.mvvm.viewlayer.ContactViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IContactListViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ContactListViewModel;
import com.dallenor.core.component.fragment.BaseFragment;

/**
 * The friend list as a forward target: a tap forwards the "forwardBundle" to that friend.
 */
public class ContactFragment extends BaseFragment {

    private IContactListViewModel mViewModel;

    public static ContactFragment newInstance(Bundle forwardBundle) {
        ContactFragment fragment = new ContactFragment();
        Bundle args = new Bundle();
        // The key others must use to read the bundle back from the arguments.
        args.putBundle("forwardBundle", forwardBundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewModel = new ContactListViewModel(this, new ContactViewLayer());
        mViewModel.bind();
        // Loading starts after bind so the view layer is in place before the list arrives, and it
        // repeats on every view creation.
        mViewModel.loadFriendList();
        return getRootView();
    }

    @Override
    public void onDestroyView() {
        mViewModel.unbind();
        super.onDestroyView();
    }
}
