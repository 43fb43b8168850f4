/*
 * Shows the private chat session list for one user id, passed in through newInstance arguments,
 * using a view model that is bound when the view is created and unbound when it is destroyed. The
 * list is reloaded when discuss icon or info broadcasts arrive, when a search key is posted on
 * RxBus (the key is kept so later reloads reuse it), and when a remark name changes. initLoader
 * runs in onActivityCreated, after onCreateView has created the view model.
 */
package com.dallenor.app.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallenor.app.ui.mvvm.viewlayer.ChatSession4PrivateViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IChatSession4PrivateViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ChatSession4PrivateViewModel;
import com.dallenor.core.common.push.message.impl.BaseMessageProcessor;
import com.dallenor.core.common.rxbus.RxBus;
import com.dallenor.core.common.rxbus.entity.BusData;
import com.dallenor.core.component.fragment.BaseFragment;

import rx.Subscription;
import rx.functions.Action1;

public class ChatSession4PrivateFragment extends BaseFragment {
    private String uid;
    private IChatSession4PrivateViewModel mViewModel;
    private Subscription searchKeySub;
    private Subscription NickNameSub;
    //当前的关键字
    private String CurrentKey = "";


    /**
     * Reloads through the one-argument restartLoader, without the search key.
     */
    private BroadcastReceiver discussIconReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mViewModel.restartLoader(uid);
        }
    };


    public ChatSession4PrivateFragment() {
    }

    /**
     * The uid is stored in the arguments Bundle under "userId", so it is restored along with the
     * fragment; onCreate reads it back.
     */
    public static ChatSession4PrivateFragment newInstance(String uid) {
        ChatSession4PrivateFragment fragment = new ChatSession4PrivateFragment();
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
        mViewModel = new ChatSession4PrivateViewModel(this, new ChatSession4PrivateViewLayer());
        mViewModel.bind();

        // One receiver handles both actions. onDestroyView unregisters it, which pairs with this
        // registration for each created view.
        IntentFilter intentFilter = new IntentFilter(BaseMessageProcessor.ACTION_GEN_DISCUSS_ICON_BROADCAST);
        intentFilter.addAction(BaseMessageProcessor.ACTION_GEN_DISCUSS_INFO_BROADCAST);
        getActivity().registerReceiver(discussIconReceiver, intentFilter);

        //搜索框事件
        searchKeySub = RxBus.subscribe(new Action1<BusData>() {
            @Override
            public void call(BusData busData) {
                if (TextUtils.equals("SESSION_SEARCH_KEY", busData.getType())) {
                    CurrentKey = (String) busData.getData();
                    mViewModel.restartLoader(uid, CurrentKey);
                }
            }
        });

        //修改备注名
        NickNameSub = RxBus.subscribe(new Action1<BusData>() {
            @Override
            public void call(BusData busData) {
                // A remark-name change reloads with the current search key, so a filtered list
                // stays filtered.
                if (TextUtils.equals("remark_name", busData.getType())) {
                    mViewModel.restartLoader(uid, CurrentKey);
                }
            }
        });

        return getRootView();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel.initLoader(uid);
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver and unsubscribes from the bus before unbinding, so broadcasts
        // and bus events stop reaching the view model first.
        getActivity().unregisterReceiver(discussIconReceiver);
        searchKeySub.unsubscribe();
        NickNameSub.unsubscribe();
        mViewModel.unbind();
        super.onDestroyView();
    }
}
