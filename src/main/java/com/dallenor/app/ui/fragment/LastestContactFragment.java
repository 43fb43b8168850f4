/*
 * Shows recent chat sessions limited to contacts for one user id, read from the "userId" argument
 * set by newInstance. A view model is created and bound to its view layer in onCreateView, starts
 * loading for that uid in onActivityCreated, and is unbound in onDestroyView.
 */
package com.dallenor.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallenor.app.ui.mvvm.viewlayer.ContactUnBarViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ChatSessionOnlyContactViewModel;
import com.dallenor.core.component.fragment.BaseFragment;

public class LastestContactFragment extends BaseFragment {

    private String uid;
    private ChatSessionOnlyContactViewModel mViewModel;

    public static LastestContactFragment newInstance(String uid, Bundle args) {
        LastestContactFragment fragment = new LastestContactFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", uid);
        bundle.putBundle("forwardBundle", args);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, uid stays null and initLoader receives null.
        if (getArguments() != null) {
            uid = getArguments().getString("userId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view model is built for each created view, so a recreated view never reuses one
        // that was already unbound.
        mViewModel = new ChatSessionOnlyContactViewModel(this, new ContactUnBarViewLayer());
        mViewModel.bind();
        return getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel.initLoader(uid);
    }

    @Override
    public void onDestroyView() {
        // Mirrors bind in onCreateView, so each view model is bound and unbound exactly once.
        mViewModel.unbind();
        super.onDestroyView();
    }
}
