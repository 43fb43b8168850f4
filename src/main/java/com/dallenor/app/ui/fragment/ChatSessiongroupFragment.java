/*
 * Shows group chat sessions for the user id given to newInstance, through a
 * ChatSessionGroupViewModel with a GroupLayer view. The view model is bound in onCreateView and
 * first loaded in onActivityCreated. A receiver for discuss icon and info broadcasts reloads it
 * until onDestroyView unregisters the receiver and unbinds.
 */
package com.dallenor.app.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallenor.app.ui.mvvm.viewlayer.GroupLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IChatDiscussGroupViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ChatSessionGroupViewModel;
import com.dallenor.core.common.push.message.impl.BaseMessageProcessor;
import com.dallenor.core.component.fragment.BaseFragment;

public class ChatSessiongroupFragment extends BaseFragment {
    /**
     * Read from the "userId" argument in onCreate; it stays null if the fragment was built without
     * arguments.
     */
    private String uid;
    private IChatDiscussGroupViewModel mViewModel;

    /**
     * Reloads for the same uid whenever either discuss broadcast arrives. mViewModel is set in
     * onCreateView, before the receiver is registered.
     */
    private BroadcastReceiver discussIconReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mViewModel.restartLoader(uid);
        }
    };


    public ChatSessiongroupFragment() {
        // Required empty public constructor
    }

    public static ChatSessiongroupFragment newInstance(String uid) {
        ChatSessiongroupFragment fragment = new ChatSessiongroupFragment();
        Bundle args = new Bundle();
        args.putString("userId", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uid = getArguments().getString("userId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewModel = new ChatSessionGroupViewModel(this, new GroupLayer());
        mViewModel.bind();
        IntentFilter intentFilter = new IntentFilter(BaseMessageProcessor.ACTION_GEN_DISCUSS_ICON_BROADCAST);
        intentFilter.addAction(BaseMessageProcessor.ACTION_GEN_DISCUSS_INFO_BROADCAST);
        getActivity().registerReceiver(discussIconReceiver, intentFilter);
        return getRootView();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first load waits until onActivityCreated, after onCreateView has built and bound the
        // view model.
        mViewModel.initLoader(uid);
    }

    @Override
    public void onDestroyView() {
        // The receiver is unregistered before unbind, the reverse of the setup order in
        // onCreateView.
        getActivity().unregisterReceiver(discussIconReceiver);
        mViewModel.unbind();
        super.onDestroyView();
    }
}
