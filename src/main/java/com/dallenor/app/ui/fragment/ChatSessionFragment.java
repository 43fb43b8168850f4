/*
 * Hosts the main chat session list for the signed-in user, whose uid comes from the injected
 * IAccountLogic, through a view model bound in onCreateView. A content observer on the
 * conversation URI refreshes the notify tip, and a broadcast receiver handles recommend-friend
 * events. onResume reconnects the chat service and refreshes the tip again, and onDestroyView
 * undoes the bind and both registrations.
 */
package com.dallenor.app.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallenor.app.ui.mvvm.viewlayer.ChatSessionViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IChatSessionViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ChatSessionViewModel;
import com.dallenor.core.common.push.message.impl.BaseMessageProcessor;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.fragment.BaseFragment;
import com.dallenor.core.logic.IAccountLogic;

import javax.inject.Inject;

import mobi.obreto.gsp.chat.provider.ITContentProvider;

public class ChatSessionFragment extends BaseFragment {
    private IChatSessionViewModel mViewModel;
    /**
     * Set by the injector in onCreate, before onCreateView reads the current user from it.
     */
    @Inject
    IAccountLogic mAccountLogic;

    /**
     * Built when the fragment is constructed, with the handler from getHandler, which then
     * delivers onChange.
     */
    private ContentObserver mObserver = new ContentObserver(getHandler()) {
        @Override
        public void onChange(boolean selfChange) {
            mViewModel.refreshNotifyTip();
        }
    };

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mViewModel.handleRecommendFriend();
        }
    };

    public ChatSessionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewModel = new ChatSessionViewModel(this, new ChatSessionViewLayer());
        mViewModel.setUid(mAccountLogic.getCurrentUser().getUserInfo().getUid());
        mViewModel.bind();
        // Passing true also reports changes to URIs below the conversation URI.
        getContext().getContentResolver().registerContentObserver(ITContentProvider.Conversation.CONTENT_URI,
                true, mObserver);

        IntentFilter intentFilter = new IntentFilter(BaseMessageProcessor.ACTION_RECOMMEND_FRIEND_BROADCAST);
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
        // Called once here directly, as well as from each later broadcast.
        mViewModel.handleRecommendFriend();
        return getRootView();
    }

    @Override
    public void onDestroyView() {
        mViewModel.unbind();
        getContext().getContentResolver().unregisterContentObserver(mObserver);
        getActivity().unregisterReceiver(mBroadcastReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreateView.
        mViewModel.connectChatService();
        mViewModel.refreshNotifyTip();
    }
}
