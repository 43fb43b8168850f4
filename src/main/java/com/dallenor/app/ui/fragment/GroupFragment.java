/*
 * Shows the discussion-group chat sessions for one user id through a view model bound to a view
 * layer, and reloads them whenever a broadcast reports new discussion icon or info data. The user
 * id goes from newInstance into the arguments bundle and is read back in onCreate. onCreateView
 * creates and binds the view model and registers the receiver, and onActivityCreated starts the
 * loader. onDestroyView undoes the registration and binding.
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

import com.dallenor.app.ui.mvvm.viewlayer.ChatSessiongroupLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IChatDiscussGroupViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ChatSessionGroupViewModel;
import com.dallenor.core.common.push.message.impl.BaseMessageProcessor;
import com.dallenor.core.component.fragment.BaseFragment;

public class GroupFragment extends BaseFragment {

    private String uid;
    private IChatDiscussGroupViewModel mViewModel;

    /**
     * Reloads the whole session list for the same uid rather than updating one entry. The receiver
     * is registered only between onCreateView and onDestroyView, so mViewModel is already set
     * whenever it fires.
     */
    private BroadcastReceiver discussIconReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mViewModel.restartLoader(uid);
        }
    };

    public static GroupFragment newInstance(String uid, Bundle args) {
        GroupFragment groupFragment = new GroupFragment();
        Bundle bundle = new Bundle();
        // The key "userId" must match the one onCreate reads back; the caller's bundle is nested
        // under "forwardBundle".
        bundle.putString("userId", uid);
        bundle.putBundle("forwardBundle", args);
        groupFragment.setArguments(bundle);

        return groupFragment;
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
        mViewModel = new ChatSessionGroupViewModel(this, new ChatSessiongroupLayer());
        mViewModel.bind();

        IntentFilter intentFilter = new IntentFilter(BaseMessageProcessor.ACTION_GEN_DISCUSS_ICON_BROADCAST);
        intentFilter.addAction(BaseMessageProcessor.ACTION_GEN_DISCUSS_INFO_BROADCAST);
        // Registered on the host activity and paired with the unregister in onDestroyView, so each
        // created view adds and removes the receiver once.
        getActivity().registerReceiver(discussIconReceiver, intentFilter);
        return getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only after the activity exists; uid is null here if the fragment was
        // created without arguments.
        mViewModel.initLoader(uid);
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(discussIconReceiver);
        mViewModel.unbind();
        super.onDestroyView();
    }
}
